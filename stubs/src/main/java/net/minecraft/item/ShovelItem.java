// Stand-in for Minecraft's ShovelItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class ShovelItem extends Item {
	public ShovelItem(Item.Properties properties) {
		super(properties);
	}
}
