/*
 * Adds scroll lines to the client-side tooltip of tools, weapons, shields and armour that carry
 * scroll levels. The nested GlobalTrigger receives each item tooltip event, packs the stack and
 * the tooltip list into a string-keyed map and hands it to executeProcedure. That method reads
 * seven numeric values through func_196082_o().func_74769_h, one per scroll key. For a qualifying
 * item it adds a blank spacer, a yellow name-and-level line and a row of fifteen filled or hollow
 * stars to the same list the game renders.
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

public class AddStarsProcedure {
	@Mod.EventBusSubscriber
	private static class GlobalTrigger {
		/**
		 * Marked client-only, because tooltips are built on the client. The method is absent from
		 * a dedicated server build, so nothing may call it from common code.
		 */
		@OnlyIn(Dist.CLIENT)
		@SubscribeEvent
		public static void onItemTooltip(ItemTooltipEvent event) {
			// A tooltip event with no player attached adds nothing. The map below is built only
			// when both the event and its player exist.
			if (event == null || event.getPlayer() == null)
				return;
			Entity entity = event.getPlayer();
			ItemStack itemStack = event.getItemStack();
			// This is the event's own tooltip list, not a copy, so lines that executeProcedure
			// adds appear in the tooltip being shown.
			List<ITextComponent> tooltip = event.getToolTip();
			// executeProcedure looks up "itemstack" and "tooltip" by these exact strings. Renaming
			// either key here, or there, makes the lookup return null and the procedure exit
			// early.
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("tooltip", tooltip);
			dependencies.put("entity", entity);
			dependencies.put("event", event);
			dependencies.put("itemstack", itemStack);
			executeProcedure(dependencies);
		}
	}

	/**
	 * Expects a map holding an ItemStack under "itemstack" and a List of text components under
	 * "tooltip". It appends to that list in place and returns nothing; the caller sees the result
	 * only through the list.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key and a key mapped to null both end the call. Only a missing key is logged
		// as a warning; a present null returns silently.
		if (dependencies.get("itemstack") == null) {
			if (!dependencies.containsKey("itemstack"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency itemstack for procedure AddStars!");
			return;
		}
		// Checked the same way as "itemstack", so a call that lacks both keys logs only the
		// itemstack warning before returning.
		if (dependencies.get("tooltip") == null) {
			if (!dependencies.containsKey("tooltip"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency tooltip for procedure AddStars!");
			return;
		}
		// The casts are unchecked. A non-ItemStack value under "itemstack" throws
		// ClassCastException here instead of being skipped.
		ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
		List<ITextComponent> tooltip = (List<ITextComponent>) dependencies.get("tooltip");
		// Both halves must hold before any line is added. The item must be an instance of one of
		// the ten listed item classes, and at least one of the seven keys must read 1 or more. A
		// stack whose seven values are all below 1 leaves the tooltip untouched, even if it is a
		// sword or armour.
		if ((itemstack.func_77973_b() instanceof SwordItem || itemstack.func_77973_b() instanceof PickaxeItem
				|| itemstack.func_77973_b() instanceof AxeItem || itemstack.func_77973_b() instanceof ShovelItem
				|| itemstack.func_77973_b() instanceof HoeItem || itemstack.func_77973_b() instanceof ShieldItem
				|| itemstack.func_77973_b() instanceof ArmorItem || itemstack.func_77973_b() instanceof BowItem
				|| itemstack.func_77973_b() instanceof CrossbowItem || itemstack.func_77973_b() instanceof TridentItem)
				&& (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") >= 1
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") >= 1)) {
			// Scroll name and level; the ".0" of the stored double is blanked out
			if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") >= 1) {
				// An empty line separates the scroll block from the tooltip lines above it.
				tooltip.add(new StringTextComponent(" "));
				// The level is concatenated in its decimal form and every ".0" is replaced by a
				// space. A value of 3 therefore shows as "Magician +3 ", while 2.5 keeps its
				// fraction and shows as "+2.5". The "§e" code turns the rest of the line yellow.
				tooltip.add(new StringTextComponent(
						("✪ Scroll:§e Magician +" + itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician"))
								.replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") >= 1) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(
						("✪ Scroll:§e Berserker +" + itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker"))
								.replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") >= 1) {
				// The general guardian key outranks the four slot-specific guardian keys below.
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(
						("✪ Scroll:§e Guardian +" + itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian"))
								.replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") >= 1) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(
						("✪ Scroll:§e Guardian +" + itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head"))
								.replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") >= 1) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(("✪ Scroll:§e Guardian +"
						+ itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest")).replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") >= 1) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(("✪ Scroll:§e Guardian +"
						+ itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs")).replace(".0", " ")));
			} else if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") >= 1) {
				tooltip.add(new StringTextComponent(" "));
				tooltip.add(new StringTextComponent(("✪ Scroll:§e Guardian +"
						+ itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet")).replace(".0", " ")));
			}
			// Star row for levels 1 to 15, one filled star per level
			if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 1
					|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 1)) {
				// Each level test in this ladder descends only when none of the seven keys equals
				// that level. Its else branch adds the row for that level. So the smallest level
				// from 1 upward that any key equals picks the row, across all seven keys. With
				// berserker 4, the tests for 1, 2 and 3 find no match, the test for 4 matches, and
				// its else adds four filled stars.
				if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 2
						|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 2)) {
					// Level tests compare with ==, so only whole numbers pick a row. A value such
					// as 3.5 passes the gate at the top, gets a name line, and still falls through
					// every level here.
					if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 3
							|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 3)) {
						if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 4
								|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 4)) {
							if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 5
									|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 5)) {
								// The row is split into three groups of five separated by spaces.
								// Levels 6 to 10 fill the second group after the first is full.
								if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 6
										|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 6)) {
									if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 7
											|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 7)) {
										if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 8
												|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 8)) {
											if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 9
													|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 9)) {
												// From level 11 the first two groups are full and
												// the third group fills one star per level.
												if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 10
														|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 10)) {
													if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 11
															|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 11)) {
														if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 12
																|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 12)) {
															if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 13
																	|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 13)) {
																if (!(itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 14
																		|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 14
																		|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 14
																		|| itemstack.func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_head") == 14
																		|| itemstack.func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_chest") == 14
																		|| itemstack.func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_legs") == 14
																		|| itemstack.func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_feet") == 14)) {
																	// This is the innermost test, reached only when no
																	// key equals 1 through 14. If no key equals 15
																	// either, as with a level of 16, the tooltip gets
																	// the name line but no star row.
																	if (itemstack.func_196082_o().func_74769_h("mod:tag_stars_magician") == 15
																			|| itemstack.func_196082_o()
																					.func_74769_h("mod:tag_stars_berserker") == 15
																			|| itemstack.func_196082_o().func_74769_h("mod:tag_stars_guardian") == 15
																			|| itemstack.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_head") == 15
																			|| itemstack.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_chest") == 15
																			|| itemstack.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_legs") == 15
																			|| itemstack.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_feet") == 15) {
																		// Level 15 fills all three groups with no hollow
																		// stars left.
																		tooltip.add(new StringTextComponent(
																				"§e★★★★★ ★★★★★ ★★★★★"));
																	}
																} else {
																	// Level 14: fourteen filled stars and one hollow
																	// star at the end of the third group.
																	tooltip.add(new StringTextComponent("§e★★★★★ ★★★★★ ★★★★☆"));
																}
															} else {
																tooltip.add(new StringTextComponent("§e★★★★★ ★★★★★ ★★★☆☆"));
															}
														} else {
															tooltip.add(new StringTextComponent("§e★★★★★ ★★★★★ ★★☆☆☆"));
														}
													} else {
														tooltip.add(new StringTextComponent("§e★★★★★ ★★★★★ ★☆☆☆☆"));
													}
												} else {
													// Level 10 completes the first two groups and leaves
													// the third group hollow.
													tooltip.add(new StringTextComponent("§e★★★★★ ★★★★★ ☆☆☆☆☆"));
												}
											} else {
												tooltip.add(new StringTextComponent("§e★★★★★ ★★★★☆ ☆☆☆☆☆"));
											}
										} else {
											tooltip.add(new StringTextComponent("§e★★★★★ ★★★☆☆ ☆☆☆☆☆"));
										}
									} else {
										tooltip.add(new StringTextComponent("§e★★★★★ ★★☆☆☆ ☆☆☆☆☆"));
									}
								} else {
									tooltip.add(new StringTextComponent("§e★★★★★ ★☆☆☆☆ ☆☆☆☆☆"));
								}
							} else {
								// Level 5 fills exactly the first group; the other ten stars stay
								// hollow.
								tooltip.add(new StringTextComponent("§e★★★★★ ☆☆☆☆☆ ☆☆☆☆☆"));
							}
						} else {
							tooltip.add(new StringTextComponent("§e★★★★☆ ☆☆☆☆☆ ☆☆☆☆☆"));
						}
					} else {
						tooltip.add(new StringTextComponent("§e★★★☆☆ ☆☆☆☆☆ ☆☆☆☆☆"));
					}
				} else {
					tooltip.add(new StringTextComponent("§e★★☆☆☆ ☆☆☆☆☆ ☆☆☆☆☆"));
				}
			} else {
				// Level 1 is the outermost case: if any key equals 1, this row wins regardless of
				// higher levels on other keys. A stack with guardian 1 and magician 9 shows
				// "Magician +9 " above a single filled star.
				tooltip.add(new StringTextComponent("§e★☆☆☆☆ ☆☆☆☆☆ ☆☆☆☆☆"));
			}
		}
	}
}
