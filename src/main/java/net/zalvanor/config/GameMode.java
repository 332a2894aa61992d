/*
 * Lists the game modes, each with a numeric id, a display name, a key that byKey matches against,
 * an icon glyph and a colour. A mode can be turned into styled text, stepped through in
 * declaration order, or looked up by key. TESTING is part of the stepping order but is left out of
 * selectableValues.
 */
package net.zalvanor.config;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3542;
import net.minecraft.class_5250;

public enum GameMode implements class_3542 {
    TESTING(0, "Testing", "testing", "🏹", class_124.field_1058),
    VANILLA(1, " Vanilla", "vanilla", "🔥", class_124.field_1076),
    SWORD(2, " Sword", "sword", "🗡", class_124.field_1061),
    AXE(3, " Axe", "axe", "⚒", class_124.field_1065),
    SMP(4, " SMP", "smp", "⚑", class_124.field_1060),
    UHC(5, " UHC", "uhc", "❤", class_124.field_1061),
          MACE(6, " Mace", "mace", "⚔", class_124.field_1064),
                              NETHPOT(7, " Neth Pot", "nethpot", "✨", class_124.field_1079),
    DIAPOT(8, " Dia Pot", "diapot", "⚡", class_124.field_1075);
    
    /**
     * id equals the ordinal for every listed constant, but next() steps by ordinal, not by id.
     */
    private final int id;
    private final String displayName;
    private final String apiKey;
    private final String icon;
    private final class_124 iconColor;
    
    GameMode(int id, String displayName, String apiKey, String icon, class_124 iconColor) {
        this.id = id;
        this.displayName = displayName;
        this.apiKey = apiKey;
        this.icon = icon;
        this.iconColor = iconColor;
    }
    
    public int getId() {
        return id;
    }
    
    /**
     * Returns the display name, including its leading space, rather than the key.
     */
    @Override
    public String method_15434() {
        return displayName;
    }
    
    public String getApiKey() {
        return apiKey;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public class_124 getIconColor() {
        return iconColor;
    }
    
    public class_5250 formatted() {
        // Every display name except TESTING begins with a space, and this adds another, so VANILLA
        // renders as the icon, two spaces and Vanilla, all in the mode's colour.
        return class_2561.method_43470(icon + " " + displayName).method_27694(style -> style.method_10977(iconColor));
    }

    public class_5250 configFormatted() {
        class_5250 gamemode = class_2561.method_43470(displayName).method_27694(style -> style.method_10977(iconColor));
        // Only the name carries the colour here, while the icon keeps the default style; the
        // name's leading space leaves one space after the icon.
        return class_2561.method_43470(icon).method_10852(gamemode);
    }
    
    public GameMode next() {
        GameMode[] values = values();
        // Wraps around and includes TESTING; DIAPOT is ordinal 8, and (8 + 1) % 9 = 0, so TESTING
        // follows it.
        return values[(this.ordinal() + 1) % values.length];
    }
    
    /**
     * Matches the key ignoring case, so SWORD and sword both give SWORD; an unknown or null key
     * gives an empty Optional.
     */
    public static Optional<GameMode> byKey(String key) {
        return Arrays.stream(values())
                .filter(m -> m.apiKey.equalsIgnoreCase(key))
                .findFirst();
    }

    /**
     * Builds a new array on each call, holding the eight modes from VANILLA to DIAPOT in
     * declaration order.
     */
    public static GameMode[] selectableValues() {
        return Arrays.stream(values())
                .filter(mode -> mode != TESTING)
                .toArray(GameMode[]::new);
    }
}
