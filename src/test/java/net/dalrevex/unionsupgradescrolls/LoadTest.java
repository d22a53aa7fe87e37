package net.dalrevex.unionsupgradescrolls;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll1EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll2EnchantEnchantment;

class LoadTest {
	@Test
	void theHostLoadsTheModRegistersItsElementsAndFillsItsHolders() {
		new Game();
		assertSame(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("union_upgrade_scrolls:upgrade_scroll_1_enchant")), UpgradeScroll1EnchantEnchantment.enchantment);
		assertSame(ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("union_upgrade_scrolls:upgrade_scroll_2_enchant")), UpgradeScroll2EnchantEnchantment.enchantment);
		assertNotNull(UpgradeScroll2EnchantEnchantment.enchantment);
	}
}
