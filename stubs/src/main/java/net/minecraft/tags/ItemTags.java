// Stand-in for Minecraft's ItemTags: the item tag collection.
package net.minecraft.tags;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemTags {
	private static final ITagCollection<Item> COLLECTION = new ITagCollection<>("items", ForgeRegistries.ITEMS::getValue);

	public static ITagCollection<Item> func_199903_a() {
		return COLLECTION;
	}
}
