package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ClientWorld (class_638): only the players loaded in it. */
public class class_638 {
	private final List<class_742> players = new ArrayList<>();

	public List<class_742> method_18456() {
		return players;
	}
}
