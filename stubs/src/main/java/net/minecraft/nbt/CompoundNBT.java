// Stand-in for Minecraft's CompoundNBT: named tags. A missing or mistyped value reads as 0 or
// empty, as in Minecraft.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CompoundNBT implements INBT {
	private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
	/**
	 * Keys keep insertion order here, which toString follows; Minecraft's compound uses a hash
	 * map.
	 */
	private final Map<String, INBT> tags = new LinkedHashMap<>();

	@Override
	public byte func_74732_a() {
		return 10;
	}

	@Override
	public void func_74734_a(DataOutput output) throws IOException {
		for (Map.Entry<String, INBT> tag : tags.entrySet()) {
			output.writeByte(tag.getValue().func_74732_a());
			output.writeUTF(tag.getKey());
			tag.getValue().func_74734_a(output);
		}
		output.writeByte(0);
	}

	static CompoundNBT readCompound(DataInput input) throws IOException {
		CompoundNBT compound = new CompoundNBT();
		for (byte type = input.readByte(); type != 0; type = input.readByte()) {
			String key = input.readUTF();
			compound.tags.put(key, read(type, input));
		}
		return compound;
	}

	static INBT read(byte type, DataInput input) throws IOException {
		// Only ids 3, 6, 8, 9 and 10 are read here and other ids throw, though Minecraft reads
		// every NBT type.
		switch (type) {
		case 3:
			return new IntNBT(input.readInt());
		case 6:
			return new DoubleNBT(input.readDouble());
		case 8:
			return new StringNBT(input.readUTF());
		case 9:
			return ListNBT.read(input);
		case 10:
			return readCompound(input);
		default:
			throw new IOException("Unknown NBT tag type " + type);
		}
	}

	public void func_218657_a(String key, INBT value) {
		tags.put(key, value);
	}

	public INBT func_74781_a(String key) {
		return tags.get(key);
	}

	public void func_82580_o(String key) {
		tags.remove(key);
	}

	public boolean func_150297_b(String key, int type) {
		// Type 99 matches nothing here, unlike Minecraft, where it matches any number tag.
		return tags.containsKey(key) && tags.get(key).func_74732_a() == type;
	}

	public void func_74780_a(String key, double value) {
		tags.put(key, new DoubleNBT(value));
	}

	public double func_74769_h(String key) {
		INBT tag = tags.get(key);
		return tag instanceof NumberNBT ? ((NumberNBT) tag).func_150286_g() : 0;
	}

	public void func_74768_a(String key, int value) {
		tags.put(key, new IntNBT(value));
	}

	public int func_74762_e(String key) {
		INBT tag = tags.get(key);
		return tag instanceof NumberNBT ? ((NumberNBT) tag).func_150287_d() : 0;
	}

	/**
	 * A number tag reads as true when its value as a byte is not 0.
	 */
	public boolean func_74767_n(String key) {
		return (byte) func_74762_e(key) != 0;
	}

	public void func_74778_a(String key, String value) {
		tags.put(key, new StringNBT(value));
	}

	public String func_74779_i(String key) {
		INBT tag = tags.get(key);
		return tag instanceof StringNBT ? ((StringNBT) tag).value() : "";
	}

	/**
	 * The list under the key when it holds elements of the type (or none); otherwise a new list
	 * that is not stored.
	 */
	public ListNBT func_150295_c(String key, int type) {
		INBT tag = tags.get(key);
		if (tag instanceof ListNBT && (((ListNBT) tag).isEmpty() || ((ListNBT) tag).elementType() == type))
			return (ListNBT) tag;
		return new ListNBT();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public String toString() {
		return tags.entrySet().stream()
				.map(tag -> (PLAIN_KEY.matcher(tag.getKey()).matches() ? tag.getKey() : new StringNBT(tag.getKey()).toString()) + ":" + tag.getValue())
				.collect(Collectors.joining(",", "{", "}"));
	}
}
