package net.minecraft;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player known by its profile. */
public class class_742 {
	private final GameProfile profile;

	public class_742(GameProfile profile) {
		this.profile = profile;
	}

	public UUID method_5667() {
		return profile.id();
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(profile.name());
	}

	public GameProfile method_7334() {
		return profile;
	}
}
