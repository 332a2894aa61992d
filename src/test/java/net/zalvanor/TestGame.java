package net.zalvanor;

import static net.minecraft.client.main.Main.uuid;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_742;
import net.minecraft.client.main.Main;
import tierapi.TierApiServer;

/**
 * The game for all tests, started once as the README starts it: the tier API stand-in on a free
 * port serving PLAYERS, a hand-written settings file pointing at it, then the stand-in client,
 * whose start runs the mod's entrypoints from fabric.mod.json. Notch is the local player.
 */
public final class TestGame {
	static final String PLAYERS = """
			[{"username": "Steve", "region": "eu", "categories": [{"category": "vanilla", "tier": "HT3"}]},
			 {"username": "Alex", "region": "NA", "categories": [{"category": "vanilla", "tier": "LT3"}]},
			 {"username": "Eve", "region": "NA", "categories": [{"category": "vanilla", "tier": "LT5"}]},
			 {"username": "Notch", "region": "EU", "rank_title": "Rookie",
			  "categories": [{"category": "sword", "tier": "HT5"}, {"category": "axe", "tier": "LT4"}]},
			 {"username": "Mixed", "categories": [{"category": "sword", "tier": "HT5"},
			  {"category": "Vanilla", "tier": "LT2"}, {"category": "axe", "tier": "HT1"}]},
			 {"username": "NoMatch", "categories": [{"category": "sword", "tier": "LT1"}, {"category": "axe", "tier": "HT4"}]},
			 {"username": "Bare", "categories": []},
			 {"username": "Lower", "categories": [{"category": "sword", "tier": "ht2"}]},
			 {"username": "Plain", "categories": [{"category": "sword", "tier": "T7"}]},
			 {"username": "Zero", "categories": [{"category": "sword", "tier": "LT0"}]},
			 {"username": "Blank", "categories": [{"category": "sword", "tier": ""}]}]
			""";
	public static final Main GAME;
	/** Steve's entry as the start's listing left it. */
	static final CrackedTierTaggerClient.PlayerTierData STEVE_AT_START;

	static {
		try {
			Path players = Files.createTempFile("players", ".json");
			players.toFile().deleteOnExit();
			Files.writeString(players, PLAYERS);
			int port = TierApiServer.start(players, 0).getAddress().getPort();
			Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("crackedtiertagger.json"),
					"{\"apiBaseUrl\": \"http://127.0.0.1:" + port + "\", \"testMode\": false}");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		GAME = new Main("Notch", "Steve", "Alex");
		await(() -> tagger().getCachedPlayerData(uuid("Mixed")) != null);
		STEVE_AT_START = tagger().getCachedPlayerData(uuid("Steve"));
	}

	private TestGame() {
	}

	public static CrackedTierTaggerClient tagger() {
		return CrackedTierTagger.getTaggerClient();
	}

	/** Joins, then waits for the whole listing and the local player's info. */
	public static void joinAndLoad() {
		GAME.join();
		await(() -> tagger().getCachedPlayerData(uuid("Mixed")) != null && tagger().getCachedPlayerData(uuid("Notch")) != null);
	}

	public static class_742 player(int index) {
		return GAME.client.field_1687.method_18456().get(index);
	}

	/** Runs the command; where it fetches, also waits for the lines that follow the fetch. */
	public static List<String> command(String input) throws CommandSyntaxException {
		List<String> lines = new ArrayList<>();
		GAME.command(input, message -> lines.add(Main.plain(message)));
		if (lines.get(0).startsWith("Fetching")) {
			await(() -> lines.size() > 1);
		}
		return lines;
	}

	/** Runs the game thread's tasks until the condition holds. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		while (!runTasksThen(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			LockSupport.parkNanos(10_000_000);
		}
	}

	private static boolean runTasksThen(BooleanSupplier condition) {
		GAME.client.runTasks();
		return condition.getAsBoolean();
	}
}
