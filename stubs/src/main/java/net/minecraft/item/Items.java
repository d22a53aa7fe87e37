// Stand-in for Minecraft's Items: the vanilla items that the mod, its tests and its start use,
// registered under their minecraft: names.
package net.minecraft.item;

import net.minecraft.block.Blocks;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these items exist in this stub; Minecraft registers every vanilla item.
 */
public class Items {
	public static final Item field_190931_a = register("air", new BlockItem(Blocks.field_150350_a, new Item.Properties()));
	public static final Item field_185160_cR = register("elytra", new Item(new Item.Properties().func_200918_c(432)));

	static {
		register("iron_sword", new SwordItem(new Item.Properties().func_200918_c(250)));
		register("bow", new BowItem(new Item.Properties().func_200918_c(384)));
		register("shield", new ShieldItem(new Item.Properties().func_200918_c(336)));
		register("iron_helmet", new ArmorItem(EquipmentSlotType.HEAD, new Item.Properties().func_200918_c(165)));
		register("iron_chestplate", new ArmorItem(EquipmentSlotType.CHEST, new Item.Properties().func_200918_c(240)));
		register("iron_leggings", new ArmorItem(EquipmentSlotType.LEGS, new Item.Properties().func_200918_c(225)));
		register("iron_boots", new ArmorItem(EquipmentSlotType.FEET, new Item.Properties().func_200918_c(195)));
	}

	private static Item register(String name, Item item) {
		ForgeRegistries.ITEMS.register(item.setRegistryName(new ResourceLocation("minecraft", name)));
		return item;
	}
}
