/*
 * Holds the mod's settings in one shared instance that Gson reads from and writes to a JSON file
 * in the Fabric config directory. getInstance loads the file on first use and caches the result.
 * Every setter changes a field and then calls save, which rewrites the whole file from the cached
 * instance. Colors come from two separate sources: a map from tier keys to RGB values, read
 * through getColor, and ten per-tier int fields that back both their getters and
 * getTierPrefixColor.
 */
package net.zalvanor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class TaggerConfig {
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("crackedtiertagger.json");
    /**
     * Captured generic type, so the map adapter is bound to exactly Map<String, Integer>, the
     * declared type of tierColors; a plain Map.class would not carry the type arguments.
     */
    private static final Type COLOR_MAP_TYPE = new TypeToken<Map<String, Integer>>() {}.getType();
    /**
     * Adapters are registered for both Integer and int, so the boxed map values and the primitive
     * per-tier color fields both go through ColorTypeAdapter.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(Integer.class, new ColorTypeAdapter())
            .registerTypeAdapter(int.class, new ColorTypeAdapter())
            .registerTypeAdapter(COLOR_MAP_TYPE, new ColorMapTypeAdapter())
            .create();
    private static final String DEFAULT_API_BASE_URL = "https://tier-api.example";
    private static final String BUILT_IN_API_KEY = "CHANGE_ME_ROTATE_THIS";

    /**
     * Null until the first getInstance call. save serializes this field, not the object a setter
     * was called on, so setters persist only on the instance returned by getInstance.
     */
    private static TaggerConfig INSTANCE;

    private GameMode currentGameMode = GameMode.VANILLA;
    private boolean enabled = true;
    private boolean showTierNumbers = true;
    private boolean showRanks = true;
    private boolean showIcons = true;
    private boolean showRegion = true;
    private boolean testMode = false;
    private boolean selfTestMode = false;
    /**
     * Each instance gets its own fresh map. When the file has a tierColors entry, the field is
     * replaced by the map read from it rather than merged with these defaults.
     */
    private Map<String, Integer> tierColors = defaultTierColors();
    private String apiBaseUrl = DEFAULT_API_BASE_URL;
    private String apiKey = BUILT_IN_API_KEY;

    // Per-tier color settings (RGB integers)
    private int ht1Color = RankColor.HT1.getRgb();
    private int lt1Color = RankColor.LT1.getRgb();
    private int ht2Color = RankColor.HT2.getRgb();
    private int lt2Color = RankColor.LT2.getRgb();
    private int ht3Color = RankColor.HT3.getRgb();
    private int lt3Color = RankColor.LT3.getRgb();
    private int ht4Color = RankColor.HT4.getRgb();
    private int lt4Color = RankColor.LT4.getRgb();
    private int ht5Color = RankColor.HT5.getRgb();
    private int lt5Color = RankColor.LT5.getRgb();

    /**
     * The file is read on the first call only; later changes to it on disk are not seen by later
     * calls.
     */
    public static TaggerConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = loadConfig();
        }
        return INSTANCE;
    }

    /**
     * Write failures are printed to stderr and swallowed, so the in-memory value stays changed
     * even when the file is not. If INSTANCE is still null, Gson writes the literal null, which
     * loadConfig later reads back as null and replaces with defaults.
     */
    public static void save() {
        try (Writer writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            System.err.println("Could not save CrackedTierTagger config: " + e.getMessage());
        }
    }

    /**
     * A missing file, an empty file (Gson yields null), malformed JSON or an IOException all fall
     * back to a fresh default instance. Keys absent from the file keep their field defaults,
     * because Gson builds through the no-argument constructor.
     */
    private static TaggerConfig loadConfig() {
        if (CONFIG_PATH.toFile().exists()) {
            try (Reader reader = new FileReader(CONFIG_PATH.toFile())) {
                TaggerConfig config = GSON.fromJson(reader, TaggerConfig.class);
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("Could not load CrackedTierTagger config: " + e.getMessage());
            }
        }
        return new TaggerConfig();
    }

    public GameMode getCurrentGameMode() {
        return GameMode.VANILLA;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Example: null, "" or "   " restore DEFAULT_API_BASE_URL, while " abc " is stored as "abc".
     */
    public void setApiBaseUrl(String apiBaseUrl) {
        if (apiBaseUrl == null || apiBaseUrl.isBlank()) {
            this.apiBaseUrl = DEFAULT_API_BASE_URL;
        } else {
            this.apiBaseUrl = apiBaseUrl.trim();
        }
        save();
    }

    /**
     * Null becomes an empty string and other values are trimmed. Unlike setApiBaseUrl there is no
     * fallback to the built-in value, so a cleared key is saved as an empty string.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey == null ? "" : apiKey.trim();
        save();
    }



    /**
     * This setter saves only when the mode actually changes, so repeated calls with the same mode
     * do not rewrite the file.
     */
    public void setCurrentGameMode(GameMode gameMode) {
        if (currentGameMode != gameMode) {
            currentGameMode = gameMode;
            save();
        }
    }

    // Getters and setters
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
    }

    public boolean isShowTierNumbers() {
        return showTierNumbers;
    }

    public void setShowTierNumbers(boolean show) {
        this.showTierNumbers = show;
        save();
    }

    public boolean isShowRanks() {
        return showRanks;
    }

    public void setShowRanks(boolean show) {
        this.showRanks = show;
        save();
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean show) {
        this.showIcons = show;
        save();
    }

    public boolean isShowRegion() {
        return showRegion;
    }

    public void setShowRegion(boolean show) {
        this.showRegion = show;
        save();
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
        save();
    }

    public boolean isSelfTestMode() {
        return selfTestMode;
    }

    public void setSelfTestMode(boolean selfTestMode) {
        this.selfTestMode = selfTestMode;
        save();
    }

    /**
     * Reads the tierColors map only, not the per-tier int fields. Keys are case-sensitive, so "T1"
     * finds its seeded entry, while "t1" or any unknown key returns 0xFFFFFF.
     */
    public int getColor(String tier) {
        return tierColors.getOrDefault(tier, 0xFFFFFF);
    }

    // Per-tier prefix color getters
    public int getHT1PrefixColor() { return ht1Color; }
    /**
     * The prefix getters return the same fields as the matching getXxColor methods, so a per-tier
     * setter changes both.
     */
    public int getLT1PrefixColor() { return lt1Color; }
    public int getHT2PrefixColor() { return ht2Color; }
    public int getLT2PrefixColor() { return lt2Color; }
    public int getHT3PrefixColor() { return ht3Color; }
    public int getLT3PrefixColor() { return lt3Color; }
    public int getHT4PrefixColor() { return ht4Color; }
    public int getLT4PrefixColor() { return lt4Color; }
    public int getHT5PrefixColor() { return ht5Color; }
    public int getLT5PrefixColor() { return lt5Color; }

    // Per-tier color getters and setters
    public int getHT1Color() { return ht1Color; }
    /**
     * Each per-tier setter stores the int as given and writes the whole file at once.
     */
    public void setHT1Color(int color) { this.ht1Color = color; save(); }
    
    public int getLT1Color() { return lt1Color; }
    public void setLT1Color(int color) { this.lt1Color = color; save(); }
    
    public int getHT2Color() { return ht2Color; }
    public void setHT2Color(int color) { this.ht2Color = color; save(); }
    
    public int getLT2Color() { return lt2Color; }
    public void setLT2Color(int color) { this.lt2Color = color; save(); }
    
    public int getHT3Color() { return ht3Color; }
    public void setHT3Color(int color) { this.ht3Color = color; save(); }
    
    public int getLT3Color() { return lt3Color; }
    public void setLT3Color(int color) { this.lt3Color = color; save(); }
    
    public int getHT4Color() { return ht4Color; }
    public void setHT4Color(int color) { this.ht4Color = color; save(); }
    
    public int getLT4Color() { return lt4Color; }
    public void setLT4Color(int color) { this.lt4Color = color; save(); }
    
    public int getHT5Color() { return ht5Color; }
    public void setHT5Color(int color) { this.ht5Color = color; save(); }
    
    public int getLT5Color() { return lt5Color; }
    public void setLT5Color(int color) { this.lt5Color = color; save(); }

    // Helper method to get the appropriate color based on tier and sub-tier
    public int getTierPrefixColor(boolean isHighTier, int tier) {
        // Example: (true, 3) returns ht3Color and (false, 3) returns lt3Color; a tier of 0, a
        // negative tier or one above 5 takes the default branch.
        return switch (tier) {
            case 1 -> isHighTier ? ht1Color : lt1Color;
            case 2 -> isHighTier ? ht2Color : lt2Color;
            case 3 -> isHighTier ? ht3Color : lt3Color;
            case 4 -> isHighTier ? ht4Color : lt4Color;
            case 5 -> isHighTier ? ht5Color : lt5Color;
            default -> isHighTier ? ht1Color : lt1Color; // Default to HT1/LT1
        };
    }

    /**
     * Only keys T1 to T5 are seeded, so getColor returns a non-white default only for these exact
     * keys unless the file adds others.
     */
    private static Map<String, Integer> defaultTierColors() {
        Map<String, Integer> colors = new HashMap<>();
        colors.put("T1", 0x808080);  // Gray
        colors.put("T2", 0x00FF00);  // Green
        colors.put("T3", 0x0000FF);  // Blue
        colors.put("T4", 0xFF00FF);  // Purple
        colors.put("T5", 0xFFD700);  // Gold
        return colors;
    }
}
