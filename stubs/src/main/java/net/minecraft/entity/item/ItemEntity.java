// Stand-in for Minecraft's ItemEntity: a stack lying in the world, with the ticks before it can
// be picked up.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
	private final ItemStack stack;
	private int pickupDelay = 10;

	public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
		super(world, x, y, z);
		this.stack = stack;
	}

	public ItemStack func_92059_d() {
		return stack;
	}

	public void func_174867_a(int ticks) {
		pickupDelay = ticks;
	}

	public int pickupDelay() {
		return pickupDelay;
	}

	@Override
	public ITextComponent func_145748_c_() {
		return stack.func_200301_q();
	}

	@Override
	public String toString() {
		return "item entity " + stack + " at " + func_226277_ct_() + " " + func_226278_cu_() + " " + func_226281_cx_() + ", pickup delay " + pickupDelay;
	}
}
