package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for Fabric Loader's class loader, used as -Djava.system.class.loader: the classes of the
 * game, the mod and the stand-ins that use the game are defined here, each passed first through the
 * real Mixin transformer with the mixin configs that fabric.mod.json names.
 */
public class WeavingClassLoader extends ClassLoader {
	private static final List<String> WOVEN = List.of("net.minecraft.", "net.zalvanor.", "net.fabricmc.fabric.", "com.terraformersmc.");
	private IMixinTransformer transformer;

	public WeavingClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static JsonObject readModJson() {
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// Only names under these prefixes are defined and woven here; Fabric Loader's class loader
		// does this for every class in the game and mod jars, whatever its package.
		if (WOVEN.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		Class<?> loaded = findLoadedClass(name);
		if (loaded == null) {
			// Mixin is the only transformer here; Fabric Loader also applies access wideners and
			// strips members marked @Environment for the other side.
			byte[] bytes = transformer().transformClassBytes(name, name, classBytes(name));
			loaded = defineClass(name, bytes, 0, bytes.length);
		}
		return loaded;
	}

	private IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			readModJson().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
			try {
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			transformer = ((MixinServiceStandIn) MixinService.getService()).createTransformer();
		}
		return transformer;
	}
}
