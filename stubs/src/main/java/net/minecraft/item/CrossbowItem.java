// Stand-in for Minecraft's CrossbowItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class CrossbowItem extends Item {
	public CrossbowItem(Item.Properties properties) {
		super(properties);
	}
}
