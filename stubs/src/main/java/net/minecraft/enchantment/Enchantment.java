// Stand-in for Minecraft's Enchantment: a registered enchantment with the level range and flags
// that subclasses override (the stand-in enchants no item by itself).
package net.minecraft.enchantment;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraftforge.registries.ForgeRegistryEntry;

public abstract class Enchantment extends ForgeRegistryEntry<Enchantment> {
	/**
	 * Ignores its arguments, which Minecraft's Enchantment keeps.
	 */
	protected Enchantment(Enchantment.Rarity rarity, EnchantmentType type, EquipmentSlotType[] slots) {
	}

	public int func_77319_d() {
		return 1;
	}

	public int func_77325_b() {
		return 1;
	}

	public boolean func_185261_e() {
		return false;
	}

	public boolean func_190936_d() {
		return false;
	}

	public boolean isAllowedOnBooks() {
		return true;
	}

	public boolean func_230309_h_() {
		return true;
	}

	public boolean func_230310_i_() {
		return true;
	}

	public enum Rarity {
		VERY_RARE
	}
}
