/*
 * Applies one Magician upgrade scroll to the main-hand tool or weapon of the entity passed in a
 * dependency map, keeping the item's star level as a double under the stack tag key
 * "mod:tag_stars_magician". A random roll, shifted by the player's scrollluckcheck capability
 * value, decides the outcome. Success raises the stars by one, up to 15. Failure keeps the stars,
 * resets them or destroys the item, depending on the item's "Unbreakable" tag and the player's
 * one-use holyscrollcheck charge. Each outcome runs server-side sound and particle commands, chat
 * messages, a client-side item animation and a scroll cooldown. Items that already carry Berserker
 * stars or sit at 15 are refused without using up a scroll.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.AxeItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.CrossbowItem;
import net.minecraft.item.HoeItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.TridentItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll1Item;

/**
 * Holds no state; all work happens in the single static entry point, so separate calls share
 * nothing but the item's tag and the player's capability.
 */
public class UpgradeScrollActionMagicianProcedure {
	/**
	 * Expects "world" to map to an IWorld and "entity" to an Entity; every later step reads the
	 * held item fresh from the entity instead of caching it, so tag writes made earlier in a call
	 * are seen by later reads in the same call.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A get that returns null covers both a missing key and a key mapped to null, but the
		// warning is logged only when the key is absent, so an explicit null returns silently.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionMagician!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionMagician!");
			return;
		}
		// Both casts throw ClassCastException if a caller stores a value of another type under
		// these keys; the null checks above do not guard against that.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
				.func_77973_b() instanceof SwordItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof PickaxeItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof AxeItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof ShovelItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof HoeItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof BowItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof CrossbowItem)
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof TridentItem)) {
			// getDouble returns 0 for a missing key, so an item never upgraded counts as 0
			// Magician and 0 Berserker stars and passes; reading through getOrCreateTag also
			// attaches an empty tag to a stack that had none.
			if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_magician") < 15
					&& ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 0) {
				// Succeeds when a random value in [0,1) is at least 0.2 minus scrollluckcheck:
				// with luck 0 the chance is 80%, with luck 0.05 the threshold is 0.15 and the
				// chance 85%, and with luck 0.2 or more every roll succeeds. A failed roll falls
				// through four else-if branches in order: Unbreakable with a holy charge,
				// Unbreakable alone, a holy charge alone, and otherwise destruction.
				if ((Math.random() >= 0.2
						- (entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).scrollluckcheck)) {
					// The "rolled" announcement is skipped when stars are 14, because that roll
					// reaches 15 and the perfected broadcast further down announces it instead; it
					// is also skipped on the client world, where no server broadcast is possible.
					if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_magician") != 14
							&& !world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						// The server can be null outside a running server, so the broadcast is
						// guarded. The ".0" strip applies only to the text after the player's
						// name: stars 3.0 give 4.0, and " rolled a scroll upgrade of Magician
						// +4.0" becomes "...+4".
						if (mcserv != null)
							mcserv.func_184103_al().func_232641_a_(
									new StringTextComponent(
											entity.func_145748_c_().getString() + "" + (" rolled a scroll upgrade of §eMagician +"
													+ (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
															: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician")
															+ 1)).replace(".0", "")),
									ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						// Commands run only on a server-side world that has a server, using the
						// entity's command source with feedback off and permission level 4, so the
						// sound plays at the entity for all players within 40 blocks no matter
						// what the player's own permission level is.
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2")));
						}
					}
					{
						// Spawns 250 enchanted_hit particles two blocks above the entity, spread
						// by half a block on each axis, through the same server command path as
						// the sounds.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250")));
						}
					}
					// Plays the item activation animation with a scroll icon; it is reached only
					// when the world is remote, since the Minecraft client instance exists only on
					// the client side.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
					}
					// A 20-tick cooldown on the scroll item stops another use right away; unlike
					// the chat messages, it is applied on whichever side runs this code.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
					}
					// Removes one item from the inventory, also searching the crafting grid, whose
					// item is the scroll item; matching is by item identity only, so any stack of
					// that item qualifies, whatever its tag.
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll1Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _setstack.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Star update after a success: 0 becomes 1, and values from 1 up to but not
					// including 15 step up by one, with extra effects at 14, 4 and 9. A negative
					// stored value matches neither branch and stays unchanged, though the scroll
					// was still consumed above.
					if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_magician") == 0) {
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_stars_magician", (1));
					} else if (((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_magician") >= 1) && (((entity instanceof LivingEntity)
									? ((LivingEntity) entity).func_184614_ca()
									: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician") < 15))) {
						// Reaching 15 writes the value directly and adds growl, conversion and
						// lightning sounds on top of the success effects played above.
						if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_magician") == 14) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_magician", (15));
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1")));
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5")));
								}
							}
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5")));
								}
							}
							// The stars are read after being set to 15, so the broadcast reads
							// "...has perfected their <item name> at Magician +15!" with the ".0"
							// stripped from the level text only.
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al()
											.func_232641_a_(
													new StringTextComponent(("§e" + entity.func_145748_c_().getString() + "§e has perfected their " + ""
															+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
																	: ItemStack.field_190927_a)
																			.func_200301_q().getString()
															+ ""
															+ (("§e at Magician +" + ((entity instanceof LivingEntity)
																	? ((LivingEntity) entity).func_184614_ca()
																	: ItemStack.field_190927_a).func_196082_o()
																			.func_74769_h("mod:tag_stars_magician")).replace(".0", "")
															+ "§e!"))),
													ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_magician") == 4) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a(
											"mod:tag_stars_magician",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician") + 1));
							{
								// The steps to 5 and, in the next branch, to 10 add a single growl
								// sound; every other step below 14 only increments the stored
								// value.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1")));
								}
							}
						} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_magician") == 9) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a(
											"mod:tag_stars_magician",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician") + 1));
							{
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1")));
								}
							}
						} else {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a(
											"mod:tag_stars_magician",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician") + 1));
						}
					}
				} else if ((((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_196082_o().func_74769_h("Unbreakable") == 1)
						&& ((entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1)))) {
					{
						// The holy scroll is a one-use charge. It is cleared and synced to the
						// client before the messages, so the next failed roll no longer benefits
						// from it.
						// ifPresent does nothing when the entity has no capability. In that case
						// nothing is cleared, even though the check above read the default
						// PlayerVariables.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							// Only the holy charge is cleared in this branch; the item's stars are
							// never written here, so the failed roll leaves the item exactly as it
							// was.
							capability.holyscrollcheck = 0;
							capability.syncPlayerVariables(entity);
						});
					}
					// Both scrolls take effect together: one message credits the Unbreakable item
					// with surviving, and the second credits the holy charge with keeping the
					// stars.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"), (false));
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§aYour Holy Scroll prevented your item's stars resetting!"), (false));
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							// This set of four failure sounds and the smoke particles is shared by
							// all four failure branches, so a change to the failure effects must
							// be made in each branch.
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							// Spawns 50 large smoke particles two blocks above the entity with
							// speed 0.1, in contrast to the 250 enchanted_hit particles used on
							// success.
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50")));
						}
					}
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
					}
					// Every failure branch ends with the same cooldown and scroll removal as a
					// success, so a failed roll still costs one scroll.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll1Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _setstack.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_196082_o().func_74769_h("Unbreakable") == 1)) {
					// Without a holy charge, an Unbreakable item survives but loses all Magician
					// stars; scrollluckcheck and holyscrollcheck are left untouched here.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"), (false));
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cYour item's stars have been reset."), (false));
					// The broadcast is built before the stars are reset, so it reports the level
					// the roll failed from: an item at 7 stars yields "...failed to roll their
					// <item name> at Magician +7...".
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al().func_232641_a_(
									new StringTextComponent(("§c" + entity.func_145748_c_().getString() + "§c failed to roll their " + ""
											+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
													.func_200301_q().getString()
											+ ""
											+ (("§c at Magician +" + ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician")).replace(".0", "")
											+ "§c..."))),
									ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50")));
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74780_a("mod:tag_stars_magician", (0));
					// The reset has already happened by this point, so the client animation and
					// the scroll removal below follow the state change, just as they do in the
					// success path.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll1Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _setstack.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else if (((entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables())).holyscrollcheck == 1)) {
					{
						// A holy charge on an item that is not Unbreakable is spent here to keep
						// the item from breaking, but unlike the Unbreakable-plus-holy branch the
						// stars are still reset to 0 below.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.holyscrollcheck = 0;
							capability.syncPlayerVariables(entity);
						});
					}
					// The green and red messages together tell the player that the item survived
					// but its stars did not.
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§aYour Holy Scroll saved your item from blowing up!"), (false));
					if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cYour item's stars have been reset."), (false));
					// As in the Unbreakable branch, this broadcast reads the stars before they are
					// reset below, so it shows the failed level and not 0.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al().func_232641_a_(
									new StringTextComponent(("§c" + entity.func_145748_c_().getString() + "§c failed to roll their " + ""
											+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
													.func_200301_q().getString()
											+ ""
											+ (("§c at Magician +" + ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
													: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician")).replace(".0", "")
											+ "§c..."))),
									ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50")));
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74780_a("mod:tag_stars_magician", (0));
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll1Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _setstack.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else {
					// The last resort when neither scroll protects the item: the announcement
					// reads the star level first, then the stars are reset and the item is damaged
					// so that it breaks.
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent(("§c" + entity.func_145748_c_().getString() + "§c has blown up their "
													+ "" + ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
															: ItemStack.field_190927_a).func_200301_q().getString()
													+ ""
													+ (("§c at Magician +" + ((entity instanceof LivingEntity)
															? ((LivingEntity) entity).func_184614_ca()
															: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_stars_magician"))
															.replace(".0", "")
													+ "§c..."))),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 1.5 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.iron_golem.repair ambient @a[distance=..40] ~ ~ ~ 1.5 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 .75")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.evoker.prepare_summon ambient @a[distance=..40] ~ ~ ~ 2 1")));
						}
					}
					{
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50")));
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74780_a("mod:tag_stars_magician", (0));
					// The animation still shows the scroll item and not the destroyed item.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
					}
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
					}
					{
						// The held stack is read again here, after the tag reset, so it is the
						// same stack whose stars were just set to 0.
						ItemStack _ist = (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a;
						// Damages the stack by 999999 with no player attached; the call returns
						// true only if the damage breaks the item, and only then is the stack
						// shrunk.
						if (_ist.func_96631_a(999999, new Random(), null)) {
							// Shrinking by one empties the usual single tool stack; the damage
							// value is then set back to 0 on the shrunk stack.
							_ist.func_190918_g(1);
							_ist.func_196085_b(0);
						}
					}
					// The scroll is removed after the item is destroyed, so the player loses both
					// the item and one scroll.
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll1Item.block);
						((PlayerEntity) entity).field_71071_by
								.func_234564_a_(
										p -> _setstack.func_77973_b() == p.func_77973_b(), 1,
										((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				}
			} else if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_berserker") >= 1)) {
				{
					// An item with at least one Berserker star is refused before any roll: only
					// the cooldown and the refusal message follow, and no scroll is removed from
					// the inventory.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5")));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75")));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1")));
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				}
				// The message goes to the player's own chat and not to the action bar, and only
				// from the server-side world.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
					((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cYou can't combine Berserker and Magician scrolls on one item."), (false));
			} else if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_magician") == 15)) {
				{
					// A fully upgraded item gets the same refusal sounds as the Berserker
					// conflict; a stored value above 15 matches neither refusal branch, so nothing
					// at all happens for it.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5")));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75")));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4), (("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1")));
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				}
				// As with the Berserker refusal, the scroll stays in the inventory and only the
				// cooldown applies.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
					((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cThis item is already perfected!"), (false));
			}
		}
	}
}
