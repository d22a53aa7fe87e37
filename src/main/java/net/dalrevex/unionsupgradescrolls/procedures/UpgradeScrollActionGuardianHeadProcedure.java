/*
 * Handles one use of an upgrade scroll on the entity's head-slot item, keeping a star count in
 * that item's tag under "mod:tag_stars_guardian_head". When a scroll is in either hand and the
 * head slot is not air, a count below 15 triggers a luck-weighted roll. Success raises the count
 * by one. Failure resets it to 0, but an "Unbreakable" tag of 1 or a holy-scroll flag in the
 * player capability softens the outcome, and only the fully unprotected failure also damages the
 * item. Each outcome can broadcast a server chat line, play sounds and particles through commands
 * run as the entity, set a 20-tick cooldown on the scroll and remove one scroll from a player's
 * inventory, while a count of exactly 15 only plays sounds and sets the cooldown. Server-only
 * steps are gated on the world not being client-side and client-only steps on the opposite, so
 * each side does only its own part of the work.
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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll9Item;

/**
 * Holds a single static entry point and keeps no state between calls; everything it works on
 * arrives through the dependency map.
 */
public class UpgradeScrollActionGuardianHeadProcedure {
	/**
	 * Expects "world" to hold an IWorld and "entity" to hold an Entity; other types make the casts
	 * below throw ClassCastException. Nothing is returned; every effect lands on the head item,
	 * the capability, the inventory or the server.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing or null dependency stops the procedure before any effect takes place.
		if (dependencies.get("world") == null) {
			// The warning is logged only when the key is absent; a key that is present with a null
			// value returns silently.
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGuardianHead!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGuardianHead!");
			return;
		}
		// The casts come after both null checks, so they only ever see non-null values.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Gate for every branch below: the scroll item must sit in either of the two hand stacks
		// checked, and the head-slot stack must not be the air item. A non-living entity gets the
		// empty stack for all three lookups, so its hand check fails and nothing happens.
		if (((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll9Item.block)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll9Item.block))
				&& ((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
						: ItemStack.field_190927_a).func_77973_b() != Blocks.field_150350_a.func_199767_j()) {
			// The count is read as a double from the head item's tag. Below 15 it rolls, exactly
			// 15 takes the maxed branch at the end, and any value above 15 matches neither branch
			// and does nothing.
			if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
					.func_74769_h("mod:tag_stars_guardian_head") < 15) {
				// Succeeds when a uniform value in [0,1) is at least 0.2 minus the capability's
				// scrollluckcheck, so the success chance is 1 minus that threshold. With
				// scrollluckcheck 0 the chance is 80%, with 0.05 it is 85%, and at 0.2 or more
				// every roll succeeds. A missing capability falls back to a freshly constructed
				// PlayerVariables, whose scrollluckcheck then decides the odds.
				if (Math.random() >= 0.2 - entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).scrollluckcheck) {
					// Count 14 is excluded here because the 14-to-15 step sends its own, different
					// broadcast further down.
					if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") != 14) {
						// Only the server side broadcasts. The chat line is built before the count
						// changes, so it adds 1 to show the level being reached.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							// When no server instance is available the announcement is skipped,
							// but the rest of the success path still runs. Example: a stored 3.0
							// gives "Guardian +4.0", and removing ".0" leaves "Guardian +4".
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(
												entity.func_145748_c_().getString() + ""
														+ (" rolled a scroll upgrade of \u00a7eGuardian +"
																+ (((entity instanceof LivingEntity)
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType.HEAD)
																		: ItemStack.field_190927_a).func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_head")
																		+ 1))
																.replace(".0", "")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
					}
					{
						// Each braced block repeats the same guard-and-run pattern with one
						// command string, so the sounds and particles play in the order listed.
						Entity _ent = entity;
						// Commands need a server-side world with a server present; on the client
						// this block does nothing.
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							// Runs the command as the entity, so "~ ~ ~" is the entity's position
							// and "@a[distance=..40]" reaches every player within 40 blocks. The
							// last two numbers are volume and pitch, here 1.5 and 1.25.
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							// "execute at @s" anchors the particle at the entity, and "~ ~2 ~"
							// lifts it two blocks up. After that come the spread (.5 .5 .5), the
							// speed (1) and the particle count (250).
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250"));
						}
					}
					// Client-only call: the Minecraft singleton exists only in the client, so it
					// is reached only when the world reports client-side.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
					}
					// A cooldown of 20 ticks on the scroll item follows every roll outcome;
					// non-player living entities get no cooldown.
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
					// Removes one item whose type matches the scroll, searching the player's
					// inventory along with the crafting container passed in. The fresh stack
					// serves only to supply the item type for the predicate, and non-players keep
					// their scroll.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll9Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Success step: a count of 0 becomes 1, and any count from 1 to 14 goes up by
					// one, with 4, 9 and 14 getting extra effects.
					if (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 0) {
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 1);
					} else if (((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") >= 1
							&& ((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
									: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") < 15) {
						// Reaching 15 writes the value 15 directly, then plays three milestone
						// sounds and broadcasts a completion line.
						if (((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 14) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 15);
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5"));
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5"));
								}
							}
							// The broadcast is built after the write, so it reads 15 back from the
							// tag and shows "Guardian +15". The item's display name is taken from
							// the head stack at this moment.
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al()
											.func_232641_a_(
													new StringTextComponent(
															("\u00A7e" + entity.func_145748_c_().getString() + "\u00A7e has perfected their "
																	+ "" + ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.HEAD)
																			: ItemStack.field_190927_a).func_200301_q()
																			.getString()
																	+ "" + ("\u00A7e at Guardian +"
																			+ ((entity instanceof LivingEntity)
																					? ((LivingEntity) entity)
																							.func_184582_a(
																									EquipmentSlotType.HEAD)
																					: ItemStack.field_190927_a)
																					.func_196082_o()
																					.func_74769_h(
																							"mod:tag_stars_guardian_head"))
																					.replace(".0", "")
															+ "\u00A7e!")),
													ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else if (((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 4) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_guardian_head",
											((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") + 1);
							{
								// The 4-to-5 step adds one and plays only the dragon growl; its
								// only chat line is the roll announcement sent earlier.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
								}
							}
						} else if (((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 9) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_guardian_head",
											((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") + 1);
							{
								// Mirrors the 4-to-5 step: 9 becomes 10 with the same single
								// growl.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
								}
							}
						} else {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_guardian_head",
											((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_head") + 1);
						}
					}
				} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
						.func_196082_o().func_74769_h("Unbreakable") == 1) {
					// Failure path when the head item's tag has "Unbreakable" equal to 1. A
					// holy-scroll flag of 1 keeps the stars, otherwise they reset, and in both
					// cases the item itself is left undamaged.
					if (entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1) {
						{
							// Consumes the flag by setting holyscrollcheck to 0, so one holy
							// scroll covers only this one failure. If the capability is missing,
							// nothing is cleared.
							entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
								capability.holyscrollcheck = 0;
								capability.syncPlayerVariables(entity);
							});
						}
						// Private messages go only to a player entity and only when the world is
						// not client-side.
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("\u00a7eYour Golden Scroll saved your item from blowing up!"), (false));
						}
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("\u00a7aYour Holy Scroll prevented your item's stars resetting!"), (false));
						}
						{
							// These five effects match those of the other failure paths, so a
							// protected failure looks and sounds like an unprotected one.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						// Even though the stars are unchanged, the scroll is still spent: the
						// client effect, the cooldown and removal of one scroll follow.
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll9Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else {
						// Without a holy scroll this path still leaves the item undamaged, but
						// resets the stars to 0 after the broadcast.
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("\u00a7eYour Golden Scroll saved your item from blowing up!"), (false));
						}
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity)
									.func_146105_b(new StringTextComponent("\u00a7cYour item's stars have been reset."), (false));
						}
						// The broadcast runs before the reset, so it reports the level the roll
						// failed at, for example "Guardian +7" rather than +0.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(("\u00A7c" + entity.func_145748_c_().getString() + "\u00A7c failed to roll their "
														+ "" + ((entity instanceof LivingEntity)
																? ((LivingEntity) entity)
																		.func_184582_a(EquipmentSlotType.HEAD)
																: ItemStack.field_190927_a).func_200301_q().getString()
														+ "" + ("\u00A7c at Guardian +"
																+ ((entity instanceof LivingEntity)
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType.HEAD)
																		: ItemStack.field_190927_a).func_196082_o()
																				.func_74769_h("mod:tag_stars_guardian_head"))
																				.replace(".0", "")
														+ "\u00A7c...")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 0);
						// Runs after the reset to 0; like the other outcomes, this path ends by
						// spending one scroll.
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll9Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					}
				} else if (entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1) {
					{
						// Failure without "Unbreakable" but with the holy-scroll flag: the flag is
						// consumed and the item survives, yet its stars still reset to 0.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.holyscrollcheck = 0;
							capability.syncPlayerVariables(entity);
						});
					}
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(
								new StringTextComponent("\u00a7aYour Holy Scroll saved your item from blowing up!"), (false));
					}
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("\u00a7cYour item's stars have been reset."), (false));
					}
					// As in the other failure paths, the chat line reads the count before the
					// reset below writes 0.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent(("\u00A7c" + entity.func_145748_c_().getString() + "\u00A7c failed to roll their "
													+ "" + ((entity instanceof LivingEntity)
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.HEAD)
															: ItemStack.field_190927_a).func_200301_q()
															.getString()
													+ "" + ("\u00A7c at Guardian +"
															+ ((entity instanceof LivingEntity)
																	? ((LivingEntity) entity)
																			.func_184582_a(
																					EquipmentSlotType.HEAD)
																	: ItemStack.field_190927_a).func_196082_o()
																			.func_74769_h("mod:tag_stars_guardian_head"))
																			.replace(".0", "")
													+ "\u00A7c...")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
							.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 0);
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
					}
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll9Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else {
					// Unprotected failure, handled in this order: broadcast, effects, reset to 0,
					// cooldown, the damage step on the head item, then removal of one scroll.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent(
													("\u00A7c" + entity.func_145748_c_().getString() + "\u00A7c has blown up their " + ""
															+ ((entity instanceof LivingEntity)
																	? ((LivingEntity) entity)
																			.func_184582_a(EquipmentSlotType.HEAD)
																	: ItemStack.field_190927_a).func_200301_q()
																	.getString()
															+ "" + ("\u00A7c at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.HEAD)
																			: ItemStack.field_190927_a)
																					.func_196082_o()
																					.func_74769_h(
																							"mod:tag_stars_guardian_head"))
																					.replace(".0", "")
															+ "\u00A7c...")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
							.func_196082_o().func_74780_a("mod:tag_stars_guardian_head", 0);
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
					}
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
					{
						// Reads the head-slot stack again here; its star count has already been
						// set to 0 above.
						ItemStack _ist = ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
								: ItemStack.field_190927_a);
						// Damages the head stack by 999999, using a fresh Random and no player.
						// Only when that call returns true does the block reduce the stack by one
						// and set its damage back to 0.
						if (_ist.func_96631_a(999999, new Random(), null)) {
							_ist.func_190918_g(1);
							_ist.func_196085_b(0);
						}
					}
					// Removal of the scroll comes last here, after the item damage, but it is the
					// same single-scroll removal used on the other roll outcomes.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll9Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				}
			} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_guardian_head") == 15) {
				{
					// Maxed branch, count exactly 15: only these three sounds, the client effect
					// and the cooldown run. No roll happens, the stars stay at 15 and no scroll is
					// removed.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1"));
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll9Item.block));
				}
				// The cooldown still applies here, so repeated uses on a maxed item are spaced by
				// 20 ticks even though nothing changes.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 20);
			}
		}
	}
}
