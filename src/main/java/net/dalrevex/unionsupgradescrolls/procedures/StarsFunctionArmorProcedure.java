/*
 * Grants a flat bonus to the attribute field_233826_i_ on shields and armor whose tag data carries
 * a "stars guardian" value, when the item's modifiers for a slot are gathered. The nested
 * GlobalTrigger listener puts each ItemAttributeModifierEvent's stack and the event into a
 * dependency map for executeProcedure. That method picks one branch by item class and
 * slot-specific tag, requires the event's slot to match, and adds one ADDITION modifier worth half
 * the stored value.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;

public class StarsFunctionArmorProcedure {
/**
 * The annotation subscribes this listener on the Forge event bus, so it runs on each posted
 * ItemAttributeModifierEvent.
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

public static void executeProcedure(Map<String, Object> dependencies) {
    // A missing "itemstack" key logs a warning and a null value returns quietly; without an
    // ItemAttributeModifierEvent under "event", the slot checks below fail and nothing is added.
    if (dependencies.get("itemstack") == null) {
            if (!dependencies.containsKey("itemstack"))
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure StarsFunctionArmor!");
            return;
        }
        ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
        AttributeModifier Affix = null;
        double AffixLevel = 0;

    // The shield test comes first and needs the value to be at least 1; chained else-if means only
    // the first passing test is tried.
    if (((itemstack).func_77973_b() instanceof ShieldItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") >= 1)) {
        // Shields only gain the bonus when the event is for the off hand.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        // Example: a stored value of 4 gives 4 * 0.5 = 2.0, added as a flat amount to the
        // attribute.
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") * 0.5;
        // A fixed UUID per slot keeps this modifier's identity the same on every event for the
        // stack.
        Affix = new AttributeModifier(UUID.fromString("e8c4552b-8c51-4de6-90e2-809621b1e469"), "union_upgrade_scrolls.Guardian", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") * 0.5;
        Affix = new AttributeModifier(UUID.fromString("f64340d5-ea43-41d5-b28a-0e44197df0a5"), "union_upgrade_scrolls.Guardian", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") >= 1)) {
        // As with the head, the bonus applies only when the event's slot matches the tag that was
        // read.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") * 0.5;
        Affix = new AttributeModifier(UUID.fromString("4b441feb-050f-4fc6-83ae-7cd94c641f08"), "union_upgrade_scrolls.Guardian", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") * 0.5;
        Affix = new AttributeModifier(UUID.fromString("aac3a206-721b-4655-b84e-95a7043caa4f"), "union_upgrade_scrolls.Guardian", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        // Each armor slot uses the same half-of-value rule; a stack that passes none of the tag
        // tests gets no modifier.
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") * 0.5;
        Affix = new AttributeModifier(UUID.fromString("67b7b454-0994-4d85-b722-7a58168dbeeb"), "union_upgrade_scrolls.Guardian", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    }
}
}
