// Stand-in for Minecraft's BowItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class BowItem extends Item {
	public BowItem(Item.Properties properties) {
		super(properties);
	}
}
