// Stand-in for Minecraft's INBT: a value in an item's or entity's NBT data.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface INBT {
	/**
	 * The tag type id, as in Minecraft's binary NBT format.
	 */
	byte func_74732_a();

	void func_74734_a(DataOutput output) throws IOException;
}
