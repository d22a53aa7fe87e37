/*
 * Adds extra attribute modifiers to item stacks that carry a "unique" affix value in their tag
 * data, at the moment the item's modifiers for an equipment slot are gathered. The nested
 * GlobalTrigger listener puts each ItemAttributeModifierEvent's stack and the event itself into a
 * dependency map and passes it to executeProcedure, which can also be called directly with such a
 * map. executeProcedure picks one branch by item class and tag value and checks that the event's
 * slot matches that branch. It then derives each modifier amount by subtracting a fixed offset
 * from the stored value. No state is kept between calls, and every event builds fresh modifiers.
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

public class AffixUniqueProcedure {
/**
 * The annotation registers this class on the Forge event bus, so addAttributeModifier runs on each
 * posted ItemAttributeModifierEvent without explicit registration.
 */
@Mod.EventBusSubscriber
private static class GlobalTrigger {
    @SubscribeEvent
    public static void addAttributeModifier(ItemAttributeModifierEvent event) {
        // The keys must match the names executeProcedure reads, "itemstack" and "event"; any other
        // spelling leaves the procedure without its input.
        Map<String, Object> dependencies = new HashMap<>();
        dependencies.put("itemstack", event.getItemStack());
        dependencies.put("event", event);
        executeProcedure(dependencies);
    }
}

/**
 * Expects "itemstack" to hold an ItemStack and, for anything to be added, "event" to hold an
 * ItemAttributeModifierEvent; the only result is the addModifier calls made on that event.
 */
public static void executeProcedure(Map<String, Object> dependencies) {
    // A missing key logs a warning, while a key present with a null value returns quietly; in both
    // cases no modifier is added.
    if (dependencies.get("itemstack") == null) {
            if (!dependencies.containsKey("itemstack"))
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixUnique!");
            return;
        }
        ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
        // Affix and AffixLevel are reused for each modifier in turn, so every amount is recomputed
        // right before its modifier is built.
        AttributeModifier Affix = null;
        double AffixLevel = 0;
    // The branches are chained with else-if, so only the first item class and tag test that passes
    // is tried; swords, tools and tridents need the unique value to be at least 1.
    if ((((itemstack).func_77973_b() instanceof SwordItem) || ((itemstack).func_77973_b() instanceof PickaxeItem) || ((itemstack).func_77973_b() instanceof AxeItem) || ((itemstack).func_77973_b() instanceof ShovelItem)
            || ((itemstack).func_77973_b() instanceof HoeItem) || ((itemstack).func_77973_b() instanceof TridentItem)) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") >= 1)) {
        // Modifiers are added only when the event is for the main hand, so the same tool queried
        // for the off hand or an armor slot gets nothing from this branch.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        // Example: a stored value of 10 gives 10 - 9.8 = 0.2 (up to double rounding), and as
        // MULTIPLY_BASE this adds 0.2 times the attribute's base value.
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.8;
        // Each attribute and slot pairing uses its own fixed UUID, so this modifier keeps the same
        // identity every time the event fires for the stack.
        Affix = new AttributeModifier(UUID.fromString("4f2793b4-e327-4b60-9598-ac41f7a796b9"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233825_h_, Affix);
        // The second amount uses a larger offset, so a value of 10 yields 0.1 instead of 0.2.
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("ec66fd1c-e32c-4de9-80f1-2fa68ad840c4"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233823_f_, Affix);
        }
    } else if ((((itemstack).func_77973_b() instanceof BowItem) || ((itemstack).func_77973_b() instanceof CrossbowItem)) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.8;
        Affix = new AttributeModifier(UUID.fromString("71cbfe43-e48e-4b14-82ba-777aec55060a"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        // The first amount goes to Forge's swim speed attribute, which is registered through
        // ForgeMod rather than Attributes.
        _event.addModifier(ForgeMod.SWIM_SPEED.get(), Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("3cc83e10-d51a-4619-a545-fccce56b101f"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233821_d_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ShieldItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.9;
        // Both shield amounts use the 9.9 offset, but this one is ADDITION: a value of 10 adds a
        // flat 0.1, while the next adds 0.1 times the base value.
        Affix = new AttributeModifier(UUID.fromString("5d705a78-ca8e-4417-bdc6-43321a940651"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.ADDITION);
        _event.addModifier(Attributes.field_233820_c_, Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("8456bb6e-a878-40ac-823d-62f124d313e3"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233827_j_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_head") >= 1)) {
        // The slot check limits the bonus to the slot named by the tag that was read.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        // Armor uses 9.95 for the first amount: a value of 10 gives 0.05, and the second modifier
        // below gives 0.1.
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_head") - 9.95;
        Affix = new AttributeModifier(UUID.fromString("6320ae56-4230-4762-991d-3708624266a2"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233818_a_, Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_head") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("03002661-68ea-4b97-8324-1a5e3a83f48d"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_chest") >= 1)) {
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_chest") - 9.95;
        // The attributes match the head branch, but a separate UUID per slot keeps the chest
        // modifiers apart from the head ones.
        Affix = new AttributeModifier(UUID.fromString("05dcf15f-1530-4f6a-a09a-2a41447029bf"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233818_a_, Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_chest") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("e2b38b0f-ddf6-414e-9cd6-3ac835b48637"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_legs") >= 1)) {
        // The legs branch repeats the head and chest pattern with its own tag, slot and UUIDs.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_legs") - 9.95;
        Affix = new AttributeModifier(UUID.fromString("1fff42ad-4c84-4014-a954-842b3c2a6e7d"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233818_a_, Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_legs") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("0d0da053-d963-41fb-ad08-276ffa2f92c1"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    } else if (((itemstack).func_77973_b() instanceof ArmorItem) && (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_feet") >= 1)) {
        // The feet branch is the last test; an armor stack that passes none of the four tag tests
        // gets no modifier here.
        if (dependencies.get("event") instanceof ItemAttributeModifierEvent && ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET) {
        ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_feet") - 9.95;
        Affix = new AttributeModifier(UUID.fromString("06010f83-000d-4f1f-98bf-fb51368b5bee"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233818_a_, Affix);
        AffixLevel = itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_feet") - 9.9;
        Affix = new AttributeModifier(UUID.fromString("57b48afa-3286-4fc5-aba7-c3854f3dd9a0"), "union_upgrade_scrolls.Unique", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
        _event.addModifier(Attributes.field_233826_i_, Affix);
        }
    }
}
}
