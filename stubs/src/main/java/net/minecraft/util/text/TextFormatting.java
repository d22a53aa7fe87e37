// Stand-in for Minecraft's TextFormatting: each turns into its formatting code.
package net.minecraft.util.text;

public enum TextFormatting {
	/**
	 * Only six of Minecraft's formatting values exist in this stub.
	 */
	GRAY('7'), WHITE('f'), AQUA('b'), DARK_PURPLE('5'), RED('c'), GOLD('6');

	private final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
