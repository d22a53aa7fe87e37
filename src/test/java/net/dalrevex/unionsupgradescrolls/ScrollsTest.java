/*
 * Runs each scroll as a player would use it, through Game.use with the scroll in a hand and the
 * target item in an equipment slot. The tests then check tags on that same stack, chat and status
 * messages, cooldowns and player variables. Star rolls are fixed by writing scrollluckcheck
 * directly before a use. Because a used scroll puts itself on cooldown, a test that reuses one
 * ticks 20 times or starts a fresh Game.
 */
package net.dalrevex.unionsupgradescrolls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll1EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll2EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.procedures.UpgradeScroll1ActionProcedure;
import net.dalrevex.unionsupgradescrolls.procedures.UpgradeScroll2ActionProcedure;

/**
 * The scrolls, right-clicked by a player as the host runs them.
 */
class ScrollsTest {
	/**
	 * The seven tier names whose tag keys the modification test sums; a roll must leave the sum of
	 * all seven at exactly 10.
	 */
	private static final String[] AFFIX_TIERS = {"fabled", "mythical", "godly", "refined", "unique", "ordinary", "junk"};
	private final Game game = new Game();

	/**
	 * A luck of 0.2 makes every star roll succeed; -1 makes every one fail.
	 */
	private void luck(double scrollluckcheck) {
		Game.variables(game.player).scrollluckcheck = scrollluckcheck;
	}

	private static double tag(ItemStack stack, String key) {
		// A key that was never written reads as 0, which the assertions of zero stars rely on.
		return stack.func_196082_o().func_74769_h(key);
	}

	private boolean onCooldown(int scroll) {
		return game.player.func_184811_cZ().func_185141_a(Game.scroll(scroll));
	}

	private void assertConsumed(Hand hand, int scroll) {
		// Consumed means the hand is now empty and the scroll's cooldown was started.
		assertTrue(game.player.func_184586_b(hand).func_190926_b(), "the scroll is used up");
		assertTrue(onCooldown(scroll));
	}

	private void assertRefused(Hand hand, int scroll, String message) {
		// Refused means the same scroll is still held, a cooldown was still started, and exactly
		// one status message was sent.
		assertSame(Game.scroll(scroll), game.player.func_184586_b(hand).func_77973_b(), "the scroll is kept");
		assertTrue(onCooldown(scroll));
		assertEquals(Collections.singletonList(message), game.player.statusMessages);
	}

	@Test
	void magicianAddsAStarToTheHeldWeapon() {
		ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		luck(0.2);
		// A succeeding roll takes the magician count from 0 to 1 and posts one chat line. The
		// second use returns false because of the cooldown, so the count stays at 1.
		assertTrue(game.use(Hand.OFF_HAND, 1));
		assertEquals(1, tag(sword, "mod:tag_stars_magician"));
		assertEquals(Collections.singletonList("Tester rolled a scroll upgrade of §eMagician +1"), game.player.chatLines);
		assertConsumed(Hand.OFF_HAND, 1);
		assertFalse(game.use(Hand.OFF_HAND, 1), "the host refuses a scroll on cooldown");
		assertEquals(1, tag(sword, "mod:tag_stars_magician"));
	}

	@Test
	void berserkerAddsAStarButNotOnAMagicianWeapon() {
		// The local name axe holds a bow; a berserker star is written to it just as to a weapon.
		ItemStack axe = game.put(EquipmentSlotType.MAINHAND, "minecraft:bow");
		luck(0.2);
		game.use(Hand.OFF_HAND, 2);
		assertEquals(1, tag(axe, "mod:tag_stars_berserker"));
		assertConsumed(Hand.OFF_HAND, 2);

		// A fresh Game gives a new player with no cooldown. The sword's two magician stars make
		// the berserker scroll refuse, leaving berserker at 0 and the scroll in the off hand.
		Game other = new Game();
		ItemStack sword = other.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		sword.func_196082_o().func_74780_a("mod:tag_stars_magician", 2);
		other.use(Hand.OFF_HAND, 2);
		assertEquals(0, tag(sword, "mod:tag_stars_berserker"));
		assertEquals(Collections.singletonList("§cYou can't combine Berserker and Magician scrolls on one item."), other.player.statusMessages);
		assertSame(Game.scroll(2), other.player.func_184592_cb().func_77973_b());
	}

	@Test
	void theFourteenthStarPerfectsTheItemAndTheFifteenthIsRefused() {
		ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		// Starting at 14, one success gives 15 and the perfected chat line. After 20 ticks the
		// cooldown has lapsed, so the next use reaches the scroll and is refused at 15.
		sword.func_196082_o().func_74780_a("mod:tag_stars_magician", 14);
		luck(0.2);
		game.use(Hand.OFF_HAND, 1);
		assertEquals(15, tag(sword, "mod:tag_stars_magician"));
		assertEquals(Collections.singletonList("§eTester§e has perfected their item.minecraft.iron_sword§e at Magician +15§e!"), game.player.chatLines);
		game.tick(20);
		game.use(Hand.OFF_HAND, 1);
		assertRefused(Hand.OFF_HAND, 1, "§cThis item is already perfected!");
		assertEquals(15, tag(sword, "mod:tag_stars_magician"));
	}

	@Test
	void aFailedRollBlowsUpTheItemUnlessItIsProtected() {
		ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		sword.func_196082_o().func_74780_a("mod:tag_stars_magician", 3);
		// With luck -1 every roll fails. A plain sword at 3 stars is removed from the main hand.
		// An Unbreakable tag instead keeps the same stack, resets its stars to 0 and sends two
		// status messages.
		luck(-1);
		game.use(Hand.OFF_HAND, 1);
		assertTrue(game.player.func_184614_ca().func_190926_b());
		assertEquals(Collections.singletonList("§cTester§c has blown up their item.minecraft.iron_sword§c at Magician +3§c..."), game.player.chatLines);
		assertConsumed(Hand.OFF_HAND, 1);

		Game unbreakable = new Game();
		ItemStack kept = unbreakable.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		kept.func_196082_o().func_74780_a("mod:tag_stars_magician", 3);
		kept.func_196082_o().func_74780_a("Unbreakable", 1);
		Game.variables(unbreakable.player).scrollluckcheck = -1;
		unbreakable.use(Hand.OFF_HAND, 1);
		assertSame(kept, unbreakable.player.func_184614_ca());
		assertEquals(0, tag(kept, "mod:tag_stars_magician"));
		assertEquals(Arrays.asList("§eYour Golden Scroll saved your item from blowing up!", "§cYour item's stars have been reset."), unbreakable.player.statusMessages);
	}

	@Test
	void aHolyScrollSavesTheItemFromOneFailedRoll() {
		ItemStack helmet = game.put(EquipmentSlotType.HEAD, "minecraft:iron_helmet");
		// The holy scroll sets holyscrollcheck to 1 on both the server and client copies. The next
		// failed guardian roll then spends it: the helmet is kept with its stars reset and the
		// flag is back to 0. A second failure 20 ticks later removes the helmet.
		game.use(Hand.OFF_HAND, 21);
		assertEquals(1, Game.variables(game.player).holyscrollcheck);
		assertEquals(1, game.clientVariables().holyscrollcheck);
		assertEquals(Collections.singletonList("§aYou absorb the power of the Holy Scroll."), game.player.statusMessages);
		assertConsumed(Hand.OFF_HAND, 21);

		helmet.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 6);
		luck(-1);
		game.use(Hand.OFF_HAND, 9);
		assertSame(helmet, game.player.func_184582_a(EquipmentSlotType.HEAD));
		assertEquals(0, tag(helmet, "mod:tag_stars_guardian_head"));
		assertEquals(0, Game.variables(game.player).holyscrollcheck);
		assertEquals(0, game.clientVariables().holyscrollcheck);
		game.tick(20);
		game.use(Hand.OFF_HAND, 9);
		assertTrue(game.player.func_184582_a(EquipmentSlotType.HEAD).func_190926_b());
	}

	@Test
	void aSecondHolyScrollIsRefusedWhileOneIsApplied() {
		// With the flag already at 1, the holy scroll is refused but still goes on cooldown.
		Game.variables(game.player).holyscrollcheck = 1;
		game.use(Hand.OFF_HAND, 21);
		assertRefused(Hand.OFF_HAND, 21, "§cYou already have a Holy Scroll applied!");
	}

	@Test
	void guardianScrollsAddAStarToTheWornPiece() {
		String[] pieces = {"minecraft:iron_helmet", "minecraft:iron_chestplate", "minecraft:iron_leggings", "minecraft:iron_boots"};
		EquipmentSlotType[] slots = {EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
		luck(0.2);
		for (int i = 0; i < 4; i++) {
			ItemStack piece = game.put(slots[i], pieces[i]);
			// Scrolls 9 to 12 map to HEAD, CHEST, LEGS and FEET. The tag suffix is the slot name
			// in lower case, so scroll 9 writes mod:tag_stars_guardian_head.
			game.use(Hand.OFF_HAND, 9 + i);
			assertEquals(1, tag(piece, "mod:tag_stars_guardian_" + slots[i].name().toLowerCase()), pieces[i]);
			assertConsumed(Hand.OFF_HAND, 9 + i);
		}
		assertEquals(4, game.player.chatLines.size());
	}

	@Test
	void aScrollWithoutItsItemChangesNothingAndIsKept() {
		// Each use overwrites the off-hand stack, so only the last off-hand scroll, 10, is checked
		// as kept. The elytra in CHEST does not count as a valid target for scroll 10.
		game.use(Hand.OFF_HAND, 1);
		game.use(Hand.OFF_HAND, 9);
		game.put(EquipmentSlotType.CHEST, "minecraft:elytra");
		game.use(Hand.OFF_HAND, 10);
		game.use(Hand.MAIN_HAND, 16);
		for (int scroll : new int[] {1, 9, 10, 16})
			assertFalse(onCooldown(scroll));
		assertSame(Game.scroll(10), game.player.func_184592_cb().func_77973_b());
		assertSame(Game.scroll(16), game.player.func_184614_ca().func_77973_b());
		assertTrue(game.player.chatLines.isEmpty());
		// No cooldown, no chat line and no server command means the scrolls did nothing at all.
		assertTrue(game.server.func_195571_aL().executed.isEmpty());
	}

	@Test
	void modificationScrollsRollOneAffixTier() {
		// Each row is scroll number, slot, item and tier-tag suffix. Weapons and shields use no
		// suffix, while head and legs pieces use _head and _legs.
		Object[][] cases = {{3, EquipmentSlotType.MAINHAND, "minecraft:iron_sword", ""}, {4, EquipmentSlotType.HEAD, "minecraft:iron_helmet", "_head"},
				{6, EquipmentSlotType.LEGS, "minecraft:iron_leggings", "_legs"}, {8, EquipmentSlotType.MAINHAND, "minecraft:shield", ""}};
		for (Object[] scroll : cases) {
			ItemStack item = game.put((EquipmentSlotType) scroll[1], (String) scroll[2]);
			game.use(Hand.OFF_HAND, (Integer) scroll[0]);
			assertEquals(1, tag(item, "mod:tag_affix_applied"));
			assertEquals(10, Arrays.stream(AFFIX_TIERS).mapToDouble(tier -> tag(item, "mod:tag_affix_" + tier + scroll[3])).sum(), item.toString());
			assertConsumed(Hand.OFF_HAND, (Integer) scroll[0]);
		}
	}

	@Test
	void aFabledItemRefusesAnotherModification() {
		ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		// Fabled at 10 makes scroll 3 refuse without changing the tag.
		sword.func_196082_o().func_74780_a("mod:tag_affix_fabled", 10);
		game.use(Hand.OFF_HAND, 3);
		assertRefused(Hand.OFF_HAND, 3, "§cThis item already has the best affix!");
		assertEquals(10, tag(sword, "mod:tag_affix_fabled"));
	}

	@Test
	void godsScrollsRepairTheItemAndMakeItUnbreakableOnTheNextTick() {
		ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
		// Damage 100 is repaired to 0 at once, but the Unbreakable tag appears only after one
		// tick. From then on, 1000 damage is ignored.
		sword.func_196085_b(100);
		game.use(Hand.OFF_HAND, 14);
		assertEquals(0, sword.func_77952_i());
		assertEquals(Collections.singletonList("§eTester§e made their item.minecraft.iron_sword§e unbreakable!"), game.player.chatLines);
		assertConsumed(Hand.OFF_HAND, 14);
		assertEquals(0, tag(sword, "Unbreakable"));
		game.tick(1);
		assertEquals(1, tag(sword, "Unbreakable"));
		assertFalse(sword.func_96631_a(1000, null, null), "an unbreakable item takes no damage");

		ItemStack boots = game.put(EquipmentSlotType.FEET, "minecraft:iron_boots");
		// Scroll 19 works from the main hand on worn boots, and its Unbreakable tag also waits one
		// tick.
		game.use(Hand.MAIN_HAND, 19);
		assertConsumed(Hand.MAIN_HAND, 19);
		game.tick(1);
		assertEquals(1, tag(boots, "Unbreakable"));
	}

	@Test
	void anUnbreakableItemRefusesAGodsScroll() {
		ItemStack shield = game.put(EquipmentSlotType.MAINHAND, "minecraft:shield");
		// An existing Unbreakable tag makes scroll 15 refuse.
		shield.func_196082_o().func_74780_a("Unbreakable", 1);
		game.use(Hand.OFF_HAND, 15);
		assertRefused(Hand.OFF_HAND, 15, "§cThis item is already unbreakable!");
	}

	@Test
	void theGoldMysteryScrollDropsAnItemOfItsTagAndCoolsDownEveryScroll() {
		game.use(Hand.OFF_HAND, 20);
		List<Entity> entities = game.server.func_241755_D_().getEntities();
		// The world then holds the player and one dropped item at index 1. The drop comes from the
		// forge:tag_random_scroll_loot_gold tag with no pickup delay, and all 21 scrolls go on
		// cooldown.
		assertEquals(2, entities.size());
		ItemEntity drop = (ItemEntity) entities.get(1);
		assertTrue(ItemTags.func_199903_a().func_241834_b(new ResourceLocation("forge:tag_random_scroll_loot_gold")).func_230236_b_().contains(drop.func_92059_d().func_77973_b()));
		assertEquals(0, drop.pickupDelay());
		assertTrue(game.player.func_184592_cb().func_190926_b());
		for (int scroll = 1; scroll <= 21; scroll++)
			assertTrue(onCooldown(scroll), "scroll " + scroll);
	}

	@Test
	void onTheClientAScrollShowsItsActivationAndRunsNoServerEffects() {
		PlayerEntity client = Minecraft.func_71410_x().field_71439_g;
		client.func_184611_a(Hand.OFF_HAND, new ItemStack(Game.scroll(21)));
		Minecraft.func_71410_x().field_71460_t.itemActivations.clear();
		// Calls func_77659_a directly on the client player. That records one item activation for
		// scroll 21, while the server runs no command and the server player's holyscrollcheck
		// stays 0.
		Game.scroll(21).func_77659_a(client.field_70170_p, client, Hand.OFF_HAND);
		assertEquals(1, Minecraft.func_71410_x().field_71460_t.itemActivations.size());
		assertSame(Game.scroll(21), Minecraft.func_71410_x().field_71460_t.itemActivations.get(0).func_77973_b());
		assertTrue(game.server.func_195571_aL().executed.isEmpty());
		assertEquals(0, Game.variables(game.player).holyscrollcheck);
	}

	@Test
	void theOlderUpgradeProceduresSetTheRegisteredEnchantments() {
		for (Enchantment enchantment : new Enchantment[] {UpgradeScroll1EnchantEnchantment.enchantment, UpgradeScroll2EnchantEnchantment.enchantment}) {
			Integer level = null;
			// Fifty fresh games per enchantment give the roll many chances to land. getOrDefault
			// keeps the last level seen when an attempt adds none, so the final check only needs
			// one attempt to have enchanted the sword at a level from 1 to 15.
			for (int attempt = 0; attempt < 50; attempt++) {
				Game game = new Game();
				ItemStack sword = game.put(EquipmentSlotType.MAINHAND, "minecraft:iron_sword");
				Map<String, Object> dependencies = new HashMap<>();
				dependencies.put("world", game.player.field_70170_p);
				dependencies.put("entity", game.player);
				if (enchantment == UpgradeScroll1EnchantEnchantment.enchantment)
					UpgradeScroll1ActionProcedure.executeProcedure(dependencies);
				else
					UpgradeScroll2ActionProcedure.executeProcedure(dependencies);
				level = EnchantmentHelper.func_82781_a(sword).getOrDefault(enchantment, level);
				assertFalse(game.player.chatLines.toString().contains("counterfeit"), "one roll covers every tier");
			}
			assertTrue(level != null && level >= 1 && level <= 15, "level " + level);
		}
	}
}
