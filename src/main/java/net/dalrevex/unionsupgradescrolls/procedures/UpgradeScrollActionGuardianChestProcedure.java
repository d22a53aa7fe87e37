/*
 * Applies one use of the UpgradeScroll10Item.block scroll to the stack in the entity's chest slot,
 * keeping a star value on that stack under "mod:tag_stars_guardian_chest" that climbs from 0 to a
 * cap of 15. After checking the map inputs, it rolls a chance weighted by the capability's
 * scrollluckcheck, then either raises the stars or runs one of four failure outcomes chosen by the
 * stack's "Unbreakable" value and the capability's holyscrollcheck flag. Each outcome runs sound
 * and particle commands on the server and passes the scroll item with 20 to a player call; all but
 * the capped outcome also hand it to the player's inventory call with a count of 1. Chat goes out
 * through the current server or to the player alone depending on the outcome, and the capped
 * outcome sends none.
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
import net.minecraft.item.Items;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll10Item;

public class UpgradeScrollActionGuardianChestProcedure {
	/**
	 * Reads "world" and "entity" from the map and returns nothing; every effect lands on the
	 * entity, its chest-slot stack, its capability or the server, so callers must supply both
	 * keys.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key and a key mapped to null both stop the procedure before any cast, but the
		// warning is logged only when the key is absent, so a present-but-null entry returns
		// silently.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGuardianChest!");
			return;
		}
		// Same rule as for "world": the warning only fires for an absent key, a null value just
		// returns.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGuardianChest!");
			return;
		}
		// The casts throw ClassCastException if a caller stores a value of another type under
		// these keys; nothing here catches that.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Entry test: one of the two stacks fetched from a living entity must hold
		// UpgradeScroll10Item.block, and the chest-slot stack's item must differ from both
		// excluded items on the right. A non-living entity gets ItemStack.field_190927_a in every
		// lookup. Every later read of the chest stack repeats this same ternary lookup instead of
		// holding it in a variable, so all reads and writes below target whatever the chest slot
		// holds at that moment.
		if (((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll10Item.block
				|| (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll10Item.block)
				&& (entity instanceof LivingEntity
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
						: ItemStack.field_190927_a).func_77973_b() != Blocks.field_150350_a.func_199767_j()
				&& (entity instanceof LivingEntity
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
						: ItemStack.field_190927_a).func_77973_b() != Items.field_185160_cR) {
			// Below 15 a roll happens; exactly 15 goes to the capped branch at the end of the
			// method, and any other value of 15 or more matches neither test and the call does
			// nothing at all.
			if ((entity instanceof LivingEntity
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") < 15) {
				// The failure threshold is 0.2 minus scrollluckcheck, read from the capability or,
				// if the entity has none, from a fresh PlayerVariables. Example: luck 0.05 gives
				// 0.15, so Math.random() values of 0.15 or more (85%) take this success branch;
				// luck of 0.2 or more makes the threshold 0 or less and the roll can never fail,
				// while negative luck raises the failure chance above 20%.
				if (!(Math.random() < 0.2D - ((entity
						.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).scrollluckcheck))) {
					// The per-roll announcement is skipped at 14 because the step from 14 to 15
					// sends its own "perfected" message further down, and it is sent only when the
					// world check is false, the same test every broadcast here uses. The text
					// shows the stored value plus one, computed before the stars are written.
					if ((entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") != 14
							&& !world.func_201670_d()) {
						// ServerLifecycleHooks can yield null when no server is running; the
						// message is then dropped without error and the rest of the success path
						// still runs.
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						// When the value prints with a trailing .0, as a whole-number double does,
						// replace(".0", "") trims it: stored 9 gives 9.0 + 1 = 10.0, and "+10.0"
						// becomes "+10". The entity's name is appended separately, so the replace
						// never alters a name that contains ".0".
						if (mcserv != null)
							mcserv.func_184103_al().func_232641_a_(
									new StringTextComponent(new StringBuilder().append(entity.func_145748_c_().getString() + "")
											.append((" rolled a scroll upgrade of §eGuardian +"
													+ ((entity instanceof LivingEntity
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.CHEST)
															: ItemStack.field_190927_a).func_196082_o()
																	.func_74769_h("mod:tag_stars_guardian_chest") + 1))
											.replace(".0", ""))
									.toString()),
									ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						// Each sound or particle is a command string run with a source built from
						// the entity, so @s and ~ ~ ~ refer to the entity and @a[distance=..40]
						// reaches every player within 40 blocks; the fresh _ent in each block only
						// scopes the name.
						Entity _ent = entity;
						// The guard skips the command when the world's field_72995_K flag is set
						// or no server is reachable from the world, which keeps the chained calls
						// below from hitting a null server.
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							// In playsound syntax the last two numbers are volume and pitch, here
							// 1.5 and 1.25; the success path stacks four sounds before the
							// particle burst.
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
						// The totem sound uses a low volume of .5 and the highest pitch of the
						// set, 2.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2"));
						}
					}
					{
						Entity _ent = entity;
						// The particle command spawns 250 enchanted_hit particles two blocks above
						// the entity, spread .5 on each axis with speed 1.
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250"));
						}
					}
					// Runs only where the world check is true, the opposite side from the
					// broadcasts, and relies on the Minecraft singleton, which exists only in a
					// client; it passes a fresh scroll stack to func_190565_a on field_71460_t.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
					}
					// Only players reach this call and the inventory call below; any other living
					// entity that passed the entry test skips both.
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
					if (entity instanceof PlayerEntity) {
						// _setstack exists only to supply the item for the predicate, which
						// matches any stack whose item is the same object, ignoring count and
						// tags, so any scroll stack in either inventory passed can be the one
						// matched.
						ItemStack _setstack = new ItemStack(UpgradeScroll10Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _setstack.func_77973_b() == p.func_77973_b(),
								1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// The stars are written after the announcement: 0 becomes 1, values from 1 up
					// to just under 15 move on by one, and 14 jumps straight to 15 with extra
					// effects. A value strictly between 0 and 1 matches neither test and is left
					// as it is.
					if ((entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 0) {
						(entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a)
										.func_196082_o().func_74780_a("mod:tag_stars_guardian_chest", 1);
					} else if ((entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") >= 1
							&& (entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a).func_196082_o()
											.func_74769_h("mod:tag_stars_guardian_chest") < 15) {
						// The 14 case writes 15 directly instead of adding 1, then plays three
						// extra sounds and sends a server-wide "perfected" message that reads the
						// stored 15 back.
						if ((entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a).func_196082_o()
										.func_74769_h("mod:tag_stars_guardian_chest") == 14) {
							(entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_chest", 15);
							{
								// The growl at volume 1 pitch 1 is the same sound the steps to 5
								// and 10 use, so every milestone shares it.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL()
											.func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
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
								// Both this sound and the one above use volume 2 and the lowest
								// pitch here, .5.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5"));
								}
							}
							// Sent after the write, so the text reads "+15"; the item's text comes
							// from func_200301_q() on the chest stack and sits outside the
							// replace, so it is shown unchanged.
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al()
											.func_232641_a_(
													new StringTextComponent(
															new StringBuilder().append("§e")
																	.append(entity.func_145748_c_().getString())
																	.append("§e has perfected their ")
																	.append("")
																	.append((entity instanceof LivingEntity
																			? ((LivingEntity) entity)
																					.func_184582_a(EquipmentSlotType.CHEST)
																			: ItemStack.field_190927_a)
																					.func_200301_q().getString())
																	.append("")
																	.append(("§e at Guardian +"
																			+ (entity instanceof LivingEntity
																					? ((LivingEntity) entity)
																							.func_184582_a(
																									EquipmentSlotType.CHEST)
																					: ItemStack.field_190927_a).func_196082_o()
																							.func_74769_h("mod:tag_stars_guardian_chest"))
																					.replace(".0", ""))
																	.append("§e!").toString()),
													ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else if ((entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a).func_196082_o()
										.func_74769_h("mod:tag_stars_guardian_chest") == 4) {
							(entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_chest",
													((entity instanceof LivingEntity
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.CHEST)
															: ItemStack.field_190927_a).func_196082_o()
																	.func_74769_h("mod:tag_stars_guardian_chest")
															+ 1));
							{
								// At 4 the increment is the same as the general case below; the
								// only difference is this growl, which marks the step to 5.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
								}
							}
						} else if ((entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a).func_196082_o()
										.func_74769_h("mod:tag_stars_guardian_chest") == 9) {
							(entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_chest",
													((entity instanceof LivingEntity
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.CHEST)
															: ItemStack.field_190927_a).func_196082_o()
																	.func_74769_h("mod:tag_stars_guardian_chest")
															+ 1));
							{
								// Same as the 4 case: one step up to 10 plus the growl.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
								}
							}
						} else {
							(entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a)
											.func_196082_o()
											.func_74780_a("mod:tag_stars_guardian_chest",
													((entity instanceof LivingEntity
															? ((LivingEntity) entity)
																	.func_184582_a(EquipmentSlotType.CHEST)
															: ItemStack.field_190927_a).func_196082_o()
																	.func_74769_h("mod:tag_stars_guardian_chest")
															+ 1));
						}
					}
				} else {
					// Failure splits four ways on two tests: the chest stack's "Unbreakable" value
					// equal to 1 and the capability's holyscrollcheck equal to 1. Both true keeps
					// the stars and spends the holy flag; Unbreakable alone or the flag alone
					// resets the stars to 0; neither resets the stars and also runs the damage
					// call on the stack below.
					if ((entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1
							&& (entity
									.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY,
											null)
									.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1) {
						{
							// ifPresent changes only a real capability; if the entity has none,
							// the test above read a fresh PlayerVariables and nothing is cleared
							// here.
							entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.ifPresent(capability -> {
										capability.holyscrollcheck = 0;
										// syncPlayerVariables is called after the change so it
										// sees holyscrollcheck already at 0; moving it before the
										// assignment would leave it working with the old 1.
										capability.syncPlayerVariables(entity);
									});
						}
						// Personal messages go only to players and only when the entity's world
						// check is false; in this case both lines are sent, the Golden Scroll one
						// first, and no server-wide message follows.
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
							// Every failure outcome plays this same set: lightning impact, iron
							// golem repair, fire extinguish, evoker prepare_summon, then a smoke
							// burst.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							// Spawns 50 large_smoke particles two blocks up with speed .1, far
							// fewer than the 250 of the success burst.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						// No star write happens in this outcome, so the item keeps the level it
						// had before the failed roll.
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
						if (entity instanceof PlayerEntity) {
							ItemStack _setstack = new ItemStack(UpgradeScroll10Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(
									p -> _setstack.func_77973_b() == p.func_77973_b(),
									1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else if ((entity instanceof LivingEntity
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
							: ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1) {
						// Unbreakable without the holy flag: the item is kept, but unlike the case
						// above the stars are written to 0 after the broadcast and effects.
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"),
									(false));
						}
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§cYour item's stars have been reset."), (false));
						}
						// The broadcast reads the stars before the reset further down, so it names
						// the level the roll failed at, e.g. "+7" for an item holding 7.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(
														new StringBuilder().append("§c")
																.append(entity.func_145748_c_().getString())
																.append("§c failed to roll their ").append("")
																.append((entity instanceof LivingEntity
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType.CHEST)
																		: ItemStack.field_190927_a).func_200301_q()
																				.getString())
																.append("")
																.append(("§c at Guardian +"
																		+ (entity instanceof LivingEntity
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.CHEST)
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_guardian_chest"))
																		.replace(".0", ""))
																.append("§c...").toString()),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							// The effects run before the star reset; their order relative to the
							// write doesn't change what the commands do.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						(entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a)
										.func_196082_o().func_74780_a("mod:tag_stars_guardian_chest", 0);
						// By this point the stars are already 0; the remaining steps match the
						// ending of the success path.
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
						if (entity instanceof PlayerEntity) {
							ItemStack _setstack = new ItemStack(UpgradeScroll10Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(
									p -> _setstack.func_77973_b() == p.func_77973_b(),
									1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else if ((entity
							.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1) {
						{
							// Holy flag without Unbreakable: the flag is cleared and synced and
							// the item is kept, but the stars still go to 0 after the broadcast.
							entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.ifPresent(capability -> {
										capability.holyscrollcheck = 0;
										capability.syncPlayerVariables(entity);
									});
						}
						// Both messages are sent, so the player is told the item survived and,
						// separately, that its stars were reset.
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§aYour Holy Scroll saved your item from blowing up!"),
									(false));
						}
						if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§cYour item's stars have been reset."), (false));
						}
						// As in the Unbreakable case, the announced level is read before the reset
						// below writes 0.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(
														new StringBuilder().append("§c")
																.append(entity.func_145748_c_().getString())
																.append("§c failed to roll their ").append("")
																.append((entity instanceof LivingEntity
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType.CHEST)
																		: ItemStack.field_190927_a).func_200301_q()
																				.getString())
																.append("")
																.append(("§c at Guardian +"
																		+ (entity instanceof LivingEntity
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.CHEST)
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_guardian_chest"))
																		.replace(".0", ""))
																.append("§c...").toString()),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						(entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a)
										.func_196082_o().func_74780_a("mod:tag_stars_guardian_chest", 0);
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
						if (entity instanceof PlayerEntity) {
							ItemStack _setstack = new ItemStack(UpgradeScroll10Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(
									p -> _setstack.func_77973_b() == p.func_77973_b(),
									1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else {
						// Neither protection: this announces the item as blown up at its current
						// level, plays the failure effects, writes 0 stars, then runs the damage
						// call on the chest stack.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(
														new StringBuilder().append("§c")
																.append(entity.func_145748_c_().getString())
																.append("§c has blown up their ").append("")
																.append((entity instanceof LivingEntity
																		? ((LivingEntity) entity)
																				.func_184582_a(EquipmentSlotType.CHEST)
																		: ItemStack.field_190927_a).func_200301_q()
																				.getString())
																.append("")
																.append(("§c at Guardian +"
																		+ (entity instanceof LivingEntity
																				? ((LivingEntity) entity)
																						.func_184582_a(
																								EquipmentSlotType.CHEST)
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_guardian_chest"))
																		.replace(".0", ""))
																.append("§c...").toString()),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1"));
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50"));
							}
						}
						(entity instanceof LivingEntity
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
								: ItemStack.field_190927_a)
										.func_196082_o().func_74780_a("mod:tag_stars_guardian_chest", 0);
						if (world.func_201670_d()) {
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
						}
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
						{
							// _ist is the same chest-slot stack whose stars were just reset, so if
							// the call below returns false the item is kept with 0 stars.
							ItemStack _ist = (entity instanceof LivingEntity
									? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
									: ItemStack.field_190927_a);
							// The call gets 999999, a new Random and a null third argument; only a
							// true result leads to the two follow-up calls on the stack with 1 and
							// 0.
							if (_ist.func_96631_a(999999, new Random(), null)) {
								_ist.func_190918_g(1);
								_ist.func_196085_b(0);
							}
						}
						// The inventory call comes after the chest stack is handled, matching the
						// order of the other failure outcomes.
						if (entity instanceof PlayerEntity) {
							ItemStack _setstack = new ItemStack(UpgradeScroll10Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(
									p -> _setstack.func_77973_b() == p.func_77973_b(),
									1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					}
				}
			} else if ((entity instanceof LivingEntity
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST)
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_guardian_chest") == 15) {
				{
					// At exactly 15 no roll is made: three sounds play, the client call and the
					// player call run, no chat is sent, and the stars stay at 15.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5"));
					}
				}
				{
					// This villager sound at volume 2 pitch .75 and the leather equip sound below
					// appear in no other outcome.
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
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll10Item.block));
				}
				// This branch ends without the inventory call every other outcome makes, so a
				// capped item costs no scroll through that call.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 20);
			}
		}
	}
}
