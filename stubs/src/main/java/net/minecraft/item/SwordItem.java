// Stand-in for Minecraft's SwordItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class SwordItem extends Item {
	public SwordItem(Item.Properties properties) {
		super(properties);
	}
}
