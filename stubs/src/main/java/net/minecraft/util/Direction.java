// Stand-in for Minecraft's Direction: here only the type of a capability's side, always null in the mod's calls.
package net.minecraft.util;

/**
 * Empty in this stub; Minecraft's Direction has the six sides.
 */
public enum Direction {
}
