// Stand-in for Minecraft's GameRenderer: records the item activations it would draw.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class GameRenderer {
	public final List<ItemStack> itemActivations = new ArrayList<>();

	public void func_190565_a(ItemStack stack) {
		itemActivations.add(stack);
	}
}
