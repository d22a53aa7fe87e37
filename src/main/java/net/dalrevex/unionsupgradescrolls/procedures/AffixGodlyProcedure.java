/*
 * Adds extra attribute modifiers to tools, weapons, bows, shields and armor whose stack data holds
 * a godly affix value, while Forge builds that item's modifiers for an equipment slot. The nested
 * GlobalTrigger receives each ItemAttributeModifierEvent, puts the stack and the event into a map,
 * and hands it to executeProcedure. executeProcedure picks one branch from the item's class and
 * the affix key it finds, checks that the event's slot fits that branch, and adds three modifiers.
 * Each modifier amount is the stored affix value minus a fixed offset.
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

public class AffixGodlyProcedure {

	/**
	 * Walks an else-if chain, so at most one branch runs per call. Only the first branch whose
	 * item class and affix key both match can add modifiers. It returns nothing and works only
	 * through addModifier on the event taken from the map.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing "itemstack" key logs a warning before returning. A key that is present but
		// mapped to null returns without logging.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AffixGodly!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		//Specialized modifiers
		AttributeModifier Affix = null;
		// Affix and AffixLevel are overwritten before each addModifier call, so the three
		// modifiers in a branch never share an amount or a UUID.
		double AffixLevel = 0;
		
		// Swords, pickaxes, axes, shovels, hoes and tridents share one branch. The gate only needs
		// the stored value to be at least 1, so the offsets below can still give negative amounts;
		// a stored 5 gives 5 - 9.4 = -4.4.
		if (((((itemstack).func_77973_b() instanceof SwordItem)) || (((itemstack).func_77973_b() instanceof PickaxeItem)) || (((itemstack).func_77973_b() instanceof AxeItem)) || (((itemstack).func_77973_b() instanceof ShovelItem)) || (((itemstack).func_77973_b() instanceof HoeItem)) || (((itemstack).func_77973_b() instanceof TridentItem)))
		   && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") >= 1)) {
			// The event is raised separately for each slot, and this branch only adds modifiers
			// for the main-hand query. A sword in any other slot matches this branch, adds nothing
			// and ends the chain.
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				// With a stored value of 10 this amount is 10 - 9.4 = 0.6. Under MULTIPLY_BASE the
				// attribute then gains 0.6 times its base value.
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.4;
				// The UUID is a fixed literal, so every firing of the event builds this modifier
				// with the same identity instead of a new random one.
				Affix = new AttributeModifier(UUID.fromString("3423ff08-ceae-4796-a585-27f4a9db9aa2"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233825_h_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("758866a5-9e9d-4881-95c3-a83b850d0b25"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233823_f_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.5;
				// This one uses ADDITION, so the amount is added as a flat value. A stored 10
				// gives a flat +0.5.
				Affix = new AttributeModifier(UUID.fromString("82d547dc-12c2-48e4-8246-5dc7f46a5f97"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(ForgeMod.REACH_DISTANCE.get(), Affix);
			}
		} else if (((((itemstack).func_77973_b() instanceof BowItem)) || ((((itemstack).func_77973_b() instanceof CrossbowItem)))) 
				&& ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") >= 1)) {
			// Bows and crossbows are also limited to the main hand. Because this check sits inside
			// the branch, a bow queried for another slot falls through to nothing.
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.MAINHAND)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.4;
				Affix = new AttributeModifier(UUID.fromString("e5dc40ba-00aa-4aaf-86c6-66c642c30318"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(ForgeMod.SWIM_SPEED.get(), Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("9c75f163-850d-486d-a608-b6a89311a8a9"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233821_d_, Affix);
				// The smaller offset gives a larger flat bonus here. A stored 10 gives 10 - 8 = +2
				// through ADDITION.
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 8;
				Affix = new AttributeModifier(UUID.fromString("3c3a9829-db1b-4e5c-af23-71fe1a1b6c77"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233824_g_, Affix);
			}
		} else if ((((itemstack).func_77973_b() instanceof ShieldItem)) && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") >= 1)) {
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.OFFHAND)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.8;
				Affix = new AttributeModifier(UUID.fromString("92e4e64c-2515-49ba-85e6-7b6573705198"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.ADDITION);
				_event.addModifier(Attributes.field_233820_c_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.8;
				Affix = new AttributeModifier(UUID.fromString("6ec59944-b58b-4aeb-9d4e-ecc80242ebae"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly") - 9.9;
				Affix = new AttributeModifier(UUID.fromString("f14ac119-1319-4fe7-b480-21d52f5fbfaf"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233821_d_, Affix);
			}
		} else if ((((itemstack).func_77973_b() instanceof ArmorItem)) && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_head") >= 1)) {
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.HEAD)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				// A stored 10 gives 0.15, 0.3 and 0.05 for the three multipliers in order. All
				// three use MULTIPLY_BASE.
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_head") - 9.85;
				Affix = new AttributeModifier(UUID.fromString("67781a33-663f-4e0f-a3db-b05e2f80a4a8"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233818_a_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_head") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("ad380879-282f-455d-b294-49fd872bdaff"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_head") - 9.95;
				Affix = new AttributeModifier(UUID.fromString("e6fcf53b-6a82-4eb1-afc9-0d9f31f3b26b"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
			}
		} else if ((((itemstack).func_77973_b() instanceof ArmorItem)) && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_chest") >= 1)) {
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.CHEST)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_chest") - 9.85;
				Affix = new AttributeModifier(UUID.fromString("25c1ee25-4771-41d4-ad64-f9f2ec9b5e49"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233818_a_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_chest") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("38da2ef1-1338-4c8c-9793-455c6c1073db"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_chest") - 9.95;
				Affix = new AttributeModifier(UUID.fromString("c7b42da7-0440-438e-b3e7-247520cfc051"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
			}
		} else if ((((itemstack).func_77973_b() instanceof ArmorItem)) && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_legs") >= 1)) {
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.LEGS)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_legs") - 9.85;
				Affix = new AttributeModifier(UUID.fromString("42ff427f-a2b7-4d3d-92cb-47fc5895de16"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233818_a_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_legs") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("c3270e88-66e0-411a-b777-266b9f53f93f"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_legs") - 9.95;
				Affix = new AttributeModifier(UUID.fromString("1fb5bdbb-9356-4fb5-b72f-d0a9066d3738"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
			}
		} else if ((((itemstack).func_77973_b() instanceof ArmorItem)) && ((itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_feet") >= 1)) {
			if ((dependencies.get("event") instanceof ItemAttributeModifierEvent 
			&& ((ItemAttributeModifierEvent) dependencies.get("event")).getSlotType() == EquipmentSlotType.FEET)) {
				ItemAttributeModifierEvent _event = (ItemAttributeModifierEvent) dependencies.get("event");
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_feet") - 9.85;
				Affix = new AttributeModifier(UUID.fromString("5639bf7d-fa25-4c35-ba28-7972687c978f"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233818_a_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_feet") - 9.7;
				Affix = new AttributeModifier(UUID.fromString("262ee36d-c386-46b5-abe9-78f525c37c3d"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233826_i_, Affix);
				AffixLevel = (itemstack).func_196082_o().func_74769_h("mod:tag_affix_godly_feet") - 9.95;
				Affix = new AttributeModifier(UUID.fromString("f71bd342-d0c6-464a-adec-d85a072d5973"), "union_upgrade_scrolls.Godly", AffixLevel, AttributeModifier.Operation.MULTIPLY_BASE);
				_event.addModifier(Attributes.field_233827_j_, Affix);
			}
		}
	}
	
	/**
	 * Mod.EventBusSubscriber registers the static SubscribeEvent methods of this class on the
	 * Forge event bus. No manual registration call is needed.
	 */
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		@SubscribeEvent
		public static void addAttributeModifier(ItemAttributeModifierEvent event) {
			// A new map is built for every event, so no state is carried between slots or items.
			// It holds both keys that executeProcedure reads.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("itemstack", event.getItemStack());
			dependencies.put("event", event);
			// The call is synchronous, so any modifiers are added to this event before the handler
			// returns.
			executeProcedure(dependencies);
		}
	}
}
