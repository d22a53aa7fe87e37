// Stand-in for Minecraft's ListNBT: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Mixed element types are accepted here; Minecraft's list throws when an added tag's type differs.
 */
public class ListNBT extends ArrayList<INBT> implements INBT {
	@Override
	public byte func_74732_a() {
		return 9;
	}

	/**
	 * The type of the list's elements, 0 when it is empty.
	 */
	byte elementType() {
		return isEmpty() ? 0 : get(0).func_74732_a();
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		output.writeByte(elementType());
		output.writeInt(size());
		for (INBT element : this)
			element.func_74734_a(output);
	}

	static ListNBT read(DataInput input) throws IOException {
		ListNBT list = new ListNBT();
		byte type = input.readByte();
		for (int i = input.readInt(); i > 0; i--)
			list.add(CompoundNBT.read(type, input));
		return list;
	}

	public CompoundNBT func_150305_b(int index) {
		INBT element = index < size() ? get(index) : null;
		return element instanceof CompoundNBT ? (CompoundNBT) element : new CompoundNBT();
	}

	@Override
	public String toString() {
		return stream().map(Object::toString).collect(Collectors.joining(",", "[", "]"));
	}
}
