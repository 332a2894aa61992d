/*
 * Adds a client-side chat command, tiertagger followed by a player name, that prints a player's
 * tier report into the local chat. The name is turned into an offline-mode UUID, and that UUID is
 * looked up in the tagger client's cache. On a miss, the data is fetched by name on a background
 * task, and showPlayerInfo is called again on the game thread with the result. Two private helpers
 * flip the test-mode flags held in the shared TaggerConfig instance and confirm each change in
 * chat.
 */
package net.zalvanor.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.zalvanor.CrackedTierTagger;
import net.zalvanor.CrackedTierTaggerClient;
import net.zalvanor.config.TaggerConfig;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class TaggerCommand {

    /**
     * Builds the command tree inside Fabric's client command registration event, so it is added
     * when the dispatcher is ready rather than here; each call to register adds another listener.
     * Only the form with a player argument has an executes handler, so Brigadier reports a bare
     * tiertagger as incomplete.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            dispatcher.register(ClientCommandManager.literal("tiertagger")
                .then(ClientCommandManager.argument("player", StringArgumentType.string())
                    .executes(context -> {
                        // string() accepts one unquoted word or a quoted string, so a name
                        // containing spaces only arrives whole when it is typed in quotes.
                        String player = StringArgumentType.getString(context, "player");
                        showPlayerInfo(context.getSource(), player, null);
                        // Returns 1 as soon as the lookup starts, before any fetched result
                        // exists, so the result count says nothing about whether the player was
                        // found.
                        return 1;
                    })
                )
            );
        });
    }

    /**
     * Writes the flag to the shared config. Turning test mode off also clears self-test mode,
     * while turning it on leaves self-test mode as it was.
     */
    private static void toggleTestMode(FabricClientCommandSource source, boolean enabled) {
        TaggerConfig config = TaggerConfig.getInstance();
        config.setTestMode(enabled);

        if (enabled) {
            source.sendFeedback(class_2561.method_43470("Test mode enabled - all player names will be replaced with 'Successful'")
                .method_27695(class_124.field_1060, class_124.field_1067));
        } else {
            config.setSelfTestMode(false);
            source.sendFeedback(class_2561.method_43470("Test mode disabled - player names will be displayed normally")
                .method_27692(class_124.field_1061));
        }
    }

    private static void toggleSelfTestMode(FabricClientCommandSource source) {
        TaggerConfig config = TaggerConfig.getInstance();
        // The current value is read from the config rather than kept here, so repeated calls
        // alternate between on and off.
        boolean newSelfTestMode = !config.isSelfTestMode();

        config.setSelfTestMode(newSelfTestMode);

        if (newSelfTestMode) {
            source.sendFeedback(class_2561.method_43470("Self test mode enabled - your own name will be replaced with 'Successful'")
                .method_27695(class_124.field_1075, class_124.field_1067));
        } else {
            source.sendFeedback(class_2561.method_43470("Self test mode disabled - your name will be displayed normally")
                .method_27692(class_124.field_1061));
        }
    }

    /**
     * The blank check trims, but the untrimmed name is used for the UUID and the fetch, so
     * surrounding spaces change the lookup. fetched is what a finished fetch hands back, else null.
     */
    private static void showPlayerInfo(FabricClientCommandSource source, String playerName, CrackedTierTaggerClient.PlayerTierData fetched) {
        if (playerName == null || playerName.trim().isEmpty()) {
            source.sendFeedback(class_2561.method_43470("Invalid player name").method_27692(class_124.field_1061));
            return;
        }

        CrackedTierTaggerClient client = CrackedTierTagger.getTaggerClient();
        if (client == null) {
            source.sendFeedback(class_2561.method_43470("Tagger client not initialized.").method_27692(class_124.field_1061));
            return;
        }

        UUID uuid = generateOfflineUUID(playerName);

        // A non-null fetched value skips the cache. This is what stops the second call from the
        // fetch callback from starting another fetch when the fetched data was not cached under
        // this UUID.
        CrackedTierTaggerClient.PlayerTierData data = fetched != null ? fetched : client.getCachedPlayerData(uuid);
        // On a cache miss, the fetch by name runs off the game thread. The report, or the not-found
        // line, follows on the game thread once it returns.
        if (data == null) {
            source.sendFeedback(class_2561.method_43470("Fetching tier data for " + playerName + "...")
                .method_27692(class_124.field_1054));

            CompletableFuture.supplyAsync(() -> client.fetchPlayerDataSync(playerName)).thenAcceptAsync(fetchedData -> {
                if (fetchedData == null) {
                    source.sendFeedback(class_2561.method_43470("Player not found: " + playerName).method_27692(class_124.field_1061));
                    return;
                }
                showPlayerInfo(source, playerName, fetchedData);
            }, class_310.method_1551());
            return;
        }

        // Thirteen blank lines push earlier chat out of the visible area, so the report starts on
        // a clear block.
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));

        source.sendFeedback(class_2561.method_43470("Cracked Tier Tagger").method_27692(class_124.field_1065));
        source.sendFeedback(class_2561.method_43470(playerName + "'s Tier Info").method_27692(class_124.field_1065));
        source.sendFeedback(class_2561.method_43470(" "));
        // The tier label joins HT or LT to the tier number and uses the username from the record,
        // not the typed name; a high tier 2 record for Steve prints HT2 ┃ Steve.
        String prefix = data.isHighTier() ? "HT" : "LT";
        source.sendFeedback(class_2561.method_43470("Formatted Name: " + prefix + data.tier() + " ┃ " + data.username()).method_27692(class_124.field_1060));
        source.sendFeedback(class_2561.method_43470("Region: " + data.region()).method_27692(class_124.field_1077));
 
        if (data.category() != null) {
            source.sendFeedback(class_2561.method_43470("Category: " + data.category()).method_27692(class_124.field_1054));
        }
        
        source.sendFeedback(class_2561.method_43470("Rank: " + data.rank()).method_27692(class_124.field_1054));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));
        source.sendFeedback(class_2561.method_43470(" "));


        // The game-mode section is printed only for a non-null, non-empty map, with one line per
        // entry in the map's own iteration order.
        if (data.gameModes() != null && !data.gameModes().isEmpty()) {
            source.sendFeedback(class_2561.method_43470(" "));
            source.sendFeedback(class_2561.method_43470("Game Modes:").method_27692(class_124.field_1065));
            
            for (Map.Entry<String, String> entry : data.gameModes().entrySet()) {
                source.sendFeedback(class_2561.method_43470(entry.getKey() + ": " + getOrNA(entry.getValue()))
                    .method_27692(class_124.field_1076));
            }
        }
    }

    /**
     * Null and empty values become N/A; a value made only of spaces is returned unchanged.
     */
    private static String getOrNA(String value) {
        return (value != null && !value.isEmpty()) ? value : "N/A";
    }

    /**
     * Builds a name-based version 3 UUID from the UTF-8 bytes of OfflinePlayer: plus the name, the
     * scheme offline-mode servers use. The result is case-sensitive, so Steve and steve give
     * different UUIDs and can hit different cache entries.
     */
    private static UUID generateOfflineUUID(String playerName) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
