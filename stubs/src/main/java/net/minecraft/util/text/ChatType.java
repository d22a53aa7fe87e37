// Stand-in for Minecraft's ChatType.
package net.minecraft.util.text;

/**
 * Only SYSTEM here; Minecraft also has CHAT and GAME_INFO.
 */
public enum ChatType {
	SYSTEM
}
