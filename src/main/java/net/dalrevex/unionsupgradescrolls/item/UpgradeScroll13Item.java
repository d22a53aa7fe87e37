/*
 * Registers upgrade_scroll_13 as a plain item with default properties and no behaviour added to
 * Item's own.
 */
package net.dalrevex.unionsupgradescrolls.item;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ObjectHolder;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModElements;

@UnionUpgradeScrollsModElements.ModElement.Tag
public class UpgradeScroll13Item extends UnionUpgradeScrollsModElements.ModElement {
	/**
	 * Filled by Forge after registration; null before that.
	 */
	@ObjectHolder("union_upgrade_scrolls:upgrade_scroll_13")
	public static final Item block = null;

	public UpgradeScroll13Item(UnionUpgradeScrollsModElements instance) {
		// Sortid 19 sets its place among the sorted elements and their items.
		super(instance, 19);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ItemCustom());
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			super(new Item.Properties());
			setRegistryName("upgrade_scroll_13");
		}
	}
}
