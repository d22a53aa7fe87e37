// Stand-in for Minecraft's Blocks: the block that the mod tests an empty slot against.
package net.minecraft.block;

public class Blocks {
	public static final Block field_150350_a = new Block();
}
