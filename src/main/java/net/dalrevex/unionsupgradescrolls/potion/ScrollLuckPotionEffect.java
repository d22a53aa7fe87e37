/*
 * Registers the beneficial effect scroll_luck as a mod element, with two hooks into it. Both of
 * its attribute-callback overrides build a map holding only the affected entity under "entity".
 * func_111185_a hands that map to EffectScrollLuckApplyProcedure, and func_111187_a hands it to
 * EffectScrollLuckRemoveProcedure. The amplifier and attribute manager are accepted but never
 * forwarded, so the procedures see only the entity.
 */
package net.dalrevex.unionsupgradescrolls.potion;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.registries.ObjectHolder;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModElements;
import net.dalrevex.unionsupgradescrolls.procedures.EffectScrollLuckApplyProcedure;
import net.dalrevex.unionsupgradescrolls.procedures.EffectScrollLuckRemoveProcedure;

@UnionUpgradeScrollsModElements.ModElement.Tag
public class ScrollLuckPotionEffect extends UnionUpgradeScrollsModElements.ModElement {
	@ObjectHolder("union_upgrade_scrolls:scroll_luck")
	public static final Effect potion = null;

	public ScrollLuckPotionEffect(UnionUpgradeScrollsModElements instance) {
		super(instance, 28);
	}

	@Override
	public void initElements() {
		elements.effects.add(() -> new EffectCustom());
	}

	public static class EffectCustom extends Effect {
		public EffectCustom() {
			super(EffectType.BENEFICIAL, -13312);
			setRegistryName("scroll_luck");
		}

		@Override
		public void func_111185_a(LivingEntity entity, AttributeModifierManager attributeMapIn, int amplifier) {
			// The base method is not called before the procedure here, whereas func_111187_a calls
			// it first.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			EffectScrollLuckApplyProcedure.executeProcedure($_dependencies);
		}

		@Override
		public void func_111187_a(LivingEntity entity, AttributeModifierManager attributeMapIn, int amplifier) {
			// The base behaviour runs before the procedure, so the procedure sees the entity after
			// the base method has finished.
			super.func_111187_a(entity, attributeMapIn, amplifier);
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("entity", entity);
			EffectScrollLuckRemoveProcedure.executeProcedure($_dependencies);
		}
	}
}
