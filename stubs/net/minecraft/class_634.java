package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): only the tab list. */
public class class_634 {
	private final Collection<class_640> playerList = new ArrayList<>();

	public Collection<class_640> method_2880() {
		return playerList;
	}
}
