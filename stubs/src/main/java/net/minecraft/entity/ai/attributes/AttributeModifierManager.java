// Stand-in for Minecraft's AttributeModifierManager: here only the type that an effect's start
// and end receive.
package net.minecraft.entity.ai.attributes;

public class AttributeModifierManager {
}
