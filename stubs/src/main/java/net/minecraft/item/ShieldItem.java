// Stand-in for Minecraft's ShieldItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class ShieldItem extends Item {
	public ShieldItem(Item.Properties properties) {
		super(properties);
	}
}
