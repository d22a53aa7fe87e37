/*
 * Resolves one use of an upgrade scroll against the stack in an entity's LEGS slot, tracking a
 * level stored under mod:tag_stars_guardian_legs on that stack's tag. A random roll, shifted by
 * the scrollluckcheck player variable, chooses between raising the level and a failure path. On
 * failure, the stack's Unbreakable value and the holyscrollcheck player variable decide whether
 * the level is kept, reset to 0, or reset with the leggings also destroyed. Every outcome plays
 * sounds or particles through server commands, and each non-maximum outcome for a player removes
 * one scroll. The caller supplies a dependency map holding "world" and "entity".
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll11Item;

/**
 * Holds no state; each call re-reads the equipment and the player variables from the entity, so
 * nothing carries over between uses.
 */
public class UpgradeScrollActionGuardianLegsProcedure {
	/**
	 * The map itself must be non-null because get is called on it directly; only the "world" and
	 * "entity" entries are read.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning before returning, while a key present but mapped to null
		// returns silently; in both cases nothing else runs.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGuardianLegs!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGuardianLegs!");
			return;
		}
		// These casts assume the caller stored an IWorld and an Entity; any other type throws
		// ClassCastException here, before any effect happens.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Requires the scroll item in either of the two hand accessors (one match is enough) and a
		// LEGS stack whose item is not the air block's item. Every later read re-fetches the LEGS
		// stack rather than caching it, so each check sees the writes made earlier in the same
		// call.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a)
				.func_77973_b() == UpgradeScroll11Item.block
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() == UpgradeScroll11Item.block)
				&& ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a)
						.func_77973_b() != Blocks.field_150350_a.func_199767_j()) {
			// Levels below 15 go to the roll; anything at or above 15 takes the final else branch,
			// which only reacts to exactly 15.
			if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") < 15) {
				// Success when Math.random() >= 0.2 - scrollluckcheck. With scrollluckcheck 0 the
				// threshold is 0.2, so about 80% of rolls succeed; with 0.05 it is 0.15, about
				// 85%. At 0.2 or more the threshold is at most 0, and since Math.random() returns
				// values in [0, 1) every roll succeeds. Without the capability, a freshly built
				// PlayerVariables supplies the value.
				if (Math.random() >= 0.2 - (entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).scrollluckcheck) {
					// Announces the level the increment below will produce, computed before that
					// write: a stored 3.0 gives 3.0 + 1 = 4.0, and replace(".0", "") turns "+4.0"
					// into "+4". Only the bracketed text is passed through replace, not the entity
					// name. Skipped at 14 because the 14 to 15 branch sends its own message, and
					// skipped when the world's func_201670_d() check is true.
					if (!((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
							: ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 14)
							|| world.func_201670_d())) {
						{
							// getCurrentServer can return null, in which case the message is
							// dropped; otherwise it goes to every player as system chat.
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(
														entity.func_145748_c_().getString() + ""
																+ (" rolled a scroll upgrade of \u00A7eGuardian +"
																		+ (((entity instanceof LivingEntity)
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.LEGS)
																				: ItemStack.field_190927_a)
																						.func_196082_o()
																						.func_74769_h("mod:tag_stars_guardian_legs")
																				+ 1))
																		.replace(".0", "")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
					}
					// Each command runs only when the entity world's field_72995_K is false and
					// that world returns a server; otherwise the block is skipped. The command is
					// issued from the entity's command source, so @s and ~ ~ ~ resolve to the
					// entity and @a[distance=..40] reaches players within 40 blocks.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
					}
					// In the playsound syntax the last two numbers are volume and pitch, so this
					// one plays at volume .5 and pitch 2.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
					}
					// Spawns 250 enchanted_hit particles two blocks above the entity, spread .5 on
					// each axis at speed 1.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
					// Uses the client Minecraft instance, gated on the same func_201670_d() check
					// whose false value enables the server broadcasts.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll11Item.block));
					}
					// Both player steps are skipped for a non-player living entity, which still
					// gets the level change below.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll11Item.block,
								20);
					}
					if (entity instanceof PlayerEntity) {
						// _ist only provides the item to compare against: the predicate matches
						// any stack whose item is the scroll item, and it is passed with a count
						// of 1.
						ItemStack _ist = new ItemStack(UpgradeScroll11Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _ist.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz
												.func_234641_j_());
					}
					// The level changes only after the effects above, so they all saw the old
					// value. Exactly 0 becomes 1 and values from 1 to 14 take the next branch; a
					// stored value strictly between 0 and 1 matches neither and stays as it is,
					// while the scroll removal above has still run.
					if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
							: ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 0)) {
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a)
										.func_196082_o()
										.func_74780_a("mod:tag_stars_guardian_legs", 1);
					} else if ((((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
							: ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") >= 1) && (((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
									: ItemStack.field_190927_a)
									.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") < 15)) {
						// 14 is written as 15 directly rather than by adding 1, and adds three
						// extra sounds plus a server-wide announcement.
						if ((((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 14)) {
							((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_legs", 15);
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
							}
							// Runs after the write, so the level read back is 15.0, printed as
							// "Guardian +15" once replace drops the ".0".
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al()
											.func_232641_a_(
													new StringTextComponent("\u00A7e"
															+ entity.func_145748_c_().getString()
															+ "\u00A7e has perfected their "
															+ ""
															+ ((entity instanceof LivingEntity)
																	? ((LivingEntity) entity).func_184582_a(
																			EquipmentSlotType.LEGS)
																	: ItemStack.field_190927_a).func_200301_q().getString()
															+ ""
															+ (("\u00A7e at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.LEGS)
																			: ItemStack.field_190927_a)
																					.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_legs"))
																	.replace(".0", ""))
															+ "\u00A7e!"),
													ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else {
							// 4 to 5 and 9 to 10 also play the growl sound; every other level from
							// 1 to 13 just adds 1, so a stored 7.0 becomes 8.0 silently.
							if ((((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
									: ItemStack.field_190927_a)
									.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 4)) {
								((entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a)
												.func_196082_o()
												.func_74780_a("mod:tag_stars_guardian_legs",
														((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184582_a(
																		EquipmentSlotType.LEGS)
																: ItemStack.field_190927_a)
																		.func_196082_o()
																		.func_74769_h("mod:tag_stars_guardian_legs")
																+ 1);
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(
													entity.func_195051_bN()
															.func_197031_a()
															.func_197033_a(4),
													"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							} else if ((((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
									: ItemStack.field_190927_a)
									.func_196082_o()
									.func_74769_h("mod:tag_stars_guardian_legs") == 9)) {
								((entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a)
												.func_196082_o()
												.func_74780_a("mod:tag_stars_guardian_legs",
														((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184582_a(
																		EquipmentSlotType.LEGS)
																: ItemStack.field_190927_a)
																		.func_196082_o()
																		.func_74769_h("mod:tag_stars_guardian_legs")
																+ 1);
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(
													entity.func_195051_bN()
															.func_197031_a()
															.func_197033_a(4),
													"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							} else {
								((entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a)
												.func_196082_o()
												.func_74780_a("mod:tag_stars_guardian_legs",
														((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184582_a(
																		EquipmentSlotType.LEGS)
																: ItemStack.field_190927_a)
																		.func_196082_o()
																		.func_74769_h("mod:tag_stars_guardian_legs")
																+ 1);
							}
						}
					}
				} else {
					// Failed roll, four cases: Unbreakable equal to 1 together with
					// holyscrollcheck equal to 1 keeps the level and clears the flag; Unbreakable
					// alone resets to 0; holyscrollcheck alone resets to 0 and clears the flag;
					// neither resets to 0 and destroys the leggings.
					if ((((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
							: ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("Unbreakable") == 1)
							&& ((entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1)) {
						{
							// The check above reads through orElse, but this write uses ifPresent,
							// so an entity without the capability has nothing cleared.
							// syncPlayerVariables is called after the change so it receives the
							// cleared value.
							entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.ifPresent(capability -> {
										capability.holyscrollcheck = 0;
										capability.syncPlayerVariables(entity);
									});
						}
						// Both messages go only to players, and only when the entity world's
						// func_201670_d() check is false; two are sent because both protections
						// applied at once.
						if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent(
											"\u00A7eYour Golden Scroll saved your item from blowing up!"),
									(false));
						}
						if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent(
											"\u00A7aYour Holy Scroll prevented your item's stars resetting!"),
									(false));
						}
						// This case never writes the level and sends no server-wide message, so
						// only the sounds, the smoke and the scroll removal mark the failure.
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN()
											.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
						}
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN()
											.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN()
											.func_197031_a().func_197033_a(4),
									"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
						}
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN()
											.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
						}
						// Fifty large_smoke particles two blocks above the entity, spread .5 on
						// each axis at speed .1; every failure case reuses this command.
						if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
							entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									entity.func_195051_bN()
											.func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
						}
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t
									.func_190565_a(new ItemStack(UpgradeScroll11Item.block));
						}
						if (entity instanceof PlayerEntity) {
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll11Item.block,
									20);
						}
						// A scroll is removed here even though the level was kept, so the
						// protected failure still costs a scroll.
						if (entity instanceof PlayerEntity) {
							ItemStack _ist = new ItemStack(UpgradeScroll11Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(
									p -> _ist.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else {
						// Unbreakable alone spares the item but not its level, and holyscrollcheck
						// is neither read nor changed on this path.
						if ((((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("Unbreakable") == 1)) {
							if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
								((PlayerEntity) entity).func_146105_b(
										new StringTextComponent(
												"\u00A7eYour Golden Scroll saved your item from blowing up!"),
										(false));
							}
							if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
								((PlayerEntity) entity).func_146105_b(new StringTextComponent(
										"\u00A7cYour item's stars have been reset."), (false));
							}
							// Built before the reset further down, so it reports the level that
							// was lost: a stored 6.0 prints "at Guardian +6".
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al()
											.func_232641_a_(
													new StringTextComponent("\u00A7c"
															+ entity.func_145748_c_().getString()
															+ "\u00A7c failed to roll their "
															+ ""
															+ ((entity instanceof LivingEntity)
																	? ((LivingEntity) entity).func_184582_a(
																			EquipmentSlotType.LEGS)
																	: ItemStack.field_190927_a).func_200301_q().getString()
															+ ""
															+ (("\u00A7c at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.LEGS)
																			: ItemStack.field_190927_a)
																					.func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_legs"))
																	.replace(".0", ""))
															+ "\u00A7c..."),
													ChatType.SYSTEM, Util.field_240973_b_);
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
							}
							if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
								entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										entity.func_195051_bN()
												.func_197031_a().func_197033_a(4),
										"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
							}
							((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_legs", 0);
							// The reset comes after the broadcast and before the scroll removal;
							// moving it earlier would make the broadcast report +0.
							if (world.func_201670_d()) {
								Minecraft.func_71410_x().field_71460_t
										.func_190565_a(new ItemStack(UpgradeScroll11Item.block));
							}
							if (entity instanceof PlayerEntity) {
								((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll11Item.block,
										20);
							}
							if (entity instanceof PlayerEntity) {
								ItemStack _ist = new ItemStack(UpgradeScroll11Item.block);
								((PlayerEntity) entity).field_71071_by.func_234564_a_(
										p -> _ist.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz
												.func_234641_j_());
							}
						} else {
							// The holy flag alone spares the leggings but not the level; the flag
							// is cleared through ifPresent just as in the combined case.
							if ((entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1) {
								{
									entity.getCapability(
											UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
											.ifPresent(capability -> {
												capability.holyscrollcheck = 0;
												capability.syncPlayerVariables(entity);
											});
								}
								if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
									((PlayerEntity) entity).func_146105_b(
											new StringTextComponent(
													"\u00A7aYour Holy Scroll saved your item from blowing up!"),
											(false));
								}
								if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
									((PlayerEntity) entity).func_146105_b(
											new StringTextComponent("\u00A7cYour item's stars have been reset."),
											(false));
								}
								// Also sent before the reset, so the lost level appears in the
								// text.
								if (!world.func_201670_d()) {
									MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
									if (mcserv != null)
										mcserv.func_184103_al()
												.func_232641_a_(
														new StringTextComponent("\u00A7c"
																+ entity.func_145748_c_().getString()
																+ "\u00A7c failed to roll their "
																+ ""
																+ ((entity instanceof LivingEntity)
																		? ((LivingEntity) entity).func_184582_a(
																				EquipmentSlotType.LEGS)
																		: ItemStack.field_190927_a).func_200301_q().getString()
																+ ""
																+ (("\u00A7c at Guardian +"
																		+ ((entity instanceof LivingEntity)
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.LEGS)
																				: ItemStack.field_190927_a).func_196082_o().func_74769_h(
																						"mod:tag_stars_guardian_legs"))
																		.replace(".0", ""))
																+ "\u00A7c..."),
														ChatType.SYSTEM, Util.field_240973_b_);
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
								}
								((entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a)
												.func_196082_o()
												.func_74780_a("mod:tag_stars_guardian_legs", 0);
								if (world.func_201670_d()) {
									Minecraft.func_71410_x().field_71460_t.func_190565_a(
											new ItemStack(UpgradeScroll11Item.block));
								}
								if (entity instanceof PlayerEntity) {
									((PlayerEntity) entity).func_184811_cZ().func_185145_a(
											UpgradeScroll11Item.block, 20);
								}
								if (entity instanceof PlayerEntity) {
									ItemStack _ist = new ItemStack(UpgradeScroll11Item.block);
									((PlayerEntity) entity).field_71071_by.func_234564_a_(
											p -> _ist.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz
													.func_234641_j_());
								}
							} else {
								// Neither protection applies; the announcement reads the level
								// before the reset below.
								if (!world.func_201670_d()) {
									MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
									if (mcserv != null)
										mcserv.func_184103_al()
												.func_232641_a_(
														new StringTextComponent("\u00A7c"
																+ entity.func_145748_c_().getString()
																+ "\u00A7c has blown up their "
																+ ""
																+ ((entity instanceof LivingEntity)
																		? ((LivingEntity) entity).func_184582_a(
																				EquipmentSlotType.LEGS)
																		: ItemStack.field_190927_a).func_200301_q().getString()
																+ ""
																+ (("\u00A7c at Guardian +"
																		+ ((entity instanceof LivingEntity)
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.LEGS)
																				: ItemStack.field_190927_a).func_196082_o().func_74769_h(
																						"mod:tag_stars_guardian_legs"))
																		.replace(".0", ""))
																+ "\u00A7c..."),
														ChatType.SYSTEM, Util.field_240973_b_);
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
								}
								if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
									entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											entity.func_195051_bN()
													.func_197031_a().func_197033_a(4),
											"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
								}
								((entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a)
												.func_196082_o()
												.func_74780_a("mod:tag_stars_guardian_legs", 0);
								if (world.func_201670_d()) {
									Minecraft.func_71410_x().field_71460_t.func_190565_a(
											new ItemStack(UpgradeScroll11Item.block));
								}
								// The player step runs before the destruction, while the leggings
								// are still in the slot.
								if (entity instanceof PlayerEntity) {
									((PlayerEntity) entity).func_184811_cZ().func_185145_a(
											UpgradeScroll11Item.block, 20);
								}
								// Destroy the leggings by applying overwhelming damage
								ItemStack _legs = (entity instanceof LivingEntity)
										? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
										: ItemStack.field_190927_a;
								// The two follow-up calls run only when this call returns true; on
								// false the leggings stay equipped at level 0, since the reset
								// above was already written to this same stack.
								if (_legs.func_96631_a(999999, new Random(), null)) {
									_legs.func_190918_g(1);
									_legs.func_196085_b(0);
								}
								// Removal follows the destruction attempt and does not depend on
								// its result, so one scroll is consumed in both cases.
								if (entity instanceof PlayerEntity) {
									ItemStack _ist = new ItemStack(UpgradeScroll11Item.block);
									((PlayerEntity) entity).field_71071_by.func_234564_a_(
											p -> _ist.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz
													.func_234641_j_());
								}
							}
						}
					}
				}
			} else {
				// Only exactly 15 reacts: three sounds, the client display and the player step,
				// with no chat and no scroll removed; levels above 15 run nothing at all.
				if ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a)
						.func_196082_o().func_74769_h("mod:tag_stars_guardian_legs") == 15)) {
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5");
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75");
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								entity.func_195051_bN()
										.func_197031_a().func_197033_a(4),
								"playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1");
					}
					// Same client display as the other outcomes, gated on the same world check.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll11Item.block));
					}
					// The only player-facing change at level 15: the scroll stays in the inventory
					// because no removal follows.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll11Item.block,
								20);
					}
				}
			}
		}
	}
}
