package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10017;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_500;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_7157;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_897;

/**
 * Stand-in for the game's client: a console host that does the game's part for the mod. The first
 * argument names the local player, the rest the other players; each line read is one action
 * (see README).
 */
public final class Main {
	public final class_310 client = new class_310();
	private final List<GameProfile> profiles = new ArrayList<>();
	private CommandDispatcher<FabricClientCommandSource> dispatcher;

	/** Starts the client, and with it the mods; the first name is the local player's. */
	public Main(String... names) {
		for (String name : names) {
			profiles.add(new GameProfile(uuid(name), name));
		}
	}

	/** The offline-mode id a name plays under. */
	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Reads the actions on their own thread; the game thread runs each, and the tasks handed to it. */
	public static void main(String[] args) throws Exception {
		Main main = new Main(args);
		new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line; (line = in.readLine()) != null; ) {
					String action = line.trim();
					main.client.execute(() -> main.run(action));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			main.client.execute(() -> System.exit(0));
		}).start();
		for (;;) {
			main.client.runTasks();
			Thread.sleep(10);
		}
	}

	private void run(String line) {
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		switch (words[0]) {
			case "join" -> {
				join();
				System.out.println("Joined as " + profiles.get(0).name());
			}
			case "leave" -> {
				leave();
				System.out.println("Left the world");
			}
			case "tags" -> tags();
			case "text" -> System.out.println(class_2561.method_43470(rest).getString());
			case "screen" -> show(switch (rest) {
				case "title" -> new class_442();
				case "multiplayer" -> new class_500(new class_442());
				case "game" -> new class_433();
				default -> client.field_1755;
			});
			case "modmenu" -> show(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0)
					.getModConfigScreenFactory().create(client.field_1755));
			case "click" -> {
				if (press(rest)) {
					printScreen();
				} else {
					System.out.println("No button " + rest);
				}
			}
			case "esc" -> {
				if (client.field_1755 != null) {
					client.field_1755.method_25419();
				}
				printScreen();
			}
			case "" -> {
			}
			default -> {
				if (line.startsWith("/")) {
					command(line.substring(1));
				} else {
					System.out.println("Unknown action: " + line);
				}
			}
		}
	}

	/** Builds the world and the tab list from the named players, then fires the join events. */
	public void join() {
		class_634 handler = new class_634();
		class_638 world = new class_638();
		for (GameProfile profile : profiles) {
			handler.method_2880().add(new class_640(profile));
			world.method_18456().add(profile == profiles.get(0) ? new class_746(profile, handler) : new class_742(profile));
		}
		client.field_1687 = world;
		client.field_1724 = (class_746) world.method_18456().get(0);
		client.field_1755 = null;
		dispatcher = new CommandDispatcher<>();
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new ClientPlayConnectionEvents.PacketSender() {
		}, client);
	}

	public void leave() {
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
		client.field_1724 = null;
		client.field_1687 = null;
		dispatcher = null;
	}

	/** Draws each loaded player's name tag through the entity renderer. */
	private void tags() {
		if (client.field_1687 == null) {
			System.out.println("Not in a world");
			return;
		}
		for (class_742 player : client.field_1687.method_18456()) {
			System.out.println(describe(drawNameTag(player)));
		}
	}

	/** Draws the player's name tag through the entity renderer; gives the text the renderer received. */
	public static class_2561 drawNameTag(class_742 player) {
		class_897 renderer = new class_897();
		renderer.method_3926(new class_10017(), player.method_5477(), new class_4587(), new class_4597(), 0xF000F0);
		return renderer.drawnLabel;
	}

	private void command(String input) {
		try {
			command(input, message -> System.out.println(describe(message)));
		} catch (CommandSyntaxException e) {
			System.out.println(e.getMessage());
		}
	}

	/** Runs a client command, as chat does with a line that starts with '/'. */
	public void command(String input, FabricClientCommandSource source) throws CommandSyntaxException {
		if (dispatcher == null) {
			throw new CommandSyntaxException("Not in a world", 0);
		}
		dispatcher.execute(input, source);
	}

	private void show(class_437 screen) {
		client.method_1507(screen);
		printScreen();
	}

	/** Presses the button with this label on the open screen; false where there is none. */
	public boolean press(String label) {
		class_4185 button = button(label);
		if (button != null) {
			button.method_25306();
		}
		return button != null;
	}

	/** The button with this label on the open screen, or null. */
	public class_4185 button(String label) {
		for (class_364 child : client.field_1755 == null ? List.<class_364>of() : client.field_1755.method_25396()) {
			if (child instanceof class_4185 button && plain(button.method_25369()).equals(label)) {
				return button;
			}
		}
		return null;
	}

	private void printScreen() {
		class_437 screen = client.field_1755;
		if (screen == null) {
			System.out.println("No screen open");
			return;
		}
		System.out.println("Screen: " + plain(screen.method_25440()));
		for (class_364 child : screen.method_25396()) {
			if (child instanceof class_4185 button) {
				System.out.println("  [" + plain(button.method_25369()) + "] at " + button.method_46426() + "," + button.method_46427());
			}
		}
	}

	/** The text as drawn: its parts' content, read without getString, so no mixin changes it. */
	public static String plain(class_2561 text) {
		StringBuilder out = new StringBuilder(text.content());
		text.siblings().forEach(sibling -> out.append(plain(sibling)));
		return out.toString();
	}

	/** The text, then each non-empty part with its colour and boldness. */
	private static String describe(class_2561 text) {
		List<String> parts = new ArrayList<>();
		collectParts(text, parts);
		return plain(text) + (parts.isEmpty() ? "" : "    " + String.join(" ", parts));
	}

	private static void collectParts(class_2561 text, List<String> parts) {
		if (!text.content().isEmpty() && (text.style().color() != null || text.style().bold() != null)) {
			parts.add("\"" + text.content() + "\""
					+ (text.style().color() == null ? "" : String.format("#%06X", text.style().color().rgb()))
					+ (Boolean.TRUE.equals(text.style().bold()) ? " bold" : ""));
		}
		text.siblings().forEach(sibling -> collectParts(sibling, parts));
	}
}
