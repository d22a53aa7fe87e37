/*
 * Spends a specific upgrade scroll held in either hand on the item in the HEAD slot. If that
 * item's "Unbreakable" tag value is under 1, a tag write is scheduled through a short-lived Forge
 * event bus listener that fires at the end of the next server tick. The change is then announced
 * to every player and a series of server commands plays sounds and particles, and on players the
 * item tracker is called and the scroll is passed to an inventory call. When the value is already
 * 1, only feedback runs and no inventory call is made. The listener captures the entity, so the
 * write reaches it after this method has returned.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;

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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll16Item;

public class UpgradeScrollActionGodsHeadProcedure {
	/**
	 * Returns early, doing nothing, unless "world" and "entity" both map to non-null values. Only
	 * a key that is wholly absent, not one mapped to null, produces the log warning.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGodsHead!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGodsHead!");
			return;
		}
		// Casting fails with ClassCastException if the map holds other types under these keys.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// The scroll may be in either hand. An empty head slot skips everything.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184592_cb() : ItemStack.field_190927_a)
				.func_77973_b() == UpgradeScroll16Item.block
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() == UpgradeScroll16Item.block)
				&& ((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
						.func_77973_b() != (ItemStack.field_190927_a).func_77973_b()) {
			// Numeric test on the stored tag value: 0 or 0.5 go on to the upgrade, 1 goes to the
			// refusal path, and 3 falls through both tests silently.
			if ((((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a))
					.func_196082_o().func_74769_h("Unbreakable") < 1) {
				// Held as a local so the next call and the two calls guarded by it all act on one
				// stack object.
				ItemStack _ist = ((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a);
				if (_ist.func_96631_a(-9999, new Random(), null)) {
					_ist.func_190918_g(1);
					_ist.func_196085_b(0);
				}
				// Marks the equipped item as unbreakable one server tick later
				new Object() {
					// ticks starts at 0 and grows by one per server tick; waitTicks holds the
					// threshold given to start.
					private int ticks = 0;
					private float waitTicks;
					private IWorld world;

					// Registration happens only when the world is not client side. On a client
					// call no listener is added, so the tag write never happens.
					public void start(IWorld world, int waitTicks) {
						this.waitTicks = waitTicks;
						if (!world.func_201670_d())
							MinecraftForge.EVENT_BUS.register(this);
						this.world = world;
					}

					@SubscribeEvent
					public void tick(TickEvent.ServerTickEvent event) {
						// Filtering on END counts each tick once rather than twice for START and
						// END. start is given 1, so run fires on the first tick end after
						// registration.
						if (event.phase == TickEvent.Phase.END) {
							this.ticks += 1;
							if (this.ticks >= this.waitTicks)
								run();
						}
					}

					// Looks up the HEAD slot afresh at run time, so if the worn item has changed,
					// the new one gets the value. The listener then removes itself from the bus,
					// so it writes only once.
					private void run() {
						((entity instanceof LivingEntity)
								? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
										.func_196082_o().func_74780_a("Unbreakable", (1));

						MinecraftForge.EVENT_BUS.unregister(this);
					}
				}.start(world, 1);
				// The announcement goes to all players via the server's player list and is built
				// from the entity's display name and the HEAD item's name. It is skipped on the
				// client or when no server is current.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al()
								.func_232641_a_(new StringTextComponent(("") + "\u00A7e" + entity.func_145748_c_().getString() + "" + "\u00A7e"
										+ " made their " + ((entity instanceof LivingEntity)
												? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
																.func_200301_q().getString()
										+ "\u00A7e" + " unbreakable!"), ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					// This and the following blocks each dispatch one command through the entity's
					// server, skipped when the world is client side or has no server. The sounds
					// reach all players within 40 blocks at the given volume and pitch.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2"));
					}
				}
				{
					// execute at @s anchors the particle burst to the entity: 250 enchanted_hit
					// particles, 2 blocks up, with a spread of .5 on each axis.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250"));
					}
				}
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
				// Client-only call on the game instance, guarded so a server run never reaches it.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll16Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll16Item.block, 20);
				// The match is by item alone with a count of 1, regardless of which hand the
				// scroll was found in.
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll16Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if ((((entity instanceof LivingEntity) ? ((LivingEntity) (entity)).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a))
					.func_196082_o().func_74769_h("Unbreakable") == 1) {
				{
					// Refusal path: the HEAD item and its tag are left untouched and no inventory
					// call is made. Only three sounds, the client and tracker calls and a message
					// run.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75"));
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1"));
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll16Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll16Item.block, 20);
				// Sent only from the server side and only for players, through a call on the
				// player instead of the broadcast used above.
				if (entity instanceof PlayerEntity && !entity.field_70170_p.func_201670_d()) {
					((PlayerEntity) entity).func_146105_b(new StringTextComponent(("\u00A7cThis item is already unbreakable!")), (false));
				}
			}
		}
	}
}
