/*
 * Adds attribute modifiers to an item stack whose tag holds a junk affix value of at least 1,
 * whenever Forge fires ItemAttributeModifierEvent for that stack. GlobalTrigger packs the stack
 * and the event into a map and hands it to executeProcedure. That method picks one branch by item
 * class and tag key, checks that the event's slot fits that class, and adds two modifiers derived
 * from the tag value. Weapons and tools, bows and crossbows, and shields each read one shared key,
 * while armor reads a separate key for each slot.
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
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;

/**
 * Holds no state of its own; each call works only from the map it is given.
 */
public class AffixJunkProcedure {
	/**
	 * Registers the static handler below with Forge's event bus, so it needs no manual
	 * registration.
	 */
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			executeProcedure(dependencies);
		}
	}

	/**
	 * Expects "itemstack" as an ItemStack and optionally "event" as an ItemAttributeModifierEvent;
	 * without a matching event it still reads the tags but adds nothing.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present but maps to null returns silently; only a missing key logs a
		// warning.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixJunk!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		AttributeModifier Affix = null;
		double AffixLevel = 0;
		// The branches form an else-if chain, so only the first one whose class test and tag test
		// both hold is taken, even if its slot test then fails.
		if (((itemstack.func_77973_b() instanceof SwordItem) || (itemstack.func_77973_b() instanceof PickaxeItem) || (itemstack.func_77973_b() instanceof AxeItem)
				|| (itemstack.func_77973_b() instanceof ShovelItem) || (itemstack.func_77973_b() instanceof HoeItem) || (itemstack.func_77973_b() instanceof TridentItem))
				&& itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") >= 1) {
			// Weapons and tools get modifiers only when the event asks for the main hand, so they
			// never stack from other slots.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				// With a tag value of 11 this gives 0.75, with 10 it gives -0.25 and with 1 it
				// gives -9.25; as a MULTIPLY_BASE amount it scales field_233825_h_ by that
				// fraction of its base value.
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 10.25);
				// Each branch and each of its two modifiers uses its own fixed UUID, so modifiers
				// from different branches stay apart and repeated firings keep the same identity.
				Affix = new AttributeModifier(UUID.fromString("ea3a881d-d082-4cb3-a330-4a5e3aedbdc1"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233825_h_, Affix);
				// The same tag value minus 12 gives a flat amount: 11 gives -1, 12 gives 0 and 14
				// gives 2, added to field_233828_k_, which every branch targets.
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 12);
				Affix = new AttributeModifier(UUID.fromString("ab38be70-3610-4ead-8f12-50c17f3df809"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if (((itemstack.func_77973_b() instanceof BowItem) || (itemstack.func_77973_b() instanceof CrossbowItem)) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") >= 1) {
			// Bows and crossbows also apply in the main hand, but their scaling modifier goes to
			// field_233821_d_ instead of field_233825_h_.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("01b0e859-6c76-4ee9-b1ba-60735b03b63d"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233821_d_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 12);
				Affix = new AttributeModifier(UUID.fromString("2986ec4f-c9af-4bfa-a12e-f54a6f7dd73b"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if ((itemstack.func_77973_b() instanceof ShieldItem) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") >= 1) {
			// Shields apply only in the off hand and put their scaling modifier on
			// field_233827_j_.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("c3d62a33-c3ad-4428-aa72-057e13e4ba3a"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") - 12);
				Affix = new AttributeModifier(UUID.fromString("f15b4cee-9ca8-4644-b077-232fe0303e31"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if ((itemstack.func_77973_b() instanceof ArmorItem) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_head") >= 1) {
			// The event's slot must equal the slot named in the key, so these modifiers appear
			// only when the event asks for the head slot.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				// All armor branches put the scaling modifier on field_233826_i_; for example, a
				// head value of 12 gives 1.75 here and 0 in the flat modifier below.
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_head") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("28037f4b-06b9-4b83-bd7b-d44745c058f8"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_head") - 12);
				Affix = new AttributeModifier(UUID.fromString("387dd48e-a2bb-4a58-865f-1ab3a1f57308"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if ((itemstack.func_77973_b() instanceof ArmorItem) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_chest") >= 1) {
			// Same pattern as the head branch, keyed on the chest value and the CHEST slot.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_chest") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("c6ab490d-ff4b-417c-977e-b6a769fa8e34"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_chest") - 12);
				Affix = new AttributeModifier(UUID.fromString("d2c26f62-6fae-42f2-9aed-2f0006d242fe"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if ((itemstack.func_77973_b() instanceof ArmorItem) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_legs") >= 1) {
			// Same pattern again, keyed on the legs value and the LEGS slot.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_legs") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("5e9f7db2-779f-4c8d-91af-e91f4e13c2cf"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_legs") - 12);
				Affix = new AttributeModifier(UUID.fromString("3f54b978-63ac-4bc3-bd06-b3733fe34747"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		} else if ((itemstack.func_77973_b() instanceof ArmorItem) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_feet") >= 1) {
			// Last branch in the chain: a feet value is read only if no earlier branch matched.
			if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				// A feet value of 10.25 gives exactly 0 here, so the scaling modifier is added but
				// leaves the base unchanged.
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_feet") - 10.25);
				Affix = new AttributeModifier(UUID.fromString("a7068e1b-b454-449f-a96d-8ca8fe150c64"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_feet") - 12);
				Affix = new AttributeModifier(UUID.fromString("f4c7b1b3-8ef8-4c1a-a871-e6c0c2e384a0"), "union_upgrade_scrolls.Junk", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233828_k_, Affix);
			}
		}
	}
}
