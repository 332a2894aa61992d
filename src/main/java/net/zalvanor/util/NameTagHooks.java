/*
 * Rewrites a name tag's text to add a player's tier when the text names a known player.
 * formatNameTagText turns the text into a plain string and strips formatting codes. It matches the
 * result against the local player and the tab-list entries, finds that player's UUID, and asks the
 * tagger client for a tier-decorated copy. Whenever a step can't proceed, the original text object
 * is returned unchanged. String conversion marks the thread through TextProcessingState.
 */
package net.zalvanor.util;

import java.util.Locale;
import java.util.UUID;

import net.zalvanor.CrackedTierTagger;
import net.zalvanor.CrackedTierTaggerClient;
import net.zalvanor.config.TaggerConfig;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;

public final class NameTagHooks {
    private NameTagHooks() {
    }

    /**
     * Returns null only for null input. With the tagger disabled, no client state is touched.
     */
    public static class_2561 formatNameTagText(class_2561 text) {
        if (text == null) {
            return null;
        }

        TaggerConfig config = TaggerConfig.getInstance();
        if (!config.isEnabled()) {
            return text;
        }

        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) {
            return text;
        }

        String raw = safeGetString(text);
        if (raw == null || raw.isEmpty()) {
            return text;
        }

        // Matching uses the text without formatting codes; the unstripped raw string is kept for
        // the final change check.
        String normalized = CrackedTierTaggerClient.stripMinecraftFormattingCodes(raw);
        if (normalized == null || normalized.isEmpty()) {
            return text;
        }

        boolean matchesAnyPlayer = false;
        // The local player is checked on its own, so a match is still possible when method_1562
        // returns null and both tab-list loops are skipped.
        boolean matchesLocalPlayer = matchesPlayerName(normalized, GameProfileCompat.getName(mc.field_1724.method_7334()));
        if (mc.method_1562() != null) {
            for (class_640 entry : mc.method_1562().method_2880()) {
                if (matchesPlayerName(normalized, GameProfileCompat.getName(entry.method_2966()))) {
                    matchesAnyPlayer = true;
                    break;
                }
            }
        }
        if (!matchesAnyPlayer && !matchesLocalPlayer) {
            return text;
        }

        // Test mode replaces any matched name tag with a fixed string; self-test mode does so only
        // for the local player's tag.
        if (config.isTestMode()) {
            return class_2561.method_43470("Successful");
        }
        if (config.isSelfTestMode() && matchesLocalPlayer) {
            return class_2561.method_43470("Successful");
        }

        // A matching tab-list entry's UUID is preferred; the local player's own UUID is used only
        // when no entry matched.
        UUID playerUuid = null;
        if (mc.method_1562() != null) {
            for (class_640 entry : mc.method_1562().method_2880()) {
                if (matchesPlayerName(normalized, GameProfileCompat.getName(entry.method_2966()))) {
                    playerUuid = GameProfileCompat.getId(entry.method_2966());
                    break;
                }
            }
        }
        if (playerUuid == null && matchesLocalPlayer) {
            playerUuid = mc.field_1724.method_5667();
        }
        if (playerUuid == null) {
            return text;
        }

        CrackedTierTaggerClient client = CrackedTierTagger.getTaggerClient();
        if (client == null) {
            return text;
        }

        class_2561 formatted = client.getPlayerNameWithTier(playerUuid, text, false);
        if (formatted == null) {
            return text;
        }

        String formattedRaw = safeGetString(formatted);
        // Identical text after formatting means no tier was added, so the original object is kept
        // and nothing is logged.
        if (formattedRaw == null || formattedRaw.equals(raw)) {
            return text;
        }

        LoggerUtil.ENTITY_RENDERER_MIXIN_LOGGER.debug("NAMETAG CHANGED: '{}' -> '{}'", raw, formattedRaw);
        return formatted;
    }

    /**
     * Inside an open conversion on this thread, the counter is left alone. Otherwise it is raised
     * for the getString call and lowered in finally, even if getString throws.
     */
    private static String safeGetString(class_2561 text) {
        if (TextProcessingState.isProcessing()) {
            return text.getString();
        }
        TextProcessingState.startProcessing();
        try {
            return text.getString();
        } finally {
            TextProcessingState.endProcessing();
        }
    }

    /**
     * Case and surrounding spaces are ignored. Text that ends with the name after a character that
     * can't be in a name also matches, e.g. "[VIP] steve" matches "Steve" but "JimBob" not "Bob".
     */
    private static boolean matchesPlayerName(String normalizedText, String targetName) {
        if (normalizedText == null || targetName == null) {
            return false;
        }
        // Locale.ROOT keeps the lower-casing independent of the default locale.
        String normalizedLower = normalizedText.trim().toLowerCase(Locale.ROOT);
        String targetLower = targetName.trim().toLowerCase(Locale.ROOT);
        // Equality is tested first, so charAt runs only when the text is longer than the name. For
        // example, "x_steve" fails against "steve" because '_' matches \w.
        return normalizedLower.equals(targetLower) || (normalizedLower.endsWith(targetLower)
                && !String.valueOf(normalizedLower.charAt(normalizedLower.length() - targetLower.length() - 1)).matches("\\w"));
    }
}
