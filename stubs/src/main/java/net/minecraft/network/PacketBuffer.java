// Stand-in for Minecraft's PacketBuffer: the bytes of one network message.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

public class PacketBuffer {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private final DataOutputStream output = new DataOutputStream(written);
	private DataInputStream input;

	public PacketBuffer func_150786_a(CompoundNBT compound) {
		try {
			CompressedStreamTools.func_74800_a(compound, output);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	public CompoundNBT func_150793_b() {
		try {
			return CompressedStreamTools.func_74794_a(input());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PacketBuffer writeByte(int value) {
		try {
			output.writeByte(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	public byte readByte() {
		try {
			return input().readByte();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reading starts at the first byte written.
	 */
	private DataInputStream input() {
		// The bytes are copied at the first read, so later writes are never read back; Minecraft's
		// buffer would return them.
		if (input == null)
			input = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
		return input;
	}
}
