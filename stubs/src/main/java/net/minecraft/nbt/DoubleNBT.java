// Stand-in for Minecraft's DoubleNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleNBT extends NumberNBT {
	private final double value;

	DoubleNBT(double value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 6;
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		output.writeDouble(value);
	}

	@Override
	public double func_150286_g() {
		return value;
	}

	@Override
	public int func_150287_d() {
		return (int) Math.floor(value);
	}

	@Override
	public String toString() {
		return value + "d";
	}
}
