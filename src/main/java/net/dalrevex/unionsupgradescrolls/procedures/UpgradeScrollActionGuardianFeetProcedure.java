/*
 * Applies one use of the UpgradeScroll12Item scroll to the stack in the entity's FEET slot,
 * keeping a numeric level under the key mod:tag_stars_guardian_feet that the writes here keep
 * between 0 and 15. executeProcedure takes world and entity from the dependency map and checks a
 * gate: the scroll item must be in one of the two stacks read first, and the FEET stack must not
 * hold the air item. It then rolls Math.random() against 0.2 minus the player capability's
 * scrollluckcheck. A success raises the level, with extra sounds at some steps and a server-wide
 * broadcast on reaching 15. A failure either keeps the level (Unbreakable tag plus
 * holyscrollcheck) or resets it to 0, and when neither protection is present it also runs a 999999
 * damage attempt on the FEET stack. Server-side effects go through commands and the server player
 * list, while the client branch only calls the renderer.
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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll12Item;

/**
 * Holds only the static entry point and keeps no state between calls, so every decision is read
 * again from the dependency map, the entity's stacks and its capability each time.
 */
public class UpgradeScrollActionGuardianFeetProcedure {

	/**
	 * Expects the keys world (an IWorld) and entity (an Entity), and ignores any other keys. The
	 * FEET stack lookup is repeated at every use rather than cached, so each read sees writes made
	 * earlier in the same call; the perfected broadcast depends on this to show the level after it
	 * was set to 15.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A null value ends the call. The warning is logged only when the key is absent, so a key
		// that is present with a null value returns silently.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGuardianFeet!");
			return;
		}
		// Same rule for entity: a missing key logs a warning and returns, while a null value
		// returns without logging.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGuardianFeet!");
			return;
		}
		// These casts throw ClassCastException if the map holds other types. The checks above
		// guarantee both values are non-null here.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Entry gate: one of the first two stacks must hold UpgradeScroll12Item.block, and the
		// FEET stack's item must differ from the item of Blocks.field_150350_a. For a
		// non-LivingEntity, every lookup falls back to ItemStack.field_190927_a. When the gate
		// fails, the call has no effect at all.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a)
				.func_77973_b() == UpgradeScroll12Item.block
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() == UpgradeScroll12Item.block)
				&& (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET) : ItemStack.field_190927_a)
						.func_77973_b() != Blocks.field_150350_a.func_199767_j())) {
			// Levels below 15 take the roll. Exactly 15 takes the else-if at the bottom, which
			// only plays sounds and sets the cooldown. A value above 15 matches neither branch,
			// and the call ends with no effect.
			if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET) : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") < 15)) {
				// Success when Math.random(), which is in [0,1), is at least 0.2 minus
				// scrollluckcheck. That value comes from the capability, or from a fresh default
				// PlayerVariables when the capability is absent. With scrollluckcheck 0 the
				// threshold is 0.2, an 80% success chance; with 0.05 it is 0.15, or 85%. At 0.2 or
				// above the threshold is at most 0, and every roll succeeds.
				if (Math.random() >= (0.2
						- (entity
								.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).scrollluckcheck)) {
					// Announces the new level before it is written, so it adds 1 to the stored
					// value. For example, a stored 3 gives the text Guardian +4.0, and the replace
					// strips .0 to leave +4. Level 14 is skipped here because the step from 14 to
					// 15 broadcasts its own message further down.
					if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") != 14)) {
						// Runs only off the client side. getCurrentServer can return null, and in
						// that case no message is sent.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(
										entity.func_145748_c_().getString() + ""
												+ (" rolled a scroll upgrade of §e"
														+ "Guardian +"
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
																: ItemStack.field_190927_a).func_196082_o()
																		.func_74769_h("mod:tag_stars_guardian_feet")
																+ 1))
														.replace(".0", "")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
					}
					{
						// Each block like this runs one command through the server's command
						// handler. The source is built from _ent, so @s and the ~ ~ ~ coordinates
						// resolve at the entity. The guard skips the command when the world flag
						// is set or no server is returned. The playsound selector reaches all
						// players within 40 blocks.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
									.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
									.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
						}
					}
					{
						// The last two numbers of each playsound are volume and pitch, so this
						// sound plays at volume 1.5 and pitch 1, and the totem sound next plays at
						// 0.5 and 2.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
									.func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
									.func_197031_a().func_197033_a(4),
									"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
						}
					}
					{
						// Spawns 250 enchanted_hit particles centred 2 blocks above the entity
						// with a 0.5 spread. Like the four sounds before it, this runs on every
						// success, before the level is written, whichever step the level then
						// takes.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
									.func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
						}
					}
					// The world flag keeps the client-only Minecraft class off the server path.
					// Here a fresh scroll stack is passed to the renderer's func_190565_a.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
					}
					// func_185145_a gets the scroll item and 20. This cooldown call appears in all
					// six outcome branches, including the path for a level already at 15.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
					}
					// _stktoremove only supplies the item for the predicate, which matches stacks
					// by item identity, and 1 is the count passed. Every roll outcome has this
					// step, but the path for level 15 does not.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll12Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Writes the new level. A value of 0 becomes 1. Values from 1 up to 14 go
					// through the chain below, which treats 14, 4 and 9 specially before falling
					// back to a plain +1.
					if ((((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 0)) {
						(((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
								: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet", 1);
					} else if ((((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") >= 1
							&& (((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
									: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet")
									< 15))) {
						// 14 becomes 15, the top value, with three extra sounds and a server-wide
						// broadcast. The steps from 4 to 5 and from 9 to 10 add one ender_dragon
						// growl. Any other step, such as 7 to 8, is a silent +1 beyond the common
						// success effects.
						if ((((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 14)) {
							(((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
									: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet",
											15);
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
											.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
											.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
											.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
								}
							}
							// Reads the level after it was set to 15, so the text shows Guardian
							// +15 once replace strips the .0. The FEET stack's name text from
							// func_200301_q is included in the same message.
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al().func_232641_a_(new StringTextComponent("§e"
											+ entity.func_145748_c_().getString() + "§e has perfected their " + ""
											+ ((entity instanceof LivingEntity)
													? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
													: ItemStack.field_190927_a).func_200301_q().getString()
											+ ""
											+ ("§e at Guardian +" + ((entity instanceof LivingEntity)
													? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
													: ItemStack.field_190927_a).func_196082_o()
															.func_74769_h("mod:tag_stars_guardian_feet"))
																	.replace(".0", "")
											+ "§e!"), ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else if ((((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 4)) {
							(((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
									: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet",
											((entity instanceof LivingEntity)
													? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
													: ItemStack.field_190927_a).func_196082_o()
															.func_74769_h("mod:tag_stars_guardian_feet") + 1);
							{
								// This growl and the one in the 9 branch mark reaching 5 and 10.
								// Neither step sends a broadcast.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
											.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
						} else if ((((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
								: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 9)) {
							(((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
									: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet",
											((entity instanceof LivingEntity)
													? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
													: ItemStack.field_190927_a).func_196082_o()
															.func_74769_h("mod:tag_stars_guardian_feet") + 1);
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN()
											.func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
						} else {
							(((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
									: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet",
											((entity instanceof LivingEntity)
													? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
													: ItemStack.field_190927_a).func_196082_o()
															.func_74769_h("mod:tag_stars_guardian_feet") + 1);
						}
					}
				} else if ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
						: ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1
						&& entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1)) {
					{
						// First failure outcome, chosen when the FEET stack's Unbreakable value is
						// 1 and holyscrollcheck is 1. The holy flag is cleared and synced to the
						// entity, and the level is left unchanged with no broadcast. The check
						// reads the flag through orElse, but the clear goes through ifPresent, so
						// nothing is written when the capability is absent.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									// Once cleared, a later failure falls through to the lower
									// branches unless the flag is set to 1 again.
									capability.holyscrollcheck = 0;
									capability.syncPlayerVariables(entity);
								});
					}
					// Two private messages go to the player, only when the entity's world is not
					// the client side, one for each protection used.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(
								new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"),
								(false));
					}
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(
								new StringTextComponent("§aYour Holy Scroll prevented your item's stars resetting!"),
								(false));
					}
					{
						// Plays the same failure sounds and large_smoke burst as the other failure
						// outcomes, even though the level is kept here.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
						}
					}
					// The client renderer call and the cooldown follow here as on success.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
					}
					// The scroll is still taken in this outcome; only the level survives.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll12Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else if ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
						: ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1)) {
					// Second failure outcome: Unbreakable is 1 but the holy flag is not. No damage
					// attempt runs, yet the level is set to 0 further down.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(
								new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"),
								(false));
					}
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity)
								.func_146105_b(new StringTextComponent("§cYour item's stars have been reset."),
										(false));
					}
					// The broadcast comes before the reset below, so its text shows the level at
					// failure. For example, 6.0 reads Guardian +6 after the .0 is stripped.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent("§c" + entity.func_145748_c_().getString()
													+ "§c failed to roll their " + (((entity instanceof LivingEntity)
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.FEET)
															: ItemStack.field_190927_a).func_200301_q().getString()
															+ ("§c at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.FEET)
																			: ItemStack.field_190927_a).func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_feet"))
																							.replace(".0", "")
															+ "§c...")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
						}
					}
					(((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet", 0);
					// Runs after the level was set to 0, in the same order as the other failure
					// outcomes: renderer, cooldown, then scroll removal.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll12Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else if (entity
						.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1) {
					{
						// Third failure outcome: the holy flag is set but Unbreakable is not 1.
						// The flag is cleared and synced and no damage attempt runs, but the level
						// still goes to 0 after the broadcast.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.ifPresent(capability -> {
									capability.holyscrollcheck = 0;
									capability.syncPlayerVariables(entity);
								});
					}
					// This message credits the holy flag with saving the item, unlike the
					// Unbreakable-only case, and is followed by the same reset notice.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity).func_146105_b(
								new StringTextComponent("§aYour Holy Scroll saved your item from blowing up!"),
								(false));
					}
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
						((PlayerEntity) entity)
								.func_146105_b(new StringTextComponent("§cYour item's stars have been reset."),
										(false));
					}
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent("§c" + entity.func_145748_c_().getString()
													+ "§c failed to roll their " + (((entity instanceof LivingEntity)
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.FEET)
															: ItemStack.field_190927_a).func_200301_q().getString()
															+ ("§c at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.FEET)
																			: ItemStack.field_190927_a).func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_feet"))
																							.replace(".0", "")
															+ "§c...")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
						}
					}
					(((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet", 0);
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll12Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else {
					// Last failure outcome, with neither protection. The broadcast names the level
					// before the reset. The level then goes to 0, the cooldown is set, the damage
					// attempt below runs, and the scroll is taken.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent("§c" + entity.func_145748_c_().getString()
													+ "§c has blown up their " + (((entity instanceof LivingEntity)
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.FEET)
															: ItemStack.field_190927_a).func_200301_q().getString()
															+ ("§c at Guardian +"
																	+ ((entity instanceof LivingEntity)
																			? ((LivingEntity) entity)
																					.func_184582_a(
																							EquipmentSlotType.FEET)
																			: ItemStack.field_190927_a).func_196082_o()
																					.func_74769_h("mod:tag_stars_guardian_feet"))
																							.replace(".0", "")
															+ "§c...")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75");
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1");
						}
					}
					{
						// The smoke burst is 50 large_smoke particles 2 blocks above the entity,
						// the same as in the other failure outcomes.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
						}
					}
					(((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
							: ItemStack.field_190927_a)).func_196082_o().func_74780_a("mod:tag_stars_guardian_feet", 0);
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t
								.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
					}
					{
						// Reads the FEET stack again here. For a non-living entity this is the
						// ItemStack.field_190927_a fallback.
						ItemStack _ist = ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
								: ItemStack.field_190927_a);
						// func_96631_a gets 999999, a new Random and a null third argument. Only a
						// true result leads to func_190918_g(1) and then func_196085_b(0).
						if (_ist.func_96631_a(999999, new Random(), null)) {
							_ist.func_190918_g(1);
							_ist.func_196085_b(0);
						}
					}
					// Removal comes after the damage step, using the same item-identity predicate
					// and count of 1 as the other outcomes.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll12Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				}
			} else if ((((entity instanceof LivingEntity)
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.FEET)
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_feet") == 15)) {
				{
					// Level already at 15: no roll, no level change and no scroll taken. Only
					// these three sounds, the client renderer call and the cooldown run.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1");
					}
				}
				// Same client-only renderer call as in the roll outcomes, using a fresh scroll
				// stack.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll12Item.block));
				}
				// The cooldown is still applied, so the player must wait even when the scroll had
				// no effect.
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 20);
				}
			}
		}
	}
}
