// Stand-in for Minecraft's Effect: a registered potion effect; subclasses act when it starts on
// an entity and when it ends.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
	/**
	 * The type and color are dropped here, whereas Minecraft's Effect keeps them.
	 */
	protected Effect(EffectType type, int liquidColor) {
	}

	public void func_111185_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
	}

	public void func_111187_a(LivingEntity entity, AttributeModifierManager attributes, int amplifier) {
	}

	@Override
	public String toString() {
		return String.valueOf(getRegistryName());
	}
}
