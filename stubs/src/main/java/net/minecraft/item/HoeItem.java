// Stand-in for Minecraft's HoeItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class HoeItem extends Item {
	public HoeItem(Item.Properties properties) {
		super(properties);
	}
}
