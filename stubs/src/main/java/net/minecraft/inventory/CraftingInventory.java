// Stand-in for Minecraft's CraftingInventory: a crafting grid's slots.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class CraftingInventory implements IInventory {
	private final ItemStack[] stacks;

	public CraftingInventory(int width, int height) {
		this.stacks = new ItemStack[width * height];
		Arrays.fill(stacks, ItemStack.field_190927_a);
	}

	@Override
	public int func_70302_i_() {
		return stacks.length;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		// An index past the end throws here, while Minecraft returns the empty stack.
		return stacks[index];
	}
}
