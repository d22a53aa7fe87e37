// Stand-in for Minecraft's StringNBT.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringNBT implements INBT {
	private final String value;

	StringNBT(String value) {
		this.value = value;
	}

	@Override
	public byte func_74732_a() {
		return 8;
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		output.writeUTF(value);
	}

	String value() {
		return value;
	}

	@Override
	public String toString() {
		// Unlike Minecraft, never single-quotes text containing double quotes.
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
