// Stand-in for Forge's ItemAttributeModifierEvent: posted when a stack's attribute modifiers for
// a slot are queried; handlers add modifiers. An attribute holds a modifier's UUID once.
package net.minecraftforge.event;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemAttributeModifierEvent extends Event {
	private final ItemStack stack;
	private final EquipmentSlotType slotType;
	/**
	 * Starts empty here; Forge's event starts with the stack's default modifiers.
	 */
	private final Map<Attribute, Collection<AttributeModifier>> modifiers = new LinkedHashMap<>();

	public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlotType slotType) {
		this.stack = stack;
		this.slotType = slotType;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public EquipmentSlotType getSlotType() {
		return slotType;
	}

	public Map<Attribute, Collection<AttributeModifier>> getModifiers() {
		return modifiers;
	}

	public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
		return modifiers.computeIfAbsent(attribute, key -> new LinkedHashSet<>()).add(modifier);
	}
}
