/*
 * Adds tier-scaled attribute modifiers to tools, weapons, ranged weapons, shields and armour whose
 * stack tag carries a fabled-affix value of at least 1.0. Forge fires the item-attribute event,
 * the nested subscriber copies the stack and event into a dependency map, and executeProcedure
 * picks a branch by item class. Each branch then adds four modifiers for one equipment slot. Every
 * amount is the tag value minus a fixed offset.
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

/**
 * Holds no state; each call recomputes the modifiers from the stack's tag alone.
 */
public class AffixFabledProcedure {

	/**
	 * Registered on the Forge event bus through the annotation, so nothing else has to call it for
	 * modifiers to appear.
	 */
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {

		/**
		 * Runs once for every slot the game queries on a stack, which is why executeProcedure
		 * checks the event's slot type before adding anything.
		 */
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			// The map form matches the dependency-map signature shared by the other procedures.
			// The keys "itemstack" and "event" are the ones executeProcedure reads.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}

	/**
	 * Needs an "itemstack" entry. Modifiers are added only when "event" is an
	 * ItemAttributeModifierEvent, so a caller passing only a stack gets no effect.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning and returns. A key that is present but null returns without
		// logging.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixFabled!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		// Reused scratch values: each branch overwrites both before every addModifier call, so
		// nothing carries over between modifiers.
		AttributeModifier Affix = null;
		double AffixLevel = 0;
		// Melee tools and the trident share one set of four main-hand modifiers. The else-if order
		// means an item matching an earlier class never reaches a later branch.
		if (itemstack.func_77973_b() instanceof SwordItem || itemstack.func_77973_b() instanceof PickaxeItem || itemstack.func_77973_b() instanceof AxeItem || itemstack.func_77973_b() instanceof ShovelItem || itemstack.func_77973_b() instanceof HoeItem || itemstack.func_77973_b() instanceof TridentItem) {
			// The shared threshold in every branch: a value below 1.0, including an absent entry,
			// leaves the stack unchanged.
			if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 1.0)) {
				// Main hand only, so holding the item in the off hand or wearing it adds nothing.
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					// For a tag value of 10.0 this gives 1.0 as MULTIPLY_BASE. That adds 1.0 times
					// the attribute's base value, doubling the base.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.0;
					// Each modifier has its own fixed UUID, so every firing of the event produces
					// the same modifier identity rather than a fresh one. Changing a UUID detaches
					// it from modifiers built earlier.
					Affix = new AttributeModifier(UUID.fromString("041d98b2-15f7-4a0c-a8d2-e0718390e64d"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233825_h_, Affix);
					// With a tag value of 10.0 this is 0.5, adding half of the base of
					// Attributes.field_233823_f_.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("35a91e8d-3d13-4e90-9fd7-fae792286fac"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233823_f_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 8.5;
					// ADDITION adds the amount itself: with a tag value of 10.0, 10.0 - 8.5 = 1.5
					// is added to reach distance.
					Affix = new AttributeModifier(UUID.fromString("817b3a2b-39f9-4d82-97e4-fd6f321f80e3"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(ForgeMod.REACH_DISTANCE.get(), Affix);
					// The same minus-8.0 ADDITION modifier on Attributes.field_233828_k_ closes
					// every branch. A tag value of 10.0 adds 2.0.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("3bdf70b0-1873-428d-b3d5-525b7f1a0abf"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			}
		} else if ((itemstack.func_77973_b() instanceof BowItem || itemstack.func_77973_b() instanceof CrossbowItem)) {
			if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					// The offsets are the same as in the melee branch for the first two modifiers,
					// but they apply to different attributes.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.0;
					Affix = new AttributeModifier(UUID.fromString("8b3798f8-8212-40f9-980c-993b8dffb4c0"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(ForgeMod.SWIM_SPEED.get(), Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("ed4b6c82-2ce6-4e8d-b3d7-cc35baae85b1"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233821_d_, Affix);
					// A smaller offset here: with a tag value of 10.0, 10.0 - 4.0 = 6.0 is added
					// to Attributes.field_233824_g_.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 4.0;
					Affix = new AttributeModifier(UUID.fromString("57c2e057-5547-49e7-a4a4-53f1a0ffae56"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233824_g_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("95bd571f-6a61-457c-9b71-dd8cbdafb66c"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ShieldItem) {
			if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					// With a tag value of 10.0 this yields 0.3 as a flat ADDITION to
					// Attributes.field_233820_c_.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("c39ca4dc-8ae2-4537-aaa7-56164139e5db"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233820_c_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.6;
					Affix = new AttributeModifier(UUID.fromString("fd670a4b-54a0-4ac8-bca7-fa23b66394e3"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233827_j_, Affix);
					// The same minus-9.7 amount as above, applied as MULTIPLY_BASE to a different
					// attribute: 0.3 of its base for a tag value of 10.0.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("8ea586a0-4239-4c49-9d1e-b5f5eacaa307"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233821_d_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("1581a940-9481-4abe-ac0c-71111759e4e4"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			}
		} else if (itemstack.func_77973_b() instanceof ArmorItem) {
			// The else-if chain tests head, chest, legs and feet in that order and stops at the
			// first key reaching 1.0. A stack with both head and chest values therefore only ever
			// gets modifiers when the event's slot is HEAD.
			if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					// With a tag value of 10.0 this gives 0.3 of the base of
					// Attributes.field_233818_a_.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("0a4eb4f6-ec17-46cb-9d9d-61ff88ef1cb4"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("5de304fe-ba75-456c-8047-0180681d5df7"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233826_i_, Affix);
					// With a tag value of 10.0, 10.0 - 9.85 = 0.15 of the base of
					// Attributes.field_233827_j_ is added.
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") - 9.85;
					Affix = new AttributeModifier(UUID.fromString("85fa8737-3a00-4e17-b173-d57cd7037d44"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233827_j_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("7d5de95a-18a7-426a-a196-e533ab8084b9"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("3ade896b-4c9b-4f42-85fa-2f8e27761997"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("d598a8c8-37e3-445a-9845-f09d0c9b6065"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") - 9.85;
					Affix = new AttributeModifier(UUID.fromString("a767fa95-80ed-4e89-9dad-7818ced3156e"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233827_j_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("1a242ee8-7aa8-4cb7-af59-bc77f92765e0"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("6eeb45e6-7457-4da9-8f78-9cce0955a6c8"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("697736a1-00ed-4c8b-9ff2-e1585d3fb879"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") - 9.85;
					Affix = new AttributeModifier(UUID.fromString("3a99424b-0758-4c69-9286-39a2c1922c9e"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233827_j_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("0d68f70b-f662-4c02-9e81-c63e8d3f7de7"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") >= 1.0)) {
				if ((dependencies.get("event") instanceof ItemAttributeModifierEvent) && (((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET)) {
					ItemAttributeModifierEvent itemEvent = (ItemAttributeModifierEvent) dependencies.get("event");
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") - 9.7;
					Affix = new AttributeModifier(UUID.fromString("66007e58-0959-40b4-9d31-95aed1e48896"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233818_a_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") - 9.5;
					Affix = new AttributeModifier(UUID.fromString("71c2cd3a-f8a4-4535-8e6c-5c417f52509e"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233826_i_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") - 9.85;
					Affix = new AttributeModifier(UUID.fromString("a5b706fb-9f05-477f-961a-b78d4ef6adb7"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
					itemEvent.addModifier(Attributes.field_233827_j_, Affix);
					AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") - 8.0;
					Affix = new AttributeModifier(UUID.fromString("dc875d93-87f7-49fe-9116-3cf861232712"), "union_upgrade_scrolls.Fabled", AffixLevel, AttributeModifier.Operation.ADDITION);
					itemEvent.addModifier(Attributes.field_233828_k_, Affix);
				}
			}
		}
	}
}
