// Stand-in for Minecraft's Block: here only as the owner of its item.
package net.minecraft.block;

import net.minecraft.item.Item;
import net.minecraft.item.Items;

public class Block {
	/**
	 * The block's item; air for a block without one.
	 */
	public Item func_199767_j() {
		return Item.field_179220_a.getOrDefault(this, Items.field_190931_a);
	}
}
