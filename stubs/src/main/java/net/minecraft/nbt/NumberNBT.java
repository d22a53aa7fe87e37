// Stand-in for Minecraft's NumberNBT: a numeric tag that reads as any number type.
package net.minecraft.nbt;

public abstract class NumberNBT implements INBT {
	public abstract double func_150286_g();

	public abstract int func_150287_d();
}
