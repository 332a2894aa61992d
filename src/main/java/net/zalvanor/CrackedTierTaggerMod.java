/*
 * Client entry point that creates and initializes the shared CrackedTierTaggerClient, registers
 * the tagger command and hooks connection events. Each world join clears the cache, starts a new
 * listing fetch and then looks up the local player's own name. Each disconnect clears the cache.
 * getTaggerClient returns the stored instance, which is null until onInitializeClient has run.
 */
package net.zalvanor;

import java.util.UUID;

import net.zalvanor.command.TaggerCommand;
import net.zalvanor.util.GameProfileCompat;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrackedTierTaggerMod implements ClientModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("CrackedTierTagger");

	private static CrackedTierTaggerClient taggerClient;

	@Override
	public void onInitializeClient() {
		LOGGER.info("Initializing CrackedTierTagger on client...");

		// Initialize the tagger client
		taggerClient = CrackedTierTaggerClient.getInstance();
		taggerClient.initialize();

		// Registered after initialize, so the command can rely on the client instance existing.
		TaggerCommand.register();

		// Setup action when client joins a world
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// The clear inside refetch happens at once, so the onPlayerJoin call below finds no
			// cached name and queries the info endpoint.
			taggerClient.refetch();
			
			// The lookup is skipped when field_1724 or its method_7334 value is missing, or when
			// the name is blank.
			if (client.field_1724 != null && client.field_1724.method_7334() != null) {
				UUID uuid = client.field_1724.method_5667();
				String name = GameProfileCompat.getName(client.field_1724.method_7334());
				
				if (name != null && !name.isBlank()) {
					taggerClient.onPlayerJoin(uuid, name);
				}
			}
		});

		// Cleanup action when client disconnects
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			taggerClient.clearCache();
		});

		LOGGER.info("CrackedTierTagger client initialization complete");
	}

	public static CrackedTierTaggerClient getTaggerClient() {
		return taggerClient;
	}
}
