// Stand-in for Minecraft's ShortNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortNBT extends NumberNBT {
	private final short value;

	ShortNBT(short value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 2;
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		output.writeShort(value);
	}

	@Override
	public double func_150286_g() {
		return value;
	}

	@Override
	public int func_150287_d() {
		return value;
	}

	@Override
	public String toString() {
		return value + "s";
	}
}
