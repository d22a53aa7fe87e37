// Stand-in for Minecraft's AxeItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class AxeItem extends Item {
	public AxeItem(Item.Properties properties) {
		super(properties);
	}
}
