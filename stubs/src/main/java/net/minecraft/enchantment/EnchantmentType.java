// Stand-in for Minecraft's EnchantmentType: the kinds of item an enchantment applies to.
package net.minecraft.enchantment;

public enum EnchantmentType {
	WEAPON
}
