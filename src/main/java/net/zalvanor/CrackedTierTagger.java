/*
 * Common Fabric entry point with an empty onInitialize; getTaggerClient returns
 * CrackedTierTaggerMod's stored client.
 */
package net.zalvanor;

import net.fabricmc.api.ModInitializer;

public class CrackedTierTagger implements ModInitializer {
	@Override
	public void onInitialize() {}

	public static CrackedTierTaggerClient getTaggerClient() {
		return CrackedTierTaggerMod.getTaggerClient();
	}
}
