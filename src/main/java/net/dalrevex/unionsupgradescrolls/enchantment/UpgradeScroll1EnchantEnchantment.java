/*
 * Registers a very rare main-hand weapon enchantment named
 * union_upgrade_scrolls:upgrade_scroll_1_enchant. initElements queues a supplier that builds
 * CustomEnchantment, and once Forge has registered it, the ObjectHolder field holds that
 * registered instance.
 */
package net.dalrevex.unionsupgradescrolls.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentType;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraftforge.registries.ObjectHolder;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModElements;

@UnionUpgradeScrollsModElements.ModElement.Tag
public class UpgradeScroll1EnchantEnchantment extends UnionUpgradeScrollsModElements.ModElement {
	/**
	 * Forge injects this field after registration, so reads made before then see null. The path
	 * after the colon must match the registry name set in initElements.
	 */
	@ObjectHolder("union_upgrade_scrolls:upgrade_scroll_1_enchant")
	public static final Enchantment enchantment = null;

	public UpgradeScroll1EnchantEnchantment(UnionUpgradeScrollsModElements instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
		// A supplier is queued instead of an instance, so the enchantment is only built when the
		// mod's enchantment list is registered.
		elements.enchantments.add(() -> new CustomEnchantment(EquipmentSlotType.MAINHAND).setRegistryName("upgrade_scroll_1_enchant"));
	}

	public static class CustomEnchantment extends Enchantment {

		public CustomEnchantment(EquipmentSlotType... slots) {
			super(Enchantment.Rarity.VERY_RARE, EnchantmentType.WEAPON, slots);
		}

		@Override
		public int func_77319_d() {
			return 1;
		}

		@Override
		public int func_77325_b() {
			return 15;
		}

		@Override
		public boolean func_185261_e() {
			return false;
		}

		/**
		 * This is the only boolean override here that returns true.
		 */
		@Override
		public boolean func_190936_d() {
			return true;
		}

		@Override
		public boolean isAllowedOnBooks() {
			return false;
		}

		@Override
		public boolean func_230310_i_() {
			return false;
		} 

		@Override
		public boolean func_230309_h_() {
			return false;
		}
	}
}
