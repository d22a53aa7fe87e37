// Stand-in for Minecraft's PickaxeItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class PickaxeItem extends Item {
	public PickaxeItem(Item.Properties properties) {
		super(properties);
	}
}
