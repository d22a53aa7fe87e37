/*
 * Adds attribute modifiers to a stack whose tag holds a refined-affix value of at least 1. Forge
 * fires an ItemAttributeModifierEvent for each stack and slot, and the nested GlobalTrigger
 * handler packs the stack and event into a dependency map for executeProcedure. That method picks
 * a branch by item type, reads the matching tag value, checks that the event is for the slot the
 * branch expects, and adds two modifiers whose amounts are the tag value minus a fixed offset.
 * Nothing is kept between calls, so each event recomputes the modifiers from the stack's tag.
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

public class AffixRefinedProcedure {
	/**
	 * Expects the map to hold "itemstack" and, for any modifier to be added, "event" as an
	 * ItemAttributeModifierEvent; with any other event value the method returns without effect.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("itemstack") == null) {
			// A key that is present but mapped to null returns silently; only an absent key is
			// logged.
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixRefined!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		// Both locals are reused by every block below, so each block must assign them before
		// building its modifier.
		AttributeModifier affix = null;
		double affixLevel = 0;
		// Tools and tridents share one branch. The else-if order matters: a stack matching this
		// item check but with a tag below 1 still falls through to the later checks, which then
		// fail on item type.
		if ((((itemstack.func_77973_b() instanceof SwordItem) || (itemstack.func_77973_b() instanceof PickaxeItem)
				|| (itemstack.func_77973_b() instanceof AxeItem) || (itemstack.func_77973_b() instanceof ShovelItem)
				|| (itemstack.func_77973_b() instanceof HoeItem) || (itemstack.func_77973_b() instanceof TridentItem))
				&& (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") >= 1))) {
			// Weapon modifiers apply only for the main-hand slot; the event fires for every slot,
			// so other slots add nothing.
			if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
					&& (((ItemAttributeModifierEvent) dependencies.get("event"))
							.getSlotType() == EquipmentSlotType.MAINHAND))) {
				final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
				{
					// The amount is the tag value minus a fixed offset, e.g. a tag of 10 gives 10
					// - 9.6 = 0.4, which MULTIPLY_BASE applies as 40% of the attribute's base
					// value.
					affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.6D;
					// Each modifier has its own fixed UUID, so the two modifiers in a branch and
					// those of different branches stay distinct, and every event rebuilds a
					// modifier with the same identity.
					affix = new AttributeModifier(UUID.fromString("5041bda4-a4b6-4ead-bd8f-a2cafe28ee7d"),
							"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					modifierEvent.addModifier(Attributes.field_233825_h_, affix);
				}
				{
					// Same tag with a larger offset: a tag of 10 gives 0.2, i.e. 20% of base.
					affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.8D;
					affix = new AttributeModifier(UUID.fromString("2387f000-fca5-447f-91ee-c92f52d0e982"),
							"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					modifierEvent.addModifier(Attributes.field_233823_f_, affix);
				}
			}
		} else if (((itemstack.func_77973_b() instanceof BowItem) || (itemstack.func_77973_b() instanceof CrossbowItem))
				&& (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") >= 1)) {
			// Bows and crossbows are also held in the main hand, so this branch uses the same slot
			// check and offsets as the tool branch.
			if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
					&& (((ItemAttributeModifierEvent) dependencies.get("event"))
							.getSlotType() == EquipmentSlotType.MAINHAND))) {
				final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
				{
					affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.6D;
					affix = new AttributeModifier(UUID.fromString("f9e28890-68a4-4b19-a01f-cad5e94c1285"),
							"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					// Uses Forge's swim-speed attribute rather than a vanilla one.
					modifierEvent.addModifier(ForgeMod.SWIM_SPEED.get(), affix);
				}
				{
					affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.8D;
					affix = new AttributeModifier(UUID.fromString("b2dccfc2-a34e-43ac-8d7f-902f5a4f6fb6"),
							"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					modifierEvent.addModifier(Attributes.field_233821_d_, affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ShieldItem) {
			// The tag check sits inside the shield branch, so a shield below 1 stops here instead
			// of trying the armor branch.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") >= 1) {
				// Shields take effect only in the off-hand slot.
				if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
						&& (((ItemAttributeModifierEvent) dependencies.get("event"))
								.getSlotType() == EquipmentSlotType.OFFHAND))) {
					final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
					{
						// A tag of 10 gives 10 - 9.85 = 0.15. With ADDITION this is added as a
						// flat amount, not a share of base.
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.85D;
						affix = new AttributeModifier(UUID.fromString("90e4a090-6bed-4f0e-aeba-fece56b62f62"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.ADDITION);
						modifierEvent.addModifier(Attributes.field_233820_c_, affix);
					}
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") - 9.85D;
						// Same 0.15 amount, but MULTIPLY_BASE makes it 15% of base.
						affix = new AttributeModifier(UUID.fromString("6391574d-cf55-4f86-bee6-a4703224e791"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233827_j_, affix);
					}
				}
			}
		} else if (itemstack.func_77973_b() instanceof ArmorItem) {
			// Armor uses a separate tag per body slot. The four checks form an else-if chain, so
			// only the first tag that reaches 1 (head, chest, legs, feet in that order) is
			// considered. If it doesn't match the event's slot, nothing is added even when a later
			// tag would.
			if (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_head") >= 1) {
				if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
						&& (((ItemAttributeModifierEvent) dependencies.get("event"))
								.getSlotType() == EquipmentSlotType.HEAD))) {
					final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
					{
						// The first armor attribute uses offset 9.9, e.g. tag 10 gives 0.1 (10% of
						// base). The second below uses 9.8, giving 0.2.
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_head") - 9.9D;
						affix = new AttributeModifier(UUID.fromString("4fbd3fe7-26cd-4608-b016-968b728f6d94"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233818_a_, affix);
					}
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_head") - 9.8D;
						affix = new AttributeModifier(UUID.fromString("c0e88e94-a6eb-4fe8-86b8-c3b7879ca32d"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233826_i_, affix);
					}
				}
			} else if ((itemstack.func_77973_b() instanceof ArmorItem)
					&& (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_chest") >= 1)) {
				// Chest is reached only when the head tag is below 1.
				if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
						&& (((ItemAttributeModifierEvent) dependencies.get("event"))
								.getSlotType() == EquipmentSlotType.CHEST))) {
					final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_chest") - 9.9D;
						affix = new AttributeModifier(UUID.fromString("4515d100-4427-46f0-a06b-abe20c0f0dd9"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233818_a_, affix);
					}
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_chest") - 9.8D;
						affix = new AttributeModifier(UUID.fromString("0bcd1114-1a64-430a-b8a1-316d4471a850"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233826_i_, affix);
					}
				}
			} else if ((itemstack.func_77973_b() instanceof ArmorItem)
					&& (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_legs") >= 1)) {
				// Legs is reached only when the head and chest tags are both below 1.
				if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
						&& (((ItemAttributeModifierEvent) dependencies.get("event"))
								.getSlotType() == EquipmentSlotType.LEGS))) {
					final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_legs") - 9.9D;
						affix = new AttributeModifier(UUID.fromString("e3700c4a-743a-463f-9b87-26d1878be10b"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233818_a_, affix);
					}
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_legs") - 9.8D;
						affix = new AttributeModifier(UUID.fromString("c6bc7027-9b53-47c6-8beb-32b5c4f2add7"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233826_i_, affix);
					}
				}
			} else if ((itemstack.func_77973_b() instanceof ArmorItem)
					&& (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_feet") >= 1)) {
				// Feet is the last case; if no slot tag reaches 1, an armor stack gets no
				// modifiers.
				if (((dependencies.get("event") instanceof ItemAttributeModifierEvent)
						&& (((ItemAttributeModifierEvent) dependencies.get("event"))
								.getSlotType() == EquipmentSlotType.FEET))) {
					final ItemAttributeModifierEvent modifierEvent = ((ItemAttributeModifierEvent) dependencies.get("event"));
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_feet") - 9.9D;
						affix = new AttributeModifier(UUID.fromString("80ca4f75-0b36-4fef-bedb-e766ecc6bf40"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233818_a_, affix);
					}
					{
						affixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_feet") - 9.8D;
						affix = new AttributeModifier(UUID.fromString("8d21a621-289d-493e-86b8-b6af5154faab"),
								"union_upgrade_scrolls.Refined", affixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
						modifierEvent.addModifier(Attributes.field_233826_i_, affix);
					}
				}
			}
		}
	}

	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			// The map is built fresh per event to match executeProcedure's key-based interface;
			// the keys must match the strings it reads.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			// Runs once per stack and slot the event is fired for; executeProcedure filters by
			// slot itself.
			executeProcedure(dependencies);
		}
	}
}
