package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.WeavingClassLoader;

/**
 * Stand-in for Fabric Loader: reads the mod's fabric.mod.json, creates its entrypoints through the
 * weaving class loader, and gives the config dir and the game's container ("minecraft", 1.21.8).
 * The config dir is the system property fabric.configDir, else "config" in the working directory.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private static final String MINECRAFT_VERSION = "1.21.8";

	private final JsonObject mod = WeavingClassLoader.readModJson();
	private final Map<String, List<Object>> entrypoints = new HashMap<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		Path dir = Path.of(System.getProperty("fabric.configDir", "config"));
		try {
			return Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Optional<ModContainer> getModContainer(String id) {
		if (!id.equals("minecraft")) {
			return Optional.empty();
		}
		try {
			SemanticVersion parsed = SemanticVersion.parse(MINECRAFT_VERSION);
			return Optional.of(() -> () -> parsed);
		} catch (VersionParsingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The entrypoints listed under key, each created once. */
	public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (Object entrypoint : entrypoints.computeIfAbsent(key, this::create)) {
			result.add(type.cast(entrypoint));
		}
		return result;
	}

	private List<Object> create(String key) {
		List<Object> created = new ArrayList<>();
		JsonElement names = mod.getAsJsonObject("entrypoints").get(key);
		for (JsonElement name : names == null ? List.<JsonElement>of() : names.getAsJsonArray().asList()) {
			try {
				created.add(Class.forName(name.getAsString(), true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not create entrypoint " + name, e);
			}
		}
		return created;
	}
}
