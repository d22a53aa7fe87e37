/*
 * Checks, after one Game has triggered mod loading, that the registry and Forge have wired up the
 * mod's objects. The mod's item namespace holds 21 items, and the holder fields point to the very
 * objects in the item, enchantment and effect registries. The player-variables capability exists
 * on the server and client players but not on an item entity.
 */
package net.dalrevex.unionsupgradescrolls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll1EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll2EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll1Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll21Item;
import net.dalrevex.unionsupgradescrolls.potion.ScrollLuckPotionEffect;

class LoadTest {
	@Test
	void theHostLoadsTheModRegistersItsElementsAndFillsItsHolders() {
		Game game = new Game();
		// 21 matches the scroll numbers 1 to 21 used through Game.scroll.
		assertEquals(21, ForgeRegistries.ITEMS.getValues().stream().filter(item -> item.getRegistryName().func_110624_b().equals("union_upgrade_scrolls")).count());
		assertSame(Game.scroll(1), UpgradeScroll1Item.block);
		assertSame(Game.scroll(21), UpgradeScroll21Item.block);
		assertSame(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("union_upgrade_scrolls:upgrade_scroll_1_enchant")), UpgradeScroll1EnchantEnchantment.enchantment);
		assertSame(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("union_upgrade_scrolls:upgrade_scroll_2_enchant")), UpgradeScroll2EnchantEnchantment.enchantment);
		assertNotNull(UpgradeScroll2EnchantEnchantment.enchantment);
		assertSame(ForgeRegistries.POTIONS.getValue(new ResourceLocation("union_upgrade_scrolls:scroll_luck")), ScrollLuckPotionEffect.potion);
		assertNotNull(ScrollLuckPotionEffect.potion);
		assertNotNull(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY);
		assertNotNull(Game.variables(game.player));
		assertNotNull(game.clientVariables());
		// An item entity carries no player-variables capability, so Game.variables falls through
		// orElse to null.
		assertNull(Game.variables(new ItemEntity(game.server.func_241755_D_(), 0, 0, 0, new ItemStack(UpgradeScroll1Item.block))));
	}
}
