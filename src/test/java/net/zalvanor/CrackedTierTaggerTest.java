/*
 * JUnit tests of the tier tagger client, run against the shared TestGame whose API serves the
 * PLAYERS listing. They cover loading at start, the cache on join and leave, the tiertagger
 * command's replies, and how tier text and categories become a tier number, high flag and game
 * modes.
 */
package net.zalvanor;

import static net.minecraft.client.main.Main.uuid;
import static net.zalvanor.TestGame.command;
import static net.zalvanor.TestGame.tagger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.main.Main;
import net.zalvanor.CrackedTierTaggerClient.PlayerTierData;

class CrackedTierTaggerTest {
	@Test
	void startLoadsTheListingFromTheConfiguredApi() {
		PlayerTierData steve = TestGame.STEVE_AT_START;
		assertEquals(List.of(3, true, "eu", "vanilla"), List.of(steve.tier(), steve.isHighTier(), steve.region(), steve.category()));
	}

	@Test
	void joinFillsTheCacheAndLeaveClearsIt() {
		TestGame.joinAndLoad();
		assertEquals("LT3", tagger().getCachedPlayerData(uuid("Alex")).getFormattedName().substring(0, 3));
		// Notch has no vanilla tier, so only the info request for the local player finds him.
		PlayerTierData notch = tagger().getCachedPlayerData(uuid("Notch"));
		// With no vanilla entry, the last listed category (axe, LT4) gives the prefix, while every
		// category lands in gameModes upper-cased.
		assertEquals("LT4 | Notch", notch.getFormattedName());
		assertEquals(Map.of("SWORD", "HT5", "AXE", "LT4"), notch.gameModes());
		TestGame.GAME.leave();
		assertTrue(tagger().playerTiers.isEmpty());
	}

	@Test
	void commandReportsAPlayerFetchedByNameOffTheGameThread() throws CommandSyntaxException {
		TestGame.joinAndLoad();
		List<String> report = new ArrayList<>();
		TestGame.GAME.command("tiertagger Lower", message -> report.add(Main.plain(message)));
		// Only the first line arrives during the call. The rest arrive once await runs the game
		// thread's queued tasks.
		assertEquals(List.of("Fetching tier data for Lower..."), report);
		TestGame.await(() -> report.size() > 1);
		assertTrue(report.containsAll(List.of("Lower's Tier Info", "Formatted Name: HT2 ┃ Lower", "Region: Unknown",
				"Category: vanilla", "Rank: ht2", "Game Modes:", "SWORD: ht2")), report.toString());
	}

	@Test
	void commandReportsUnknownAndBlankNames() throws CommandSyntaxException {
		TestGame.joinAndLoad();
		assertEquals(List.of("Fetching tier data for No Body...", "Player not found: No Body"), command("tiertagger \"No Body\""));
		// A blank quoted name is refused without a Fetching line, so command() returns at once.
		assertEquals(List.of("Invalid player name"), command("tiertagger \"  \""));
	}

	@Test
	void tierLabelsGiveTheNumberClampedAndOnlyHtIsHigh() {
		tagger().clearCache();
		// From PLAYERS: "ht2" counts as high despite its case, "T7" clamps down to 5, "LT0" up to
		// 1, and an empty tier gives 1.
		assertTier("Lower", 2, true);
		assertTier("Plain", 5, false);
		assertTier("Zero", 1, false);
		assertTier("Blank", 1, false);
	}

	@Test
	void infoTakesTheAskedCategoryElseTheLastListed() {
		tagger().clearCache();
		// Mixed has a "Vanilla" entry in the middle, and it is picked over the last listed one
		// despite the case difference.
		assertTier("Mixed", 2, false);
		// NoMatch has no vanilla entry, so its last listed category, axe HT4, is used.
		assertTier("NoMatch", 4, true);
		PlayerTierData bare = tagger().fetchPlayerDataSync("Bare");
		// With no categories at all the tier falls to LT1 under VANILLA.
		assertEquals(List.of(1, false, Map.of("VANILLA", "LT1")), List.of(bare.tier(), bare.isHighTier(), bare.gameModes()));
	}

	@Test
	void formattingCodesAreStrippedAndTrimmed() {
		// §a, §l and §r are removed along with the trailing space. §z stays, as z is no formatting
		// code letter, and " §c " trims to empty.
		assertEquals("Steve", CrackedTierTaggerClient.stripMinecraftFormattingCodes("§a§lSteve§r "));
		assertEquals("§zSteve", CrackedTierTaggerClient.stripMinecraftFormattingCodes("§zSteve"));
		assertEquals("", CrackedTierTaggerClient.stripMinecraftFormattingCodes(" §c "));
	}

	private static void assertTier(String name, int tier, boolean highTier) {
		PlayerTierData data = tagger().fetchPlayerDataSync(name);
		assertEquals(List.of(tier, highTier), List.of(data.tier(), data.isHighTier()), name);
	}
}
