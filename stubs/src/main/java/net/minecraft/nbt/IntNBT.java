// Stand-in for Minecraft's IntNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntNBT extends NumberNBT {
	private final int value;

	IntNBT(int value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 3;
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		output.writeInt(value);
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
		return String.valueOf(value);
	}
}
