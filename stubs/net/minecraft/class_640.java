package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry (class_640): one tab-list entry. */
public class class_640 {
	private final GameProfile profile;

	public class_640(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile method_2966() {
		return profile;
	}
}
