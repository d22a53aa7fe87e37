/*
 * Adds an affix rarity line to item tooltips on the client. GlobalTrigger.onItemTooltip runs on
 * each tooltip event, packs the tooltip list, player, event and stack into a map, and hands it to
 * executeProcedure. executeProcedure reads only "itemstack" and "tooltip". It checks that the
 * stack's func_77973_b() result is one of ten equipment classes and that the
 * "mod:tag_affix_applied" value is exactly 1, then appends a blank line and one label chosen from
 * seven tiers. The list is changed in place, so the added lines appear in the tooltip the event
 * carries.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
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
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;

public class AddAffixDescriptionProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is missing from the map logs a warning, while a key that is present with a
		// null value returns silently; in both cases the tooltip is left untouched.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AddAffixDescription!");
			return;
		}
		if (dependencies.get("tooltip") == null) {
			if (!dependencies.containsKey("tooltip"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency tooltip for procedure AddAffixDescription!");
			return;
		}
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		// Unchecked cast: the map value must be a list that accepts additions, since the label
		// lines are appended straight to it.
		List<ITextComponent> tooltip = (List<ITextComponent>) dependencies.get("tooltip");
		// The applied value must equal 1 exactly, so a stack whose value is 0, 2 or 0.5 gets no
		// label even when tier keys are set. The class test is an OR chain, so any subclass of
		// these ten classes also qualifies.
		if (((itemstack.func_77973_b() instanceof SwordItem) || (itemstack.func_77973_b() instanceof PickaxeItem) || (itemstack.func_77973_b() instanceof AxeItem)
				|| (itemstack.func_77973_b() instanceof ShovelItem) || (itemstack.func_77973_b() instanceof HoeItem) || (itemstack.func_77973_b() instanceof ShieldItem)
				|| (itemstack.func_77973_b() instanceof ArmorItem) || (itemstack.func_77973_b() instanceof BowItem) || (itemstack.func_77973_b() instanceof CrossbowItem)
				|| (itemstack.func_77973_b() instanceof TridentItem)) && itemstack.func_196082_o().func_74769_h("mod:tag_affix_applied") == 1) {
			// Tiers are tried from Fabled down to Junk, and the first tier with any of its five
			// keys (plain, head, chest, legs, feet) at 1 or more wins. For example, a stack with
			// fabled_head = 1 and junk = 1 shows only Fabled.
			if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_fabled_feet") >= 1)) {
				// The blank entry puts a spacer line between the existing tooltip text and the
				// affix label.
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A70\u00A7k Fabled"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_mythical_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A7c Mythical"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_godly") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_godly_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_godly_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_godly_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_godly_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A7e Godly"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_refined_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A75 Refined"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_unique_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A7b Unique"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_ordinary_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent("✪ Affix:\u00A7a Ordinary"));
			} else if ((itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_head") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_chest") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_legs") >= 1)
					|| (itemstack.func_196082_o().func_74769_h("mod:tag_affix_junk_feet") >= 1)) {
				tooltip.add(new StringTextComponent(" "));
				// Junk is the last branch with no else after it, so a stack whose applied value is
				// 1 but has no tier key at 1 or more gets neither the spacer nor a label.
				tooltip.add(new StringTextComponent("✪ Affix:\u00A7f Junk"));
			}
		}
	}

	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		/**
		 * Marked client-only, so the handler is stripped from a dedicated server, where item
		 * tooltips are never built.
		 */
		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void onItemTooltip(ItemTooltipEvent event) {
			// Tooltip events that carry no player, such as those built before a world is loaded,
			// are skipped and get no affix line.
			if (event != null && event.getPlayer() != null) {
				Entity entity = event.getPlayer();
				ItemStack itemStack = event.getItemStack();
				List<ITextComponent> tooltip = event.getToolTip();
				Map<String, Object> dependencies = new HashMap<>();
				dependencies.put("tooltip", tooltip);
				// The "entity" and "event" entries are added to the map, but executeProcedure
				// never reads them.
				dependencies.put("entity", entity);
				dependencies.put("event", event);
				dependencies.put("itemstack", itemStack);
				executeProcedure(dependencies);
			}
		}
	}
}
