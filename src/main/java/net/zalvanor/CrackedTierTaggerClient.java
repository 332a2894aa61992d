/*
 * Fetches player tier rankings from an HTTP API, keeps them in memory and decorates player name
 * text with a coloured tier label and an optional region tag. fetchAllPlayers loads the whole
 * listing for the configured category, while onPlayerJoin and fetchPlayerDataSync query the
 * per-player info endpoint when a name is not already cached. Every parsed PlayerTierData goes
 * through cachePlayerEntry, which stores it in playerTiers by UUID and points usernameToUuid,
 * keyed by lowercased name, at the UUID written last. One entry can therefore sit under both a
 * name-derived offline UUID and a player's real UUID. getPlayerNameWithTier reads these maps and,
 * on a name match, adds the UUID it was asked about; the asynchronous callbacks discard any
 * response that arrives after the configured game mode has changed.
 */
package net.zalvanor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zalvanor.config.RankColor;
import net.zalvanor.config.TaggerConfig;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_742;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrackedTierTaggerClient {
	private static final Logger LOGGER = LoggerFactory.getLogger("CrackedTierTagger");
	private static final String MOD_NAME = "CrackedTierTagger";
	private static final String MOD_VERSION = "1.0.0";
	private static final String FALLBACK_API_BASE_URL = "https://tiertagger-api.example";
	private static final String TIER_TAGGER_KEY = "YOUR-TIER-TAGGER-KEY";

	/**
	 * Matches a section sign followed by one colour or style code in either case, so "§aName"
	 * becomes "Name".
	 */
	private static final Pattern MC_FORMATTING_PATTERN = Pattern.compile("§[0-9A-FK-ORa-fk-or]");
	/**
	 * Captures the first single digit, optionally after HT, LT or T and spaces: "HT3" gives group
	 * 1 = "3", and "LT12" gives "1" because only one digit is taken.
	 */
	private static final Pattern TIER_NUMBER_PATTERN = Pattern.compile("(?:HT|LT|T)?\\s*(\\d)");

	private final HttpClient httpClient = HttpClient.newHttpClient();
	private final Gson gson = new Gson();

	// Map of UUID to PlayerTierData
	public final Map<UUID, PlayerTierData> playerTiers = new ConcurrentHashMap<>();
	
	// Map of username (lowercase) to UUID for easy lookup
	private final Map<String, UUID> usernameToUuid = new ConcurrentHashMap<>();

	private final class_310 mc = class_310.method_1551();

	private static CrackedTierTaggerClient instance;

	/**
	 * Created on the first call and reused afterwards; CrackedTierTaggerMod makes that first call
	 * during client initialization.
	 */
	public static CrackedTierTaggerClient getInstance() {
		if (instance == null) instance = new CrackedTierTaggerClient();
		return instance;
	}

	/**
	 * Returns before any tier data arrives, since the listing download started by
	 * initializeTierSystem runs asynchronously.
	 */
	public void initialize() {
		LOGGER.info("Initializing {} v{}", MOD_NAME, MOD_VERSION);
		initializeTierSystem();
	LOGGER.info("{} initialized successfully!", MOD_NAME);
	}

	private void initializeTierSystem() {
		LOGGER.info("Initializing tier tracking system...");
		
		// Fetch all players once
		fetchAllPlayers();
	}

	/**
	 * Both maps are emptied together so no name is left pointing at a removed UUID entry; a fetch
	 * already in flight can still fill them again afterwards.
	 */
	public void clearCache() {
		playerTiers.clear();
		usernameToUuid.clear();
		LOGGER.info("Cleared cached player data");
	}

	/**
	 * The maps stay empty from the clear until the new listing response has been parsed, so names
	 * show undecorated in between.
	 */
	public void refetch() {
		clearCache();
		fetchAllPlayers();
	}


	/**
	 * Fetches all players from the API
	 * Uses endpoint: {base url}/api/tiertagger/fetch/{category}
	 */
	private void fetchAllPlayers() {
		LOGGER.info("Fetching all players from API...");
		
		// Config reading and request building run on the common pool and sendAsync keeps the HTTP
		// wait off it too; errors while building land in the outer catch, errors while sending or
		// inside thenAccept land in exceptionally.
		CompletableFuture.runAsync(() -> {
			try {
				TaggerConfig cfg = TaggerConfig.getInstance();
				String baseUrl = normalizeBaseUrl(cfg.getApiBaseUrl());
				// Read once before sending and captured, so the callback can compare it with the
				// mode current when the response arrives; a null or blank key becomes "vanilla".
				String category = safeCategoryKey(
						cfg.getCurrentGameMode() != null ? cfg.getCurrentGameMode().getApiKey() : null
				);
				String endpoint = "/api/tiertagger/fetch/" + category;
				
			HttpRequest.Builder builder = HttpRequest.newBuilder()
					.uri(buildUri(baseUrl, endpoint))
					.GET()
					.header("User-Agent", MOD_NAME + "/" + MOD_VERSION);
			builder.header("X-TIER-TAGGER-KEY", TIER_TAGGER_KEY);
			HttpRequest request = builder.build();

				httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
						.thenAccept(response -> {
		// A late response for a game mode that is no longer current is dropped, not cached.
		if (!category.equals(safeCategoryKey(cfg.getCurrentGameMode() != null ? cfg.getCurrentGameMode().getApiKey() : null))) return;
		if (response.statusCode() == 200) {
				// A body that is not a JSON object throws here and ends in the exceptionally
				// handler with nothing cached.
				JsonObject responseJson = gson.fromJson(response.body(), JsonObject.class);

				// Normalize dict-based payloads like { "data": { "players": [...] } }
				JsonObject dataObj = responseJson.has("data") && responseJson.get("data").isJsonObject()
					? responseJson.getAsJsonObject("data") : responseJson;

				// A missing or non-array players field counts as an empty list, so the log reports
				// 0 and nothing is cached.
				JsonArray players = dataObj.has("players") && dataObj.get("players").isJsonArray()
					? dataObj.getAsJsonArray("players") : new JsonArray();

				LOGGER.info("Received data for {} players in category {}", players.size(), category);

				// Each entry is handled on its own: a malformed one is logged and skipped without
				// stopping the loop, and one without a username parses to null and is skipped
				// silently.
				for (JsonElement playerElement : players) {
				try {
					JsonObject playerData = playerElement.getAsJsonObject();

					PlayerTierData tierData = parseListingPlayer(playerData, category);
					if (tierData != null) {
					// Listing entries are stored only under the offline UUID computed from their
					// username, plus the name index.
					cachePlayerData(tierData);
					}
				} catch (Exception e) {
					LOGGER.error("Error processing player data", e);
				}
				}

				// players.size() counts every entry received, including any that were skipped
				// above.
				LOGGER.info("Loaded {} players for game mode {}", players.size(), cfg.getCurrentGameMode().method_15434());
			} else {
				LOGGER.error("Failed to fetch players: HTTP {}", response.statusCode());
			}
						})
						.exceptionally(e -> {
							LOGGER.error("Failed to fetch all players", e);
							return null;
						});

			} catch (Exception e) {
				LOGGER.error("Error fetching all players", e);
			}
		});
	}

	/**
	 * Reuses cached data found by name by copying it to the given UUID; otherwise queries the info
	 * endpoint in the background. A name whose UUID no longer has an entry in playerTiers falls
	 * through to the network request.
	 */
	public void onPlayerJoin(UUID uuid, String username) {
		String cleanUsername = stripMinecraftFormattingCodes(username);
		
		if (cleanUsername == null || cleanUsername.isEmpty()) {
			LOGGER.warn("Invalid username provided for UUID " + uuid);
			return;
		}

		// Trimmed and lowercased with Locale.ROOT, so "Steve" and "steve " share one key.
		String normalizedKey = normalizedUsername(cleanUsername);
		
		// Check if we have this username cached
		if (usernameToUuid.containsKey(normalizedKey)) {
			UUID existingUuid = usernameToUuid.get(normalizedKey);
			PlayerTierData data = playerTiers.get(existingUuid);
			
			if (data != null) {
				// Have cached data, store it under the new UUID
				cachePlayerEntry(uuid, data);
				updatePlayerTag(uuid);
				return;
			}
		}

		// Not cached, fetch from info endpoint
		CompletableFuture.runAsync(() -> {
			try {
				TaggerConfig cfg = TaggerConfig.getInstance();
				String baseUrl = normalizeBaseUrl(cfg.getApiBaseUrl());
				// URLEncoder turns spaces into "+", which in a path is not a space, so each is
				// rewritten: "a b" becomes "a%20b".
				String endpoint = "/api/info/" + URLEncoder.encode(cleanUsername, StandardCharsets.UTF_8).replace("+", "%20");
				String category = safeCategoryKey(
						cfg.getCurrentGameMode() != null ? cfg.getCurrentGameMode().getApiKey() : null
				);
				LOGGER.info("Fetching player info for {}", cleanUsername);
			
			HttpRequest.Builder builder = HttpRequest.newBuilder()
					.uri(buildUri(baseUrl, endpoint))
					.GET()
					.header("User-Agent", MOD_NAME + "/" + MOD_VERSION);
			builder.header("X-TIER-TAGGER-KEY", TIER_TAGGER_KEY);
			HttpRequest request = builder.build();

				httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
						.thenAccept(response -> {
							// A late response for a game mode that is no longer current is dropped.
							if (!category.equals(safeCategoryKey(cfg.getCurrentGameMode() != null ? cfg.getCurrentGameMode().getApiKey() : null))) return;
							if (response.statusCode() == 200) {
								JsonObject root = gson.fromJson(response.body(), JsonObject.class);
								JsonObject dataObj = root.has("data") && root.get("data").isJsonObject()
										? root.getAsJsonObject("data") : root;

								PlayerTierData tierData = parseInfoData(dataObj, cleanUsername, category);
								if (tierData != null) {
									// Stored twice, under the offline UUID derived from the
									// returned username and under the joining UUID; usernameToUuid
									// ends on the joining UUID because it is written last.
									cacheOfflineData(tierData);
									cachePlayerEntry(uuid, tierData);
								}

								// Handed to the game thread, as this runs on the HTTP client's. It
								// runs even when nothing was parsed; updatePlayerTag itself acts
								// only if an entry exists.
								mc.execute(() -> updatePlayerTag(uuid));
							} else {
								// On a non-200 status nothing is cached and no tag update is
								// scheduled.
								LOGGER.warn("Player not found or error: {} -> HTTP {}", cleanUsername, response.statusCode());
							}
						})
						.exceptionally(e -> {
							LOGGER.error("Failed to fetch tier data for {}", cleanUsername, e);
							return null;
						});

			} catch (Exception e) {
				LOGGER.error("Error processing player join for {}", cleanUsername, e);
			}
		});
	}

	/**
	 * Removes every § code, then trims; null stays null and a name made only of codes becomes
	 * empty, which callers reject as invalid.
	 */
	public static String stripMinecraftFormattingCodes(String input) {
		if (input == null) return null;
		return MC_FORMATTING_PATTERN.matcher(input).replaceAll("").trim();
	}

	public class_2561 getPlayerNameWithTier(UUID uuid, class_2561 original) {
		return getPlayerNameWithTier(uuid, original, true);
	}

	/**
	 * Test modes are checked before any data lookup and return a bold white "Successful" instead
	 * of tier data. Otherwise returns original unchanged when the tagger is disabled or no entry
	 * can be found, and else builds star and region, then tier label and separator, then the name.
	 */
	public class_2561 getPlayerNameWithTier(UUID uuid, class_2561 original, boolean includeIcon) {
		TaggerConfig config = TaggerConfig.getInstance();
		
		if (!config.isEnabled()) {
			return original;
		}

		// Test mode: always show "Successful" in setup/test mode (white, bold)
		if (config.isTestMode()) {
			return class_2561.method_43470("Successful").method_10862(
					class_2583.field_24360.method_10977(class_124.field_1068).method_10982(true)
			);
		}

		// Self-test mode: show "Successful" only for your own player
		if (config.isSelfTestMode() && mc.field_1724 != null && mc.field_1724.method_5667().equals(uuid)) {
			return class_2561.method_43470("Successful").method_10862(
					class_2583.field_24360.method_10977(class_124.field_1068).method_10982(true)
			);
		}
		
		PlayerTierData data = playerTiers.get(uuid);
		
	// Try to map missing UUID entries by name from the loaded players or the original text
	if (data == null) {
		// An unknown UUID is matched by name, taken first from the loaded class_742 with this UUID
		// in field_1687 and else from original's text; a hit is cached under this UUID so later
		// calls find it directly.
		String possibleName = null;

		if (mc.field_1687 != null) {
			class_742 playerEntity = mc.field_1687.method_18456().stream()
					.filter(p -> p instanceof class_742 && p.method_5667().equals(uuid))
					.map(p -> (class_742) p)
					.findFirst()
					.orElse(null);
			if (playerEntity != null) {
				possibleName = CrackedTierTaggerClient.stripMinecraftFormattingCodes(playerEntity.method_5477().getString());
			}
		}

		// Used when no matching entity is loaded or its name is blank.
		if ((possibleName == null || possibleName.isBlank()) && original != null) {
			possibleName = CrackedTierTaggerClient.stripMinecraftFormattingCodes(original.getString());
		}

		if (possibleName != null && !possibleName.isBlank()) {
			PlayerTierData fallback = findDataByUsername(possibleName);
			if (fallback != null) {
				cachePlayerEntry(uuid, fallback);
				data = fallback;
			}
		}

		if (data == null) {
			return original;
		}
	}

	// Parts are appended in display order to this initially empty text.
	class_5250 formatted = class_2561.method_43473();
	
	// Add region tag if enabled
	if (config.isShowRegion()) {
		// A null or blank region shows as "UNK", while a real value is only trimmed and
		// uppercased: "eu " gives "EU" and the info default "Unknown" gives "UNKNOWN".
		String region = data.region() == null ? "UNK" : data.region().trim();
		if (region.isEmpty()) {
			region = "UNK";
		}
		region = region.toUpperCase(Locale.ROOT);
		
		// Star icon in light purple
		class_5250 star = class_2561.method_43470("✦ ").method_10862(
				class_2583.field_24360.method_10977(class_124.field_1076)
		);
		formatted.method_10852(star);
		
		// Region tag in gray
		class_5250 regionTag = class_2561.method_43470("[" + region + "] ").method_10862(
				class_2583.field_24360.method_10977(class_124.field_1080)
		);
		formatted.method_10852(regionTag);
	}
	
	// Use original name to preserve any existing formatting
	class_5250 nameText = original != null ? original.method_27661() : class_2561.method_43470(data.username());
		
		// If tier numbers are hidden, just return the region + original name
		if (!config.isShowTierNumbers()) {
			formatted.method_10852(nameText);
			return formatted;
		}
		
		// The colour depends on both the HT/LT flag and the tier number.
		RankColor rankColor = RankColor.from(data.isHighTier(), data.tier());
		
		// Use tier-based color
	class_5251 parsedColor = class_5251.method_27719(rankColor.getHex()).result().orElse(null);
	class_2583 tierStyle = parsedColor != null
		? class_2583.field_24360.method_27703(parsedColor)
		: class_2583.field_24360.method_36139(rankColor.getRgb());
		
		// Prefix plus number, e.g. high tier 2 gives "HT2".
		class_5250 title = class_2561.method_43470(data.getTierPrefix() + data.tier())
				.method_10862(tierStyle);

		// Add separator in gray
		class_5250 separator = class_2561.method_43470(" | ")
				.method_10862(class_2583.field_24360.method_10977(class_124.field_1080));
		
		formatted.method_10852(title).method_10852(separator).method_10852(nameText);
		
		return formatted;
	}

	/**
	 * Acts only when field_1687 is set, a class_742 with this UUID is loaded and playerTiers holds
	 * the UUID; callbacks on HTTP threads reach it through mc.execute.
	 */
	private void updatePlayerTag(UUID uuid) {
		if (mc.field_1687 == null) return;
		
		mc.field_1687.method_18456().stream()
				.filter(p -> p instanceof class_742 && p.method_5667().equals(uuid))
				.findFirst()
				.ifPresent(player -> {
					// Set an empty overlay message once tier data is known for a loaded player
					if (playerTiers.containsKey(uuid)) {
						mc.field_1705.method_1758(class_2561.method_43473(), false);
					}
				});
	}

	/**
	 * Same lookup as getCachedPlayerData: no fetch is started and a miss returns null.
	 */
	public PlayerTierData getPlayerTierData(UUID uuid) {
		return playerTiers.get(uuid);
	}

	/**
	 * Get cached player tier data without making API call
	 */
	public PlayerTierData getCachedPlayerData(UUID uuid) {
		return playerTiers.get(uuid);
	}

	/**
	 * Refresh player data when game mode changes
	 */
	public void refreshPlayerData() {
		// The fetch reads the game mode when its task runs, so the new listing matches the mode
		// current at that moment.
		LOGGER.info("Refreshing player data due to game mode change...");
		
		// Clear cache
		playerTiers.clear();
		usernameToUuid.clear();
		
		// Fetch all players for new game mode
		fetchAllPlayers();
	}

	/**
	 * Fetch player data synchronously
	 */
	public PlayerTierData fetchPlayerDataSync(String username) {
		// Blocks the calling thread until the response arrives. Returns cached data first, and
		// null for an invalid name, a non-200 status or any exception. Unlike onPlayerJoin, the
		// result is cached only under the offline UUID, and no check against a game-mode change is
		// made.
		LOGGER.info("Fetching player data synchronously for {}", username);

		String cleanUsername = stripMinecraftFormattingCodes(username);
		if (cleanUsername == null || cleanUsername.isEmpty()) {
			LOGGER.warn("Invalid username provided");
			return null;
		}

		// Check cache first
		String normalizedKey = normalizedUsername(cleanUsername);
		if (usernameToUuid.containsKey(normalizedKey)) {
			UUID existingUuid = usernameToUuid.get(normalizedKey);
			PlayerTierData data = playerTiers.get(existingUuid);
			
			if (data != null) {
				return data;
			}
		}

		// Fetch from API
		try {
			TaggerConfig cfg = TaggerConfig.getInstance();
			String baseUrl = normalizeBaseUrl(cfg.getApiBaseUrl());
			String endpoint = "/api/info/" + URLEncoder.encode(cleanUsername, StandardCharsets.UTF_8).replace("+", "%20");

			LOGGER.info("Fetching player data synchronously for {} via info endpoint", cleanUsername);

				HttpRequest.Builder builder = HttpRequest.newBuilder()
						.uri(buildUri(baseUrl, endpoint))
					.GET()
					.header("User-Agent", MOD_NAME + "/" + MOD_VERSION);
				builder.header("X-TIER-TAGGER-KEY", TIER_TAGGER_KEY);
				HttpRequest request = builder.build();

			HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());

			if (response.statusCode() == 200) {
				JsonObject root = gson.fromJson(response.body(), JsonObject.class);
				JsonObject dataObj = root.has("data") && root.get("data").isJsonObject()
						? root.getAsJsonObject("data") : root;

				// Read after the response arrives, unlike the asynchronous paths, which read it
				// before sending.
				String category = safeCategoryKey(
						cfg.getCurrentGameMode() != null ? cfg.getCurrentGameMode().getApiKey() : null
				);

				PlayerTierData tierData = parseInfoData(dataObj, cleanUsername, category);
				if (tierData != null) {
					cacheOfflineData(tierData);
					return tierData;
				}

				LOGGER.warn("No tier data parsed for {}", cleanUsername);
				return null;
			} else {
				LOGGER.error("Failed to fetch player data: HTTP {}", response.statusCode());
			}

		} catch (Exception e) {
			LOGGER.error("Error fetching player data for {}", cleanUsername, e);
		}

		return null;
	}

	/**
	 * Cache a single player's tier data
	 */
	private void cachePlayerData(PlayerTierData tierData) {
		// Same guards as cacheOfflineData, which it delegates to.
		if (tierData == null || tierData.username() == null || tierData.username().isBlank()) {
			return;
		}

		cacheOfflineData(tierData);
	}

	/**
	 * Cache player data under the offline-mode UUID derived from the username
	 */
	private void cacheOfflineData(PlayerTierData tierData) {
		if (tierData == null || tierData.username() == null || tierData.username().isBlank()) {
			return;
		}

		UUID fallbackUuid = computeOfflineUuid(tierData.username());
		cachePlayerEntry(fallbackUuid, tierData);
	}

	/**
	 * Writes both maps; the name index moves to this UUID, overwriting any earlier UUID for the
	 * same name. A null or blank username stores the entry by UUID only.
	 */
	private void cachePlayerEntry(UUID uuid, PlayerTierData tierData) {
		if (uuid == null || tierData == null) {
			return;
		}

		playerTiers.put(uuid, tierData);
		
		if (tierData.username() != null && !tierData.username().isBlank()) {
			usernameToUuid.put(normalizedUsername(tierData.username()), uuid);
		}
	}

	private UUID computeOfflineUuid(String username) {
		// A type 3 name-based UUID, so equal names always give equal UUIDs; case matters here, so
		// "Steve" and "steve" differ even though usernameToUuid treats them alike.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
	}

	private String normalizedUsername(String username) {
		return username == null ? "" : username.trim().toLowerCase(Locale.ROOT);
	}

	private PlayerTierData findDataByUsername(String username) {
		if (username == null || username.isBlank()) {
			return null;
		}

		// Resolves through the name index to whichever UUID was stored last for this name.
		UUID storedUuid = usernameToUuid.get(normalizedUsername(username));
		return storedUuid != null ? playerTiers.get(storedUuid) : null;
	}

	private String normalizeBaseUrl(String baseUrl) {
	String value = baseUrl == null || baseUrl.isBlank() ? FALLBACK_API_BASE_URL : baseUrl.trim();
		while (value.endsWith("/")) {
			value = value.substring(0, value.length() - 1);
		}
		return value.isEmpty() ? FALLBACK_API_BASE_URL : value;
	}

	/**
	 * The base is normalized again here, so callers may pass it raw, and a missing leading slash
	 * is added: "x" becomes "/x". URI.create throws IllegalArgumentException on invalid
	 * characters, which each caller's catch logs.
	 */
	private URI buildUri(String baseUrl, String endpoint) {
		String normalizedEndpoint = endpoint == null ? "" : endpoint.trim();
		if (!normalizedEndpoint.startsWith("/")) {
			normalizedEndpoint = "/" + normalizedEndpoint;
		}
		return URI.create(normalizeBaseUrl(baseUrl) + normalizedEndpoint);
	}

	private String sanitizeApiKey(String apiKey) {
		String value = apiKey == null ? "" : apiKey.trim();
		if (value.equalsIgnoreCase("CHANGE_ME_ROTATE_THIS")) {
			return "";
		}
		return value;
	}

	/**
	 * A null or blank key and "testing" in any case both become "vanilla"; other keys are trimmed
	 * but keep their case.
	 */
	private String safeCategoryKey(String apiKey) {
		String value = apiKey == null || apiKey.isBlank() ? "vanilla" : apiKey.trim();
		return value.equalsIgnoreCase("testing") ? "vanilla" : value;
	}

	/**
	 * High tier only when the label starts with HT; the number is the first digit clamped to 1..5.
	 * So "ht3" is high 3, "LT7" is low 5, and a label with no digit is low 1.
	 */
	private TierDetails parseTierLabel(String tierLabel) {
		String normalizedLabel = tierLabel == null ? "" : tierLabel.trim().toUpperCase(Locale.ROOT);
		boolean highTier = normalizedLabel.startsWith("HT");
		Matcher matcher = TIER_NUMBER_PATTERN.matcher(normalizedLabel);
		int tierNumber = 1;

		if (matcher.find()) {
			try {
				tierNumber = Integer.parseInt(matcher.group(1));
			} catch (NumberFormatException ignored) {
				tierNumber = 1;
			}
		}

		tierNumber = Math.max(1, Math.min(5, tierNumber));
		return new TierDetails(tierNumber, highTier);
	}

	/**
	 * A missing tier defaults to "LT1", a missing region to "EU" and rank_title to the tier label.
	 * gameModes holds only the requested category, uppercased.
	 */
	private PlayerTierData parseListingPlayer(JsonObject playerData, String categoryKey) {
		if (playerData == null) return null;

		String username = asString(playerData, "username", null);
		if (username == null || username.isBlank()) return null;

		String tierLabel = asString(playerData, "tier", "LT1");
		String region = asString(playerData, "region", "EU");
		TierDetails details = parseTierLabel(tierLabel);

		Map<String, String> gameModes = new HashMap<>();
		gameModes.put(categoryKey.toUpperCase(Locale.ROOT), tierLabel);

		String rank = asString(playerData, "rank_title", tierLabel);
		boolean retired = playerData.has("retired") && playerData.get("retired").getAsBoolean();

		return new PlayerTierData(
				gameModes,
				details.tierNumber(),
				rank,
				region,
				details.highTier(),
				username,
				categoryKey,
				retired
		);
	}

	/**
	 * The displayed tier is the entry whose category matches categoryKey ignoring case, or else
	 * the last usable entry. With [sword HT2, axe LT3], key "vanilla" gives LT3, while key "sword"
	 * gives HT2 even though axe comes later.
	 */
	private PlayerTierData parseInfoData(JsonObject dataObj, String fallbackUsername, String categoryKey) {
		if (dataObj == null) return null;

		Map<String, String> gameModes = new HashMap<>();
		String targetTierLabel = "LT1";
		boolean matchedCategory = false;

		if (dataObj.has("categories") && dataObj.get("categories").isJsonArray()) {
			JsonArray categories = dataObj.getAsJsonArray("categories");
			for (JsonElement element : categories) {
				if (!element.isJsonObject()) continue;
				JsonObject categoryObj = element.getAsJsonObject();
				String catName = asString(categoryObj, "category", null);
				String tierValue = asString(categoryObj, "tier", null);
				if (catName == null || tierValue == null) continue;

				gameModes.put(catName.toUpperCase(Locale.ROOT), tierValue);
				if (catName.equalsIgnoreCase(categoryKey)) {
					targetTierLabel = tierValue;
					matchedCategory = true;
				} else if (!matchedCategory) {
					targetTierLabel = tierValue;
				}
			}
		}

		// With no usable categories, the current category is recorded as "LT1", so any non-null
		// data object still yields an entry.
		if (gameModes.isEmpty()) {
			gameModes.put(categoryKey.toUpperCase(Locale.ROOT), targetTierLabel);
		}

		TierDetails details = parseTierLabel(targetTierLabel);
		// A username in the response replaces the name that was queried.
		String usernameResolved = asString(dataObj, "username", fallbackUsername);
		String rank = asString(dataObj, "rank_title", targetTierLabel);
		String region = asString(dataObj, "region", "Unknown");
		boolean retired = dataObj.has("retired") && dataObj.get("retired").getAsBoolean();

		return new PlayerTierData(
				gameModes,
				details.tierNumber(),
				rank,
				region,
				details.highTier(),
				usernameResolved,
				categoryKey,
				retired
		);
	}

	/**
	 * Returns the default for a missing key, JSON null, an object or an array; numbers and
	 * booleans come back as their text.
	 */
	private String asString(JsonObject obj, String key, String defaultValue) {
		if (obj != null && obj.has(key) && obj.get(key).isJsonPrimitive()) {
			try {
				return obj.get(key).getAsString();
			} catch (Exception ignored) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * parseTierLabel's result: a tier in 1..5 and whether the label began with HT.
	 */
	private record TierDetails(int tierNumber, boolean highTier) {}

	/**
	 * Data structure for storing player tier information
	 */
	public record PlayerTierData(
			Map<String, String> gameModes,
			int tier,
			String rank,
			String region,
			boolean isHighTier,
			String username,
			String category,
			boolean retired
	) {
		// Get tier for specific game mode
		public String getGameModeTier(String gameMode) {
			// The parsers store keys uppercased, so the argument must be uppercase to match; an
			// absent mode gives null.
			return gameModes.get(gameMode);
		}

		public String getTierPrefix() {
			return isHighTier ? "HT" : "LT";
		}

		public String getFormattedName() {
			// E.g. high tier 2 for "Name" gives "HT2 | Name".
			return getTierPrefix() + tier + " | " + username;
		}
	}
}
