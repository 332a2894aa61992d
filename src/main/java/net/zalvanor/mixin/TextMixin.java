package net.zalvanor.mixin;

import java.util.Locale;
import java.util.UUID;

import net.zalvanor.CrackedTierTagger;
import net.zalvanor.CrackedTierTaggerClient;
import net.zalvanor.config.TaggerConfig;
import net.zalvanor.util.GameProfileCompat;
import net.zalvanor.util.LoggerUtil;
import net.zalvanor.util.TextProcessingState;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This hooks getString on every class_2561, so any caller of getString, not only name tag drawing,
 * can receive the replaced string.
 */
@Mixin(class_2561.class)
public interface TextMixin {
    
    /**
     * cancellable is required for setReturnValue; at RETURN the original result is already
     * available to read.
     */
    @Inject(method = "getString()Ljava/lang/String;", at = @At("RETURN"), cancellable = true)
    default void onGetString(CallbackInfoReturnable<String> cir) {
        // Prevent infinite recursion
        if (TextProcessingState.isProcessing()) {
            // The guard stops getString calls made during formatting from re-entering this hook,
            // including formattedText.getString() below.
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Preventing recursion in getString for: '{}'", cir.getReturnValue());
            return;
        }

        TaggerConfig config = TaggerConfig.getInstance();
        if (!config.isEnabled()) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        // The flag is set only after the cheap early returns. The finally below clears it on every
        // exit from the try, including the early returns inside it.
        TextProcessingState.startProcessing();
        try {

        // Get the original text
        String originalText = cir.getReturnValue();
        if (originalText == null || originalText.isEmpty()) return;

        LoggerUtil.TEXT_MIXIN_LOGGER.debug("Processing text: '{}'", originalText);

        // Normalize text for comparison (strip color codes)
        String normalizedText = CrackedTierTaggerClient.stripMinecraftFormattingCodes(originalText);
        if (normalizedText == null || normalizedText.isEmpty()) {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Skipping text after normalization: '{}'", originalText);
            return;
        }

        // Check if this text matches any player name in the player list
        boolean isPlayerName = false;
        // Because matchesPlayerName accepts suffixes, decorated text that ends in a listed name
        // also counts as a player name.
        if (mc.method_1562() != null) {
            isPlayerName = mc.method_1562().method_2880().stream()
                    .anyMatch(entry -> matchesPlayerName(normalizedText, GameProfileCompat.getName(entry.method_2966())));
            
            if (isPlayerName) {
                LoggerUtil.TEXT_MIXIN_LOGGER.debug("Found player name in player list: '{}'", normalizedText);
            }
        }

        // Also check if this matches the local player's name
        boolean isLocalPlayerName = false;
        if (mc.field_1724 != null && mc.field_1724.method_7334() != null) {
            isLocalPlayerName = matchesPlayerName(normalizedText, GameProfileCompat.getName(mc.field_1724.method_7334()));
            if (isLocalPlayerName) {
                LoggerUtil.TEXT_MIXIN_LOGGER.debug("Text matches local player name: '{}'", normalizedText);
            }
        }

        // If this doesn't match any player name, don't modify it
        if (!isPlayerName && !isLocalPlayerName) {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Text is not a player name: '{}'", normalizedText);
            return;
        }

        LoggerUtil.TEXT_MIXIN_LOGGER.debug("Processing player name: '{}' (isPlayerName={}, isLocalPlayerName={})", 
                normalizedText, isPlayerName, isLocalPlayerName);

        // Handle test mode - replace player name with 'Successful'
        if (config.isTestMode()) {
            // Test mode is checked first and replaces any recognized player name, local or not.
            // Self-test below only affects the local player's name.
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Test mode enabled, replacing '{}' with 'Successful'", originalText);
            cir.setReturnValue("Successful");
            return;
        }

        // Handle self-test mode - replace local player name with 'Successful'
        if (config.isSelfTestMode() && isLocalPlayerName) {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Self test mode enabled, replacing local player name '{}' with 'Successful'", originalText);
            cir.setReturnValue("Successful");
            return;
        }

        // Find the player's UUID from the actual player list
        UUID playerUuid = null;
        if (mc.method_1562() != null) {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Searching for UUID for player name: '{}'", normalizedText);
            // The first entry in list order whose name matches is used.
            for (class_640 entry : mc.method_1562().method_2880()) {
                if (matchesPlayerName(normalizedText, GameProfileCompat.getName(entry.method_2966()))) {
                    playerUuid = GameProfileCompat.getId(entry.method_2966());
                    LoggerUtil.TEXT_MIXIN_LOGGER.debug("Found UUID for player '{}': {}", normalizedText, playerUuid);
                    break;
                }
            }
        }

        // If no UUID found but this component matches the local player name, use the local player UUID
        if (playerUuid == null && isLocalPlayerName && mc.field_1724 != null) {
            // This covers the local player when no list entry matched.
            playerUuid = mc.field_1724.method_5667();
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Using local player UUID for '{}': {}", normalizedText, playerUuid);
        }

        if (playerUuid != null) {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("Attempting to format name for player '{}' with UUID {}", normalizedText, playerUuid);
            CrackedTierTaggerClient client = CrackedTierTagger.getTaggerClient();
            if (client != null) {
                class_2561 formattedText = client.getPlayerNameWithTier(playerUuid, class_2561.method_43470(originalText), true);
                // The result is flattened to a plain string because this hook can only return a
                // String.
                String formattedName = formattedText.getString();
                LoggerUtil.TEXT_MIXIN_LOGGER.debug("Formatted name result: '{}' -> '{}'", originalText, formattedName);
                
                // Only set if it's different from original
                if (!formattedName.equals(originalText)) {
                    LoggerUtil.TEXT_MIXIN_LOGGER.debug("NAMETAG CHANGED: '{}' -> '{}'", originalText, formattedName);
                    cir.setReturnValue(formattedName);
                } else {
                    LoggerUtil.TEXT_MIXIN_LOGGER.debug("No change in name formatting for '{}'", originalText);
                }
            } else {
                LoggerUtil.TEXT_MIXIN_LOGGER.debug("TaggerClient is null, cannot format name for '{}'", normalizedText);
            }
        } else {
            LoggerUtil.TEXT_MIXIN_LOGGER.debug("No UUID found for player name '{}'", normalizedText);
        }
        } finally {
            TextProcessingState.endProcessing();
        }
    }

    /**
     * The comparison is case-insensitive after trimming, and accepts equality or a suffix after a
     * character that can't be in a name. For example, "[VIP] Steve" matches "steve", but "Steve"
     * does not match "eve". A target that is empty after trimming matches any text that ends in
     * such a character.
     */
    private static boolean matchesPlayerName(String normalizedText, String targetName) {
        if (normalizedText == null || targetName == null) return false;

        String normalizedLower = normalizedText.trim().toLowerCase(Locale.ROOT);
        String targetLower = targetName.trim().toLowerCase(Locale.ROOT);
        return normalizedLower.equals(targetLower) || (normalizedLower.endsWith(targetLower)
                && !String.valueOf(normalizedLower.charAt(normalizedLower.length() - targetLower.length() - 1)).matches("\\w"));
    }
}
