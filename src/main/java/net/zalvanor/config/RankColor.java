package net.zalvanor.config;

/**
 * The default colour of each tier prefix, as "#RRGGBB" and as the same RGB integer. Declared in
 * TaggerConfig's order: HT1, LT1, HT2, LT2 ... HT5, LT5.
 */
public enum RankColor {
    HT1(0xFFC83D),
    LT1(0xE0B35A),
    HT2(0xC2CDD9),
    LT2(0x9AA3AD),
    HT3(0xD9823B),
    LT3(0xB86F35),
    HT4(0x7FC97F),
    LT4(0x5FA35F),
    HT5(0x8C9EFF),
    LT5(0x6C7AC4);

    private final int rgb;

    RankColor(int rgb) {
        this.rgb = rgb;
    }

    /**
     * A tier outside 1 to 5 falls back to tier 1, as in TaggerConfig.getTierPrefixColor.
     */
    public static RankColor from(boolean isHighTier, int tier) {
        int index = tier >= 1 && tier <= 5 ? tier - 1 : 0;
        return values()[index * 2 + (isHighTier ? 0 : 1)];
    }

    public int getRgb() {
        return rgb;
    }

    public String getHex() {
        return String.format("#%06X", rgb);
    }
}
