/*
 * Marks the chest-slot item of an entity holding an UpgradeScroll17Item in either hand as
 * Unbreakable. If the chest item differs from that of ItemStack.field_190927_a and its Unbreakable
 * value is below 1, it calls func_96631_a on the stack and schedules a one-shot Forge event-bus
 * listener that writes Unbreakable = 1 at the end of the next server tick. It then broadcasts a
 * chat line, plays sounds and particles, calls func_185145_a with 20 on the scroll and passes one
 * scroll to the inventory's func_234564_a_. If the value is exactly 1 it plays other sounds, calls
 * func_185145_a with 20 and tells the player the item is already unbreakable, without the
 * scroll-matching call.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll17Item;

public class UpgradeScrollActionGodsChestProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A null value returns early, but the warning is logged only when the key is absent, not
		// when it is mapped to null.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGodsChest!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGodsChest!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// The scroll may be held in either hand.
		if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll17Item.block
				|| (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll17Item.block) {
			// This compares items, not stacks. A non-LivingEntity falls back to
			// ItemStack.field_190927_a, whose item equals itself, so it never enters this branch.
			if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a)
					.func_77973_b() != ItemStack.field_190927_a.func_77973_b()) {
				// func_74769_h reads Unbreakable from the stack's func_196082_o() tag as a double,
				// and the two branches split the range. A value of 0.5 applies the tag, exactly
				// 1.0 reports it is already set, and 2.0 matches neither branch, so nothing
				// happens.
				if ((((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a)
						.func_196082_o()).func_74769_h("Unbreakable")) < 1) {
					// The chest stack is fetched again for every call rather than held in a local,
					// so each step acts on whatever the slot holds at that moment.
					// func_190918_g(1) and func_196085_b(0) run only when func_96631_a returns
					// true.
					if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a).func_96631_a(-9999, new Random(), null)) {
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a).func_190918_g(1);
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a).func_196085_b(0);
					}
					{
						// sets the Unbreakable tag on the chest item after the given number of server ticks
						class DelayedUnbreakableTag {
							/**
							 * Counts END-phase server ticks since registration and is compared
							 * against waitTicks, a float set from an int.
							 */
							private int ticks = 0;
							private float waitTicks;
							private IWorld world;

							/**
							 * The listener is registered only when world.func_201670_d() is false;
							 * otherwise tick is never called and the tag is never written.
							 */
							public void start(IWorld world, int waitTicks) {
								this.waitTicks = waitTicks;
								if (!world.func_201670_d())
									MinecraftForge.EVENT_BUS.register(this);
								this.world = world;
							}

							@SubscribeEvent
							public void tick(TickEvent.ServerTickEvent event) {
								// Only the END phase counts, so each server tick adds one. With
								// waitTicks = 1, the first END tick brings ticks to 1 and calls
								// run.
								if (event.phase == TickEvent.Phase.END) {
									this.ticks += 1;
									if (this.ticks >= this.waitTicks)
										run();
								}
							}

							/**
							 * When it fires, this reads the chest slot through the captured
							 * entity, so whatever item is in that slot then gets the tag, not
							 * necessarily the stack checked above. Unregistering right after stops
							 * later ticks from running it again.
							 */
							private void run() {
								(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a).func_196082_o()
										.func_74780_a("Unbreakable", 1);
								MinecraftForge.EVENT_BUS.unregister(this);
							}
						}
						DelayedUnbreakableTag delayedTag = new DelayedUnbreakableTag();
						// A wait of 1 defers the tag write to the end of the next server tick
						// instead of doing it in this call.
						delayedTag.start(world, 1);
					}
					if (!world.func_201670_d()) {
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(new StringTextComponent(("\u00A7e" + entity.func_145748_c_().getString() + "" + ("\u00A7e made their ")
											+ (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a)
													.func_200301_q().getString()
											+ ("\u00A7e") + " unbreakable!")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					// Each effect command runs on the server with the entity's command source at
					// level 4. For example, 1.5 1.25 after ~ ~ ~ plays at volume 1.5 and pitch
					// 1.25 for players within 40 blocks.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2"));
					}
					// execute at @s places the particles at the source entity, ~2 lifts them two
					// blocks, .5 .5 .5 is the spread on each axis, 1 the speed and 250 the count.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5"));
					}
					// This call runs only when world.func_201670_d() is true, the opposite case
					// from the broadcast above.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll17Item.block));
					}
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll17Item.block, 20);
					// The predicate matches by item only, so any UpgradeScroll17Item stack counts,
					// and it is passed with count 1; this call is made only in the branch that
					// applies the tag.
					if (entity instanceof PlayerEntity) {
						ItemStack _setstack = new ItemStack(UpgradeScroll17Item.block);
						Predicate<ItemStack> predicate = (p) -> {
							return _setstack.func_77973_b() == p.func_77973_b();
						};
						((PlayerEntity) entity).field_71071_by.func_234564_a_(predicate, 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
				} else if ((((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.CHEST) : ItemStack.field_190927_a).func_196082_o())
						.func_74769_h("Unbreakable")) == 1) {
					// When the value is already 1, only sounds, the func_201670_d()-true call,
					// func_185145_a with 20 and a message run. There is no func_96631_a, no tag
					// write and no scroll-matching call here.
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75"));
					}
					if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
						entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1"));
					}
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll17Item.block));
					}
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll17Item.block, 20);
					// The message goes only to this player through func_146105_b with false, and
					// only when the entity's own world has func_201670_d() false.
					if (!entity.field_70170_p.func_201670_d()) {
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7cThis item is already unbreakable!")), false);
					}
				}
			}
		}
	}
}
