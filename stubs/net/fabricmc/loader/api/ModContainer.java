package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's ModContainer, with its metadata's version. */
public interface ModContainer {
	ModMetadata getMetadata();

	interface ModMetadata {
		Version getVersion();
	}
}
