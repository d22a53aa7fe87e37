/*
 * Tests how affix and star tags on an item stack become attribute modifiers and tooltip lines.
 * Each test writes double tags onto a vanilla stack. It then reads the per-slot modifier map or
 * the rendered tooltip, so only the stack's tags, not any scroll use, drive the results. The final
 * test calls AddStarsProcedure directly to check its dependency handling against the warnings Game
 * captures.
 */
package net.dalrevex.unionsupgradescrolls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.ForgeMod;
import net.dalrevex.unionsupgradescrolls.procedures.AddStarsProcedure;

/**
 * The affix and star handlers (attribute modifiers and tooltip lines), reached through the host's
 * events.
 */
class HandlersTest {
	private final Game game = new Game();

	/**
	 * Collects the amount of each modifier for one attribute in one slot; an attribute with no
	 * entry gives an empty list rather than null.
	 */
	private static List<Double> amounts(ItemStack stack, EquipmentSlotType slot, Attribute attribute) {
		List<Double> amounts = new ArrayList<>();
		stack.func_111283_C(slot).getOrDefault(attribute, Collections.emptyList()).forEach(modifier -> amounts.add(modifier.func_111164_d()));
		return amounts;
	}

	@Test
	void affixTagsAddTheirModifiersInTheMainHand() {
		ItemStack sword = Game.stack("minecraft:iron_sword");
		// A fabled tag on a sword yields exactly one modifier amount on each of three attributes
		// in the main hand: 1.0, 0.5 and 1.5. The map holds four attributes in all, and nothing
		// applies in the off hand.
		sword.func_196082_o().func_74780_a("mod:tag_affix_fabled", 10);
		Map<Attribute, Collection<AttributeModifier>> modifiers = sword.func_111283_C(EquipmentSlotType.MAINHAND);
		assertEquals(Collections.singletonList(1.0), amounts(sword, EquipmentSlotType.MAINHAND, Attributes.field_233825_h_));
		assertEquals(Collections.singletonList(0.5), amounts(sword, EquipmentSlotType.MAINHAND, Attributes.field_233823_f_));
		assertEquals(Collections.singletonList(1.5), amounts(sword, EquipmentSlotType.MAINHAND, ForgeMod.REACH_DISTANCE.get()));
		assertEquals(4, modifiers.size());
		assertTrue(sword.func_111283_C(EquipmentSlotType.OFFHAND).isEmpty());

		ItemStack junk = Game.stack("minecraft:iron_sword");
		// Junk gives a negative amount, -2.0, showing a lower tier can take an attribute away
		// rather than add to it.
		junk.func_196082_o().func_74780_a("mod:tag_affix_junk", 10);
		assertEquals(Collections.singletonList(-2.0), amounts(junk, EquipmentSlotType.MAINHAND, Attributes.field_233828_k_));
	}

	@Test
	void eachItemKindGetsItsAffixOnlyInItsOwnSlot() {
		ItemStack shield = Game.stack("minecraft:shield");
		// A shield's affix shows only in OFFHAND and a helmet's only in HEAD. Each kind is read in
		// its own slot, and the other slots stay empty.
		shield.func_196082_o().func_74780_a("mod:tag_affix_godly", 10);
		assertEquals(1, amounts(shield, EquipmentSlotType.OFFHAND, Attributes.field_233827_j_).size());
		assertTrue(shield.func_111283_C(EquipmentSlotType.MAINHAND).isEmpty());

		ItemStack bow = Game.stack("minecraft:bow");
		// The bow gets a single 4.0 modifier on field_233824_g_ but no field_233823_f_ entry, so
		// its mythical tier differs from a sword's set.
		bow.func_196082_o().func_74780_a("mod:tag_affix_mythical", 10);
		assertEquals(Collections.singletonList(4.0), amounts(bow, EquipmentSlotType.MAINHAND, Attributes.field_233824_g_));
		assertTrue(amounts(bow, EquipmentSlotType.MAINHAND, Attributes.field_233823_f_).isEmpty());

		ItemStack helmet = Game.stack("minecraft:iron_helmet");
		helmet.func_196082_o().func_74780_a("mod:tag_affix_unique_head", 10);
		assertEquals(1, amounts(helmet, EquipmentSlotType.HEAD, Attributes.field_233818_a_).size());
		assertTrue(helmet.func_111283_C(EquipmentSlotType.CHEST).isEmpty());

		// A per-slot tag of a tool-kind item is not read: the sword only looks at its own tag.
		ItemStack sword = Game.stack("minecraft:iron_sword");
		sword.func_196082_o().func_74780_a("mod:tag_affix_refined_head", 10);
		assertTrue(sword.func_111283_C(EquipmentSlotType.MAINHAND).isEmpty());
	}

	@Test
	void guardianStarsAddHalfAnArmorPointEachInTheirSlot() {
		ItemStack helmet = game.put(EquipmentSlotType.HEAD, "minecraft:iron_helmet");
		// Each star adds 0.5 armour in the matching slot: 3 stars give 1.5, 15 give 7.5, and a
		// shield's 4 give 2.0.
		helmet.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 3);
		assertEquals(Collections.singletonList(1.5), amounts(helmet, EquipmentSlotType.HEAD, Attributes.field_233826_i_));
		assertTrue(helmet.func_111283_C(EquipmentSlotType.FEET).isEmpty());

		ItemStack boots = Game.stack("minecraft:iron_boots");
		boots.func_196082_o().func_74780_a("mod:tag_stars_guardian_feet", 15);
		assertEquals(Collections.singletonList(7.5), amounts(boots, EquipmentSlotType.FEET, Attributes.field_233826_i_));

		ItemStack shield = Game.stack("minecraft:shield");
		shield.func_196082_o().func_74780_a("mod:tag_stars_guardian", 4);
		assertEquals(Collections.singletonList(2.0), amounts(shield, EquipmentSlotType.OFFHAND, Attributes.field_233826_i_));
	}

	@Test
	void tooltipsShowTheAffixAndTheStars() {
		ItemStack sword = Game.stack("minecraft:iron_sword");
		// The affix line needs the applied tag as well as a tier tag. Five magician stars render
		// as five filled and ten empty stars, in three groups of five.
		sword.func_196082_o().func_74780_a("mod:tag_affix_applied", 1);
		sword.func_196082_o().func_74780_a("mod:tag_affix_godly", 10);
		sword.func_196082_o().func_74780_a("mod:tag_stars_magician", 5);
		List<String> lines = game.tooltip(sword);
		assertTrue(lines.contains("✪ Affix:\u00a7e Godly"), lines.toString());
		assertTrue(lines.contains("✪ Scroll:§e Magician +5 "), lines.toString());
		assertTrue(lines.contains("§e★★★★★ ☆☆☆☆☆ ☆☆☆☆☆"), lines.toString());
		// Six lines in total: the asserted affix, scroll and star lines plus three others the test
		// does not pin down.
		assertEquals(6, lines.size());
	}

	@Test
	void theHighestAffixTierIsShownAndOnlyWhileTheAffixIsApplied() {
		ItemStack chestplate = Game.stack("minecraft:iron_chestplate");
		// Without the applied tag only one line appears despite two tier tags. Once applied,
		// mythical is shown at index 2 and junk is not, so the higher tier wins and only one affix
		// line is added.
		chestplate.func_196082_o().func_74780_a("mod:tag_affix_junk_chest", 10);
		chestplate.func_196082_o().func_74780_a("mod:tag_affix_mythical_chest", 10);
		assertEquals(1, game.tooltip(chestplate).size());
		chestplate.func_196082_o().func_74780_a("mod:tag_affix_applied", 1);
		assertEquals("✪ Affix:\u00a7c Mythical", game.tooltip(chestplate).get(2));
		assertEquals(3, game.tooltip(chestplate).size());
	}

	@Test
	void aMissingDependencyIsLoggedButANullOneIsNot() {
		List<Object> tooltip = new ArrayList<>();
		Map<String, Object> dependencies = new HashMap<>();
		dependencies.put("tooltip", tooltip);
		Game.WARNINGS.clear();
		// With no itemstack key the procedure logs exactly one warning and returns. A key mapped
		// to null counts as present: nothing further is logged, and the tooltip list stays empty
		// in both runs.
		AddStarsProcedure.executeProcedure(dependencies);
		assertEquals(Collections.singletonList("Failed to load dependency itemstack for procedure AddStars!"), Game.WARNINGS);
		dependencies.put("itemstack", null);
		AddStarsProcedure.executeProcedure(dependencies);
		assertEquals(1, Game.WARNINGS.size());
		assertTrue(tooltip.isEmpty());
	}
}
