// Stand-in for Minecraft's EnchantmentHelper: reads and writes a stack's "Enchantments" list.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the "Enchantments" list is used here, while Minecraft's helper reads and writes an
 * enchanted book's "StoredEnchantments" instead.
 */
public class EnchantmentHelper {
	public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
		Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
		CompoundNBT tag = stack.func_77978_p();
		ListNBT list = tag == null ? new ListNBT() : tag.func_150295_c("Enchantments", 10);
		for (int i = 0; i < list.size(); i++) {
			Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(list.func_150305_b(i).func_74779_i("id")));
			if (enchantment != null)
				enchantments.put(enchantment, list.func_150305_b(i).func_74762_e("lvl"));
		}
		return enchantments;
	}

	/**
	 * Replaces the stack's enchantments; an empty map removes the list.
	 */
	public static void func_82782_a(Map<Enchantment, Integer> enchantments, ItemStack stack) {
		ListNBT list = new ListNBT();
		enchantments.forEach((enchantment, level) -> {
			CompoundNBT entry = new CompoundNBT();
			entry.func_74778_a("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
			entry.func_74768_a("lvl", level);
			list.add(entry);
		});
		if (list.isEmpty()) {
			if (stack.func_77978_p() != null)
				stack.func_77978_p().func_82580_o("Enchantments");
		} else {
			stack.func_196082_o().func_218657_a("Enchantments", list);
		}
	}
}
