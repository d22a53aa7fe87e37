// Stand-in for Minecraft's CompressedStreamTools: writes and reads a compound in the binary NBT
// format (an unnamed root compound).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class CompressedStreamTools {
	public static void func_74800_a(CompoundNBT compound, DataOutput output) throws IOException {
		output.writeByte(compound.func_74732_a());
		output.writeUTF("");
		compound.func_74734_a(output);
	}

	public static CompoundNBT func_74794_a(DataInput input) throws IOException {
		if (input.readByte() != 10)
			throw new IOException("Root tag must be a named compound tag");
		input.readUTF();
		return CompoundNBT.readCompound(input);
	}
}
