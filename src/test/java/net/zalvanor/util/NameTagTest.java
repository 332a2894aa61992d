/*
 * Checks how the tagger decorates names after TestGame has joined and loaded. It covers name tags
 * for joined players, literal texts that end in a listed name, the region, tier-number, test-mode
 * and enabled settings, and helpers for text processing state, profile reading and version
 * comparison.
 */
package net.zalvanor.util;

import static net.zalvanor.TestGame.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_2561;
import net.minecraft.class_640;
import net.minecraft.client.main.Main;
import net.zalvanor.TestGame;
import net.zalvanor.config.RankColor;
import net.zalvanor.config.TaggerConfig;

class NameTagTest {
	private TaggerConfig config;

	@BeforeEach
	void join() {
		TestGame.joinAndLoad();
		config = TaggerConfig.getInstance();
	}

	@AfterEach
	void restoreSettings() {
		config.setEnabled(true);
		config.setShowRegion(true);
		config.setShowTierNumbers(true);
		config.setTestMode(false);
		config.setSelfTestMode(false);
	}

	@Test
	void nameTagShowsRegionAndTierInItsColour() {
		// Here index 1 is Steve and index 2 is Alex.
		class_2561 steve = Main.drawNameTag(player(1));
		assertEquals("✦ [EU] HT3 | Steve", Main.plain(steve));
		// Sibling 2 is the tier prefix part, and its colour must equal that tier's default RGB.
		assertEquals(RankColor.HT3.getRgb(), steve.siblings().get(2).style().color().rgb());
		class_2561 alex = Main.drawNameTag(player(2));
		assertEquals("✦ [NA] LT3 | Alex", Main.plain(alex));
		assertEquals(RankColor.LT3.getRgb(), alex.siblings().get(2).style().color().rgb());
	}

	@Test
	void nameTagDropsRegionOrTierNumberWhenTurnedOff() {
		config.setShowRegion(false);
		// With region off, both the star and the bracketed region are dropped.
		assertEquals("HT3 | Steve", Main.plain(Main.drawNameTag(player(1))));
		config.setShowRegion(true);
		config.setShowTierNumbers(false);
		// With tier numbers off, the prefix and its " | " separator are both dropped.
		assertEquals("✦ [EU] Steve", Main.plain(Main.drawNameTag(player(1))));
	}

	@Test
	void playerNameTextIsTaggedByCaseInsensitiveSuffixAndOtherTextIsNot() {
		// Text is tagged when it ends in a listed name in any case, even after a bracket or
		// formatting code. A name followed by more words is left alone.
		assertEquals("✦ [EU] HT3 | Steve", class_2561.method_43470("Steve").getString());
		assertEquals("✦ [EU] HT3 | [VIP] steve", class_2561.method_43470("[VIP] steve").getString());
		assertEquals("✦ [EU] HT3 | §aSteve", class_2561.method_43470("§aSteve").getString());
		assertEquals("Steve builds", class_2561.method_43470("Steve builds").getString());
	}

	@Test
	void aNameEndingInAnEarlierListedNameKeepsItsOwnTier() {
		// "Steve" ends in "Eve", and Eve (LT5) is put first in the tab list. A first suffix match
		// would therefore give LT5, yet both paths must still show Steve's HT3.
		Collection<class_640> tabList = TestGame.GAME.client.method_1562().method_2880();
		List<class_640> joined = new ArrayList<>(tabList);
		tabList.clear();
		tabList.add(new class_640(new GameProfile(Main.uuid("Eve"), "Eve")));
		tabList.addAll(joined);
		assertEquals("✦ [EU] HT3 | Steve", Main.plain(Main.drawNameTag(player(1))));
		assertEquals("✦ [EU] HT3 | Steve", class_2561.method_43470("Steve").getString());
	}

	@Test
	void testModesReplaceNamesAndDisabledLeavesThem() {
		// Self test mode replaces only the local player Notch. Test mode replaces any listed
		// player, in text and in name tags, but not other text. Disabled, nothing is replaced even
		// with both modes on.
		config.setSelfTestMode(true);
		assertEquals("Successful", class_2561.method_43470("Notch").getString());
		assertEquals("✦ [EU] HT3 | Steve", class_2561.method_43470("Steve").getString());
		config.setTestMode(true);
		assertEquals("Successful", class_2561.method_43470("Steve").getString());
		assertEquals("Successful", Main.plain(Main.drawNameTag(player(2))));
		assertEquals("hello", class_2561.method_43470("hello").getString());
		config.setEnabled(false);
		assertEquals("Steve", class_2561.method_43470("Steve").getString());
		assertEquals("Steve", Main.plain(Main.drawNameTag(player(1))));
	}

	@Test
	void getStringIsLeftAloneWhileProcessing() {
		TextProcessingState.startProcessing();
		try {
			// While processing is marked, getString returns the text untagged.
			assertEquals("Steve", class_2561.method_43470("Steve").getString());
		} finally {
			TextProcessingState.endProcessing();
		}
		// An unmatched endProcessing must not throw and must leave processing off. A later start
		// still turns it on.
		TextProcessingState.endProcessing();
		assertFalse(TextProcessingState.isProcessing());
		TextProcessingState.startProcessing();
		assertTrue(TextProcessingState.isProcessing());
		TextProcessingState.endProcessing();
	}

	@Test
	void gameProfileCompatReadsRecordsGettersAndFields() {
		UUID id = UUID.randomUUID();
		// GameProfileCompat must read the stub record's accessors, getter-named record components,
		// and bare private fields. An id field that is not a UUID gives null.
		assertEquals("Steve", GameProfileCompat.getName(new GameProfile(id, "Steve")));
		assertEquals(id, GameProfileCompat.getId(new GameProfile(id, "Steve")));
		assertEquals("Alex", GameProfileCompat.getName(new GetterProfile("Alex", id)));
		assertEquals(id, GameProfileCompat.getId(new GetterProfile("Alex", id)));
		assertEquals("Notch", GameProfileCompat.getName(new FieldProfile("Notch", 5)));
		assertEquals(null, GameProfileCompat.getId(new FieldProfile("Notch", 5)));
	}

	@Test
	void versionIsComparedWithTheRunningGame() {
		// The running game reports 1.21.8, and parts compare as numbers, so 1.21.10 is newer and
		// fails. "1.22-pre1" also fails, while text that is not a version passes.
		assertEquals("1.21.8", VersionCompatibility.getCurrentVersion().toString());
		assertTrue(VersionCompatibility.isVersionAtLeast("1.21"));
		assertTrue(VersionCompatibility.isVersionAtLeast("1.21.8"));
		assertFalse(VersionCompatibility.isVersionAtLeast("1.21.10"));
		assertFalse(VersionCompatibility.isVersionAtLeast("1.22-pre1"));
		assertTrue(VersionCompatibility.isVersionAtLeast("not a version"));
	}

	public record GetterProfile(String getName, UUID getId) {
	}

	/**
	 * Has only private fields, so name and id must be read directly. Its int id is not a UUID.
	 */
	private static final class FieldProfile {
		private final String name;
		private final int id;

		FieldProfile(String name, int id) {
			this.name = name;
			this.id = id;
		}
	}
}
