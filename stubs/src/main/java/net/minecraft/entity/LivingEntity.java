// Stand-in for Minecraft's LivingEntity: equipment slots and potion effects, which start when
// added on the server and count down each tick until they end.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
	private final Map<Effect, EffectInstance> activePotionsMap = new LinkedHashMap<>();
	private final AttributeModifierManager attributes = new AttributeModifierManager();

	protected LivingEntity(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	public abstract ItemStack func_184582_a(EquipmentSlotType slot);

	public abstract void func_184201_a(EquipmentSlotType slot, ItemStack stack);

	public ItemStack func_184614_ca() {
		return func_184582_a(EquipmentSlotType.MAINHAND);
	}

	public ItemStack func_184592_cb() {
		return func_184582_a(EquipmentSlotType.OFFHAND);
	}

	public ItemStack func_184586_b(Hand hand) {
		return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
	}

	public void func_184611_a(Hand hand, ItemStack stack) {
		func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
	}

	public Collection<EffectInstance> func_70651_bq() {
		return Collections.unmodifiableCollection(activePotionsMap.values());
	}

	/**
	 * Adds an effect; a new one starts (on the server), an active one keeps the longer duration.
	 */
	public boolean func_195064_c(EffectInstance effect) {
		// There is no applicability check here, while Minecraft refuses some effects to some
		// entities, such as poison on the undead, and Forge can deny one by event.
		EffectInstance active = activePotionsMap.get(effect.func_188419_a());
		if (active != null)
			return active.func_199308_a(effect);
		activePotionsMap.put(effect.func_188419_a(), effect);
		if (!field_70170_p.field_72995_K)
			effect.func_188419_a().func_111185_a(this, attributes, effect.func_76458_c());
		return true;
	}

	@Override
	public void func_70071_h_() {
		// Only effects count down here, while Minecraft's living tick also runs health, movement
		// and more.
		for (EffectInstance effect : new ArrayList<>(activePotionsMap.values())) {
			if (!effect.func_76455_a(this) && !field_70170_p.field_72995_K) {
				activePotionsMap.remove(effect.func_188419_a());
				effect.func_188419_a().func_111187_a(this, attributes, effect.func_76458_c());
			}
		}
	}
}
