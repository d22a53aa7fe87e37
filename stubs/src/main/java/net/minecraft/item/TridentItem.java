// Stand-in for Minecraft's TridentItem: the item kind that the mod's scrolls and handlers test for.
package net.minecraft.item;

public class TridentItem extends Item {
	public TridentItem(Item.Properties properties) {
		super(properties);
	}
}
