/*
 * Makes a held shield unbreakable when the scroll is used. executeProcedure reads the world and
 * entity from the dependency map and checks that the main-hand item is a ShieldItem. It then
 * branches on the stack's "Unbreakable" tag value. Below 1, it applies the damage call, schedules
 * a one-tick-delayed write of the flag, announces it to all players, plays sounds and particles
 * through server commands, and consumes one scroll. Exactly 1 plays failure sounds and messages
 * the player. Both branches show the scroll activation animation on the client and put the scroll
 * on a 20-tick cooldown.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll15Item;

public class UpgradeScrollActionGodsShieldProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning, while a key present with a null value returns silently;
		// both world and entity must be non-null before the casts below.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGodsShield!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGodsShield!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Non-living entities fall back to the empty stack, whose item is never a ShieldItem, so
		// only living entities holding a shield in the main hand get past this check.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
				.func_77973_b() instanceof ShieldItem)) {
			// The tag is read through a get-or-create call, so a shield with no tag reads 0 and
			// takes this branch; a value of 1 goes to the else-if, and a value such as 2 matches
			// neither branch and nothing happens.
			if (((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
					.func_196082_o().func_74769_h("Unbreakable") < 1
					&& ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_77973_b() != (ItemStack.field_190927_a).func_77973_b())) {
				// The main-hand stack is captured here so the delayed task below writes to this
				// same stack object later.
				ItemStack _ist = (entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a;
				// The call gets -9999 and a null player; only when it returns true is one item
				// taken off the stack and its damage set to 0.
				if (_ist.func_96631_a(-9999, new Random(), null)) {
					_ist.func_190918_g(1);
					_ist.func_196085_b(0);
				}
				// Marks the held item unbreakable after the given number of server ticks
				new Object() {
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					// The handler is registered on the event bus only in a non-client world, so on
					// the client the tick handler never fires and this instance never writes the
					// flag.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						if (!world.func_201670_d())
							MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Only END phases are counted, so each server tick adds one; with
						// waitTicks 1, the flag is written at the end of the first tick after
						// start.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// The stack checked above gets the flag, even if the player switched items.
					private void run() {
						_ist.func_196082_o().func_74780_a("Unbreakable", 1);
						// Unregistering right after the write keeps the handler from running again
						// on later ticks.
						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 1);
				// The broadcast happens only on the server side and is skipped when no server is
				// running; the name shown is read from whatever the entity holds at this moment.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent(
										"\u00A7e" + entity.func_145748_c_().getString() + "" + "\u00A7e made their "
												+ ((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184614_ca()
														: ItemStack.field_190927_a).func_200301_q().getString()
												+ "\u00A7e unbreakable!"),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				// Each effect is a separate server command run as the entity with feedback
				// disabled and permission level 4, each guarded so nothing runs on the client or
				// without a server; the playsound commands reach players within 40 blocks.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
				// The particle command spawns 250 enchanted-hit particles two blocks above the
				// entity.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
				// The activation animation goes through the client Minecraft instance, so it only
				// runs in a client world.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t
							.func_190565_a(new ItemStack(UpgradeScroll15Item.block));
				}
				// A 20-tick cooldown on the scroll item blocks an immediate second use.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll15Item.block, 20);
				if (entity instanceof PlayerEntity) {
					{
						// One scroll is removed, matched by item alone, from the player's
						// inventory and crafting grid.
						ItemStack _stkToRemove = new ItemStack(UpgradeScroll15Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stkToRemove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				}
			} else if (((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
					: ItemStack.field_190927_a))
					.func_196082_o().func_74769_h("Unbreakable") == 1)) {
				// The failure path plays three sounds, shows the animation and sets the cooldown,
				// but removes no scroll.
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75");
				if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null)
					entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
							entity.func_195051_bN().func_197031_a().func_197033_a(4),
							"playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1");
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t
							.func_190565_a(new ItemStack(UpgradeScroll15Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll15Item.block, 20);
				// The message is sent only on the server side, so the player gets it once.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d())
					((PlayerEntity) entity).func_146105_b(
							new StringTextComponent("\u00A7cThis item is already unbreakable!"), (false));
			}
		}
	}
}
