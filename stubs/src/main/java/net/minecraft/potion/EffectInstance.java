// Stand-in for Minecraft's EffectInstance: an effect with its remaining duration in ticks.
package net.minecraft.potion;

import net.minecraft.entity.LivingEntity;

public class EffectInstance {
	private final Effect potion;
	private int duration;

	public EffectInstance(Effect potion, int duration) {
		this.potion = potion;
		this.duration = duration;
	}

	public Effect func_188419_a() {
		return potion;
	}

	public int func_76458_c() {
		// Always 0 here, whereas Minecraft returns the instance's amplifier.
		return 0;
	}

	/**
	 * Takes the longer duration of the two; true when that changed this one.
	 */
	public boolean func_199308_a(EffectInstance other) {
		if (other.duration <= duration)
			return false;
		duration = other.duration;
		return true;
	}

	/**
	 * Counts one tick down; false once the effect has run out.
	 */
	public boolean func_76455_a(LivingEntity entity) {
		if (duration > 0)
			duration--;
		return duration > 0;
	}

	@Override
	public String toString() {
		return potion + " x " + duration;
	}
}
