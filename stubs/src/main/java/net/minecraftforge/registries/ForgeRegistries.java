// Stand-in for Forge's ForgeRegistries: the registries the mod and the vanilla stand-in fill.
package net.minecraftforge.registries;

import java.util.Arrays;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.potion.Effect;

/**
 * Only three registries, where Forge has many more.
 */
public class ForgeRegistries {
	public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Item.class);
	public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>(Enchantment.class);
	public static final IForgeRegistry<Effect> POTIONS = new ForgeRegistry<>(Effect.class);

	/**
	 * The registries in the order Forge fires their registry events.
	 */
	public static List<IForgeRegistry<?>> all() {
		return Arrays.asList(ITEMS, ENCHANTMENTS, POTIONS);
	}
}
