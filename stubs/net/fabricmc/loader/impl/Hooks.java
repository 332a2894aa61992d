package net.fabricmc.loader.impl;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Fabric Loader's game hook: the client calls it once it exists, to start the mods. */
public final class Hooks {
	private Hooks() {
	}

	public static void startClient() {
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}
}
