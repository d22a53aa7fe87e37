/*
 * Adds attribute modifiers to an item while Forge builds that item's attribute map, using numbers
 * stored on the stack under the "mod:tag_affix_ordinary" keys. The nested handler puts the stack
 * and the event into a new map for each ItemAttributeModifierEvent and passes it to
 * executeProcedure. That method picks a branch by the item's class and checks that the stored
 * value is at least 1 and that the event is for that branch's slot. It then adds two modifiers
 * whose amounts are the value minus a fixed offset. No state is kept between calls.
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

public class AffixOrdinaryProcedure {
	/**
	 * Reads "itemstack" and "event" from the map. It does nothing unless the stack is present, a
	 * class branch matches, the stored value is at least 1 and the event is an
	 * ItemAttributeModifierEvent for the branch's slot.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A null value and a missing key both stop the procedure, but only a missing key is
		// logged; a key mapped to null returns silently.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixOrdinary!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		// Both locals are reused for the two modifiers in each branch; each reassignment builds a
		// new modifier, so the one already handed to the event is unaffected.
		AttributeModifier Affix = null;
		double AffixLevel = 0;
		// The class tests form an else-if chain, so a stack matches at most one group: tools and
		// trident first, then bow and crossbow, then shield, then armor. Any other item gets
		// nothing.
		if (itemstack.func_77973_b() instanceof SwordItem || itemstack.func_77973_b() instanceof PickaxeItem || itemstack.func_77973_b() instanceof AxeItem || itemstack.func_77973_b() instanceof ShovelItem
				|| itemstack.func_77973_b() instanceof HoeItem || itemstack.func_77973_b() instanceof TridentItem) {
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") >= 1) {
				// The instanceof test also covers a missing "event" entry, since instanceof on
				// null is false. Modifiers are added only for the main-hand query, so the same
				// stack queried for any other slot gets none.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					// Worked example: a stored 10 gives 10 - 9.9 = about 0.1 here and 10 - 9.95 =
					// about 0.05 below. With MULTIPLY_BASE each adds that fraction of the
					// attribute's base value, so 0.1 adds 10 percent.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.9;
					// Each modifier has its own fixed UUID, so the same stack yields the same
					// modifier identity every time the event fires, and no two attribute and slot
					// pairs share one.
					Affix = new AttributeModifier(UUID.fromString("d64cde62-0336-490c-80ba-4a83ec13344c"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233825_h_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("a9b25e9d-336d-4c28-93d9-6180c044fd8b"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233823_f_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof BowItem || itemstack.func_77973_b() instanceof CrossbowItem) {
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") >= 1) {
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					// Same flow and same 9.9 and 9.95 offsets as the tool branch, but applied to
					// ForgeMod.SWIM_SPEED and field_233821_d_.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.9;
					Affix = new AttributeModifier(UUID.fromString("315c62de-88c2-4dc6-9ee8-84e006362922"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(ForgeMod.SWIM_SPEED.get(), Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("5aebfd62-37e5-4aeb-99e1-f38064a1798c"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233821_d_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ShieldItem) {
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") >= 1) {
				// Shields are handled only for the off-hand query, unlike the other held items,
				// which use the main hand.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.95;
					// This first modifier uses ADDITION, so the amount is added directly: a stored
					// 10 adds about 0.05 to field_233820_c_. The next modifier scales
					// field_233827_j_'s base by the same 0.05.
					Affix = new AttributeModifier(UUID.fromString("2b8269f7-96eb-41b8-a658-29c808021da5"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.ADDITION);
					_event.addModifier(Attributes.field_233820_c_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("dfe8452e-af79-4cda-b817-d765b848c524"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233827_j_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ArmorItem) {
			// Armor reads a separate key per slot, tried in the order head, chest, legs, feet.
			// Only the first key that is at least 1 is examined, and the slot check is made inside
			// that branch alone.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_head") >= 1) {
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					// Armor uses a 9.975 offset for field_233818_a_, so a stored 10 gives about
					// 0.025, which is 2.5 percent of base. The 9.95 offset below, for
					// field_233826_i_, gives about 0.05.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_head") - 9.975;
					Affix = new AttributeModifier(UUID.fromString("ea136c0c-89c5-4490-aefa-99d256ade185"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_head") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("17014c03-35d3-47da-8004-296941124b7a"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_chest") >= 1) {
				// Same two modifiers and offsets as the head branch, but only for the chest slot
				// and with its own pair of UUIDs.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_chest") - 9.975;
					Affix = new AttributeModifier(UUID.fromString("910eca27-7475-4528-a908-072a5bb3b1a3"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_chest") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("768dcd0d-c32f-4d26-8424-8a630f508980"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_legs") >= 1) {
				// Same as the head branch for the legs slot, with separate UUIDs.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_legs") - 9.975;
					Affix = new AttributeModifier(UUID.fromString("5f0fc7e3-8907-48f3-91ab-c0592442f9bf"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_legs") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("472f6686-e3a7-439b-8f3a-c3e9e3ad1cb6"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
				}
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_feet") >= 1) {
				// Same as the head branch for the feet slot, with separate UUIDs.
				if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET) {
					ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_feet") - 9.975;
					Affix = new AttributeModifier(UUID.fromString("6c600925-1e2e-44f2-ab36-f12608df54d1"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_feet") - 9.95;
					Affix = new AttributeModifier(UUID.fromString("fbee0129-c36c-430e-8374-2093a1e3fd49"), "union_upgrade_scrolls.Ordinary", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					_event.addModifier(Attributes.field_233826_i_, Affix);
				}
			}
		}
	}

	// Passes every item attribute query on to the procedure.
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			// A fresh map per event means nothing carries over between calls. The keys put here
			// must match the ones executeProcedure reads.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}
}
