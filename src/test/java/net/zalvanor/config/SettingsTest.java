/*
 * Tests the settings side against the shared TestGame client. They cover the CT button beside
 * three menus, the Mod Menu factory, writing and rereading crackedtiertagger.json, defaults on a
 * malformed file, and the colour picker's save, cancel, hex field and sliders. Pickers report
 * saved colours into the saved list through their callback.
 */
package net.zalvanor.config;

import static net.zalvanor.TestGame.GAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.client.main.Main;

class SettingsTest {
	/**
	 * JUnit makes one instance per test method, so each test starts with an empty list.
	 */
	private final List<Integer> saved = new ArrayList<>();

	@Test
	void ctButtonBesideEachMenuOpensTheSettingsAndDoneReturns() {
		assertCtButton(new class_442(), "Multiplayer");
		assertCtButton(new class_500(new class_442()), "Direct Connect");
		assertCtButton(new class_433(), "Options");
	}

	@Test
	void modMenuFactoryMakesTheSettingsScreenOverItsParent() {
		class_437 parent = new class_442();
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		// Opens the screen the entrypoint's factory makes. Closing it must bring back that exact
		// parent instance.
		GAME.client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
		assertInstanceOf(CustomConfigScreen.class, GAME.client.field_1755);
		GAME.client.field_1755.method_25419();
		assertSame(parent, GAME.client.field_1755);
	}

	@Test
	void firstStartWritesNoFileAndAToggleWritesItToBeReadBack() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("crackedtiertagger.json");
		// Kept because deleting the file and reloading loses the test API's URL, which later tests
		// in the shared game still need.
		String apiBaseUrl = TaggerConfig.getInstance().getApiBaseUrl();
		Files.delete(file);
		TaggerConfig config = reload();
		// With no file, a fresh load writes nothing until a setting changes.
		assertFalse(Files.exists(file));
		// Restores the URL in memory only. The toggle below then writes it out with every other
		// setting.
		config.setApiBaseUrl(apiBaseUrl);
		GAME.client.method_1507(new CustomConfigScreen(null));
		assertTrue(GAME.press("Show Ranks: ON"));
		assertTrue(labels().contains("Show Ranks: OFF"));
		String saved = Files.readString(file);
		// Defaults are saved too: colour map entries such as T5 as #FFD700, and ht3Color as
		// RankColor's hex.
		assertTrue(saved.contains("\"showRanks\": false") && saved.contains("\"T5\": \"#FFD700\"")
				&& saved.contains("\"ht3Color\": \"" + RankColor.HT3.getHex() + "\""), saved);
		config = reload();
		assertEquals(List.of(false, RankColor.HT3.getRgb(), 0xFFD700, apiBaseUrl),
				List.of(config.isShowRanks(), config.getHT3Color(), config.getColor("T5"), config.getApiBaseUrl()));
		// Turns Show Ranks back on so later tests see the default.
		config.setShowRanks(true);
	}

	@Test
	void aMalformedFileGivesTheDefaults() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("crackedtiertagger.json");
		String saved = Files.readString(file);
		try {
			// One text stops mid-object and one holds a colour that is not hex. Each must leave
			// showRanks true and HT3 at its default colour.
			for (String malformed : List.of("{\"showRanks\": false,", "{\"ht3Color\": \"#GGGGGG\"}")) {
				Files.writeString(file, malformed);
				assertEquals(List.of(true, RankColor.HT3.getRgb()), List.of(reload().isShowRanks(), TaggerConfig.getInstance().getHT3Color()));
			}
		} finally {
			// Puts the good file back and rereads it, so later tests keep the API URL.
			Files.writeString(file, saved);
			reload();
		}
	}

	/** A new start's settings: the shared instance dropped, then read again from the file. */
	private static TaggerConfig reload() throws ReflectiveOperationException {
		Field instance = TaggerConfig.class.getDeclaredField("INSTANCE");
		// The field is private, so reflection must make it accessible before it can be cleared.
		instance.setAccessible(true);
		instance.set(null, null);
		return TaggerConfig.getInstance();
	}

	@Test
	void colorPickerSaveHandsOnTheColourAndCancelDoesNot() {
		class_437 parent = new class_442();
		// 0xFF3366CC carries an alpha byte, but Save hands on only 0x3366CC.
		openPicker(parent, 0xFF3366CC);
		GAME.press("Save");
		assertEquals(List.of(0x3366CC), saved);
		assertSame(parent, GAME.client.field_1755);
		// After a new hex is typed, Cancel adds nothing to saved. Both Save and Cancel return to
		// the same parent.
		hexField(openPicker(parent, 0x3366CC)).method_1852("#112233");
		GAME.press("Cancel");
		assertEquals(List.of(0x3366CC), saved);
		assertSame(parent, GAME.client.field_1755);
	}

	@Test
	void hexFieldTakesOnlySixHexDigitsAndAddsAMissingHash() {
		ColorPickerScreen picker = openPicker(null, 0x3366CC);
		// Each value is too short, not hex, or empty, so none may replace the field's text. Only
		// "abcdef" is taken, upper-cased and given a leading "#".
		for (String invalid : List.of("#FFF", "#GGGGGG", "")) {
			hexField(picker).method_1852(invalid);
		}
		hexField(picker).method_1852("abcdef");
		assertEquals("#ABCDEF", hexField(picker).method_1882());
		GAME.press("Save");
		assertEquals(List.of(0xABCDEF), saved);
	}

	@Test
	void aTypedColourRebuildsThePickerOnceAndADragKeepsItsSlider() {
		ColorPickerScreen picker = openPicker(null, 0x3366CC);
		hexField(picker).method_1852("#FF0000");
		// Typing #FF0000 resets the three slider labels to 255, 0, 0. The children stay in order:
		// three sliders, the hex label, Save, Cancel.
		assertEquals(List.of("Red: 255", "Green: 0", "Blue: 0", "Hex Color", "Save", "Cancel"), labels());
		class_357 red = (class_357) picker.method_25396().get(0);
		// A drag at the red slider's left x sets red to 0 and updates the hex to #000000. The
		// slider object must stay child 0, so a drag does not rebuild the screen.
		red.method_25403(red.method_46426(), 0, 0, 0, 0);
		assertSame(red, picker.method_25396().get(0));
		assertEquals("#000000", hexField(picker).method_1882());
	}

	private ColorPickerScreen openPicker(class_437 parent, int color) {
		ColorPickerScreen picker = new ColorPickerScreen(parent, "HT1 Color", color, saved::add);
		GAME.client.method_1507(picker);
		return picker;
	}

	/**
	 * The first text field child is taken as the hex field, and orElseThrow fails the test if
	 * there is none.
	 */
	private static class_342 hexField(ColorPickerScreen picker) {
		List<? extends class_364> children = picker.method_25396();
		return children.stream().filter(class_342.class::isInstance).map(class_342.class::cast).findFirst().orElseThrow();
	}

	private static List<String> labels() {
		return GAME.client.field_1755.method_25396().stream().filter(class_339.class::isInstance)
				.map(child -> Main.plain(((class_339) child).method_25369())).toList();
	}

	private static void assertCtButton(class_437 menu, String anchorLabel) {
		GAME.client.method_1507(menu);
		class_4185 anchor = GAME.button(anchorLabel);
		class_4185 ct = GAME.button("CT");
		// CT must sit 4 pixels right of the anchor's right edge, at the same y. For example, an
		// anchor at x 100 with width 200 puts CT at x 304.
		assertEquals(List.of(anchor.method_46426() + anchor.method_25368() + 4, anchor.method_46427()), List.of(ct.method_46426(), ct.method_46427()));
		GAME.press("CT");
		assertInstanceOf(CustomConfigScreen.class, GAME.client.field_1755);
		GAME.press("Done");
		assertSame(menu, GAME.client.field_1755);
	}
}
