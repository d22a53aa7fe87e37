/*
 * Adds bonus attribute modifiers to items whose stored mythical affix value is at least 1, each
 * time the attribute-modifier event asks a stack for its modifiers in one equipment slot. The
 * nested GlobalTrigger listener packs the stack and the event into a string-keyed map and passes
 * it to executeProcedure. That method picks a branch by the class of func_77973_b's result and
 * reads the affix value. It then adds three modifiers only when the event's slot matches that
 * branch's slot. No state is kept between calls, and every amount is recomputed from the stack's
 * stored values on each event.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.AxeItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.CrossbowItem;
import net.minecraft.item.HoeItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.ShieldItem;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.TridentItem;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;

public class AffixMythicalProcedure {
	/**
	 * The annotation registers this class's static listener on the Forge event bus, so no call
	 * site is needed.
	 */
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			// The keys "itemstack" and "event" are the exact ones executeProcedure looks up;
			// renaming either here makes it return early or skip every branch.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}

	/**
	 * Callers may also invoke this directly with their own map. "itemstack" must hold an
	 * ItemStack, since any other type throws ClassCastException at the cast. "event" must hold an
	 * ItemAttributeModifierEvent, or nothing is added. The branches are exclusive: the first
	 * matching item class wins, and within it at most one slot is served.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("itemstack") == null) {
			// A key present with a null value returns silently; only an absent key logs the
			// warning. The listener always sets the key, so the warning can come only from other
			// callers.
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixMythical!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		// Both locals are overwritten before each of the three modifiers in a branch, so no value
		// carries from one attribute to the next.
		AttributeModifier Affix = null;
		double AffixLevel = 0;
		// Melee tools and the trident share one set of three modifiers: two multiplicative ones on
		// field_233825_h_ and field_233823_f_, and one added to reach distance.
		if ((itemstack.func_77973_b() instanceof SwordItem) || ((itemstack.func_77973_b() instanceof PickaxeItem) || ((itemstack.func_77973_b() instanceof AxeItem)
				|| ((itemstack.func_77973_b() instanceof ShovelItem) || ((itemstack.func_77973_b() instanceof HoeItem) || (itemstack.func_77973_b() instanceof TridentItem)))))) {
			// Values below 1 add nothing; the same stored value then feeds every offset below.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") >= 1) {
				// Only the main-hand query gets these modifiers, so holding the item in another
				// slot gives no bonus. A missing or wrong-typed "event" entry also fails the
				// instanceof test and skips the branch.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.MAINHAND) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					// Example: a stored value of 10 gives 10 - 9.2 = 0.8; with MULTIPLY_BASE that
					// adds 0.8 times the attribute's base value.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.2);
					// Each UUID literal is distinct per attribute and per branch, so the same
					// modifier identity is produced on every firing and no two added modifiers
					// share one.
					Affix = new AttributeModifier(UUID.fromString("55192d54-754d-415f-98f1-224f146fc46e"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					// The modifier is handed to the event rather than kept here, so it exists only
					// in the modifier set the event is building for this query.
					_event.addModifier(Attributes.field_233825_h_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("37a9e8c1-c0b7-4116-b93c-cc9218a782ba"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233823_f_, Affix);
					// ADDITION adds the raw difference: a value of 10 yields 10 - 9 = 1 extra
					// reach distance.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9);
					Affix = new AttributeModifier(UUID.fromString("9058bf85-fcfd-4a55-801d-eeaf4d416a22"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.ADDITION);
					_event.addModifier(ForgeMod.REACH_DISTANCE.get(), Affix);
				}
			}
		} else if ((itemstack.func_77973_b() instanceof BowItem) || (itemstack.func_77973_b() instanceof CrossbowItem)) {
			// Bows and crossbows use the same gate and main-hand rule as tools, but their
			// modifiers target swim speed, field_233821_d_ and field_233824_g_.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") >= 1) {
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.MAINHAND) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					// The offsets 9.2 and 9.6 match the tool branch, so a value of 10 again gives
					// multipliers of 0.8 and 0.4.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.2);
					Affix = new AttributeModifier(UUID.fromString("95465801-8529-41d9-9fea-876d8f1c2d61"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(ForgeMod.SWIM_SPEED.get(), Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("d2758e0c-ed1e-46a2-b7d2-cff0ee112ea9"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233821_d_, Affix);
					// The additive offset is 6 here, so a value of 10 adds 4, more than the tools'
					// additive step of 1.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 6);
					Affix = new AttributeModifier(UUID.fromString("9f3c169c-4575-4370-ac24-5dffbfbf39b5"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.ADDITION);
					_event.addModifier(Attributes.field_233824_g_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ShieldItem) {
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") >= 1) {
				// Shields are served from the off-hand query instead of the main hand.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.OFFHAND) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					// Here the first step is additive: a value of 10 adds 10 - 9.75 = 0.25 to
					// field_233820_c_. The next two steps multiply by 0.3 and 0.2 of base.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.75);
					Affix = new AttributeModifier(UUID.fromString("cb2910a2-8abb-4496-8c74-9722923d96a0"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.ADDITION);
					_event.addModifier(Attributes.field_233820_c_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.7);
					Affix = new AttributeModifier(UUID.fromString("a2f697ff-b07b-4a0d-9371-68394a6ca6d0"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") - 9.8);
					Affix = new AttributeModifier(UUID.fromString("fa1a8ddd-475a-48fe-a625-6eaec6c15707"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233821_d_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ArmorItem) {
			// Armor checks four per-slot keys in a fixed order: head, chest, legs, feet. Only the
			// first key at 1 or more is considered. A piece with both head and chest values set is
			// therefore tested only against the HEAD slot and gains nothing when worn elsewhere.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_head") >= 1) {
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.HEAD) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					// All four armor slots use the same offsets 9.8, 9.6 and 9.9 on the same three
					// attributes, differing only in key, slot and UUIDs; a value of 10 gives
					// multipliers of 0.2, 0.4 and 0.1.
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_head") - 9.8);
					Affix = new AttributeModifier(UUID.fromString("e8b69a08-6089-4e27-aea2-be7ced1e6302"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_head") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("aa3ba9f9-d12b-4a03-b1d5-a290f7afc202"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_head") - 9.9);
					Affix = new AttributeModifier(UUID.fromString("1757d104-4762-4722-8670-9da365e27509"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_chest") >= 1) {
				// Reached only when the head value is below 1; the modifiers need the CHEST slot.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.CHEST) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_chest") - 9.8);
					Affix = new AttributeModifier(UUID.fromString("e0c93d33-0457-4703-93d2-8f15e5eb2c39"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_chest") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("a8671de3-e5b0-441a-b138-1119e9b52e4e"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_chest") - 9.9);
					Affix = new AttributeModifier(UUID.fromString("12a09f35-e872-48b2-9aeb-56209b5e1722"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_legs") >= 1) {
				// Reached only when the head and chest values are both below 1; the modifiers need
				// the LEGS slot.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.LEGS) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_legs") - 9.8);
					Affix = new AttributeModifier(UUID.fromString("f50f5aeb-3731-4f65-9dd2-ea4312061f1d"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_legs") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("46fa8604-55f9-4a01-9915-48b013c1b19f"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_legs") - 9.9);
					Affix = new AttributeModifier(UUID.fromString("20a60c73-76de-44ec-bdb1-55a0bbeddc56"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_feet") >= 1) {
				// Last armor case: if none of the four per-slot values reaches 1, the piece gets
				// no modifiers at all.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent)(dependencies.get("event"))).getSlotType() == EquipmentSlotType.FEET) {
					ItemAttributeModifierEvent _event = ((ItemAttributeModifierEvent) dependencies.get("event"));
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_feet") - 9.8);
					Affix = new AttributeModifier(UUID.fromString("3537db5f-79c0-49b4-8b01-8cfac008d065"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_feet") - 9.6);
					Affix = new AttributeModifier(UUID.fromString("53a29ea6-00b4-444c-a141-21872133dc1b"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_feet") - 9.9);
					Affix = new AttributeModifier(UUID.fromString("c06b34ec-6984-4b83-bc0d-79434305cc8e"), "union_upgrade_scrolls.Mythical", AffixLevel,
							AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
				}
			}
		}
	}
}
