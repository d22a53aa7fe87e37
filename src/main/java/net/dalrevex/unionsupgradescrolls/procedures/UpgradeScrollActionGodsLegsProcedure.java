/*
 * Applies the legs scroll to whatever is in the leggings slot, choosing between an upgrade path
 * and a refusal path by the stack's numeric "Unbreakable" value. On the upgrade path, a one-tick
 * Forge listener writes the value as 1.0. The same path then announces the change to all players,
 * plays a chain of sound and particle commands and removes one scroll from a player. Both paths
 * read the slot afresh at each step, except the three calls on the saved legsStack. Command steps
 * need the world flag false and a running server, while the renderer step needs the world check
 * true, so one call performs only one side's share.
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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll18Item;

/**
 * Procedure for the legs upgrade scroll. It runs only when the scroll's item is in either hand and
 * the leggings slot holds something other than the empty stack's item.
 */
public class UpgradeScrollActionGodsLegsProcedure {
    /**
     * World is checked before entity. A missing key logs a warning and stops, but a key that is
     * present and maps to null stops silently. For example, a map with "world" mapped to null and
     * "entity" mapped to a player does nothing and logs nothing.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world")) {
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGodsLegs!");
            }
        } else if (dependencies.get("entity") == null) {
            if (!dependencies.containsKey("entity")) {
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGodsLegs!");
            }
        } else {
            // These casts assume the map values have these types; any other type throws
            // ClassCastException here.
            IWorld world = (IWorld) dependencies.get("world");
            Entity entity = (Entity) dependencies.get("entity");
            // The scroll may be in either hand. A non-living entity yields the empty stack in each
            // place.
            if (((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll18Item.block || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll18Item.block) && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a).func_77973_b() != ItemStack.field_190927_a.func_77973_b()) {
                // The value is read as a number and split three ways. Below 1.0, such as 0.0 or
                // 0.5, runs the upgrade branch; exactly 1.0 runs the refusal branch; above 1.0,
                // such as 2.0, matches neither, so nothing happens.
                if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") < 1.0d) {
                    // The stack is kept in a local so that, when the call with -9999 returns true,
                    // the two calls after it act on that same stack object.
                    ItemStack legsStack = entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a;
                    if (legsStack.func_96631_a(-9999, new Random(), null)) {
                        legsStack.func_190918_g(1);
                        legsStack.func_196085_b(0);
                    }
                    // Marks the leggings unbreakable after one server tick
                    new Object() {
                        // Counts END-phase server ticks seen since registration.
                        private int ticks = 0;
                        // Holds the int given to start as a float; with 1, the test ticks >=
                        // waitTicks holds on the first counted tick.
                        private float waitTicks;
                        private IWorld world;

                        // Registration on the Forge event bus happens only when the world check is
                        // false. When it is true, tick never fires, and this object never writes
                        // the tag.
                        public void start(IWorld world, int waitTicks) {
                            this.waitTicks = waitTicks;
                            if (!world.func_201670_d())
                                MinecraftForge.EVENT_BUS.register(this);
                            this.world = world;
                        }

                        @SubscribeEvent
                        public void tick(TickEvent.ServerTickEvent event) {
                            // Only the END phase counts, so each server tick raises the counter
                            // once rather than twice.
                            if (event.phase == TickEvent.Phase.END) {
                                this.ticks++;
                                // Trace for start(world, 1): the first END phase sets ticks to 1,
                                // and 1 >= 1.0 holds, so run executes once and unregisters.
                                if (this.ticks >= this.waitTicks) {
                                    run();
                                }
                            }
                        }

                        // The slot is read when the listener fires, not when it was scheduled, so
                        // the stack in the leggings slot one tick later is the one whose
                        // "Unbreakable" value becomes 1.0.
                        private void run() {
                            (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a).func_196082_o().func_74780_a("Unbreakable", 1.0d);
                            // Unregistering inside the handler ends the listener after one run;
                            // without it, run would repeat on every later tick.
                            MinecraftForge.EVENT_BUS.unregister(this);
                        }
                    }.start(world, 1);
                    // The announcement goes to the whole player list only when the world check is
                    // false and a server exists. It reads the leggings slot at send time, before
                    // the delayed write, and the § prefixes are chat formatting codes.
                    if (!world.func_201670_d()) {
                        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                        if (server != null) {
                            server.func_184103_al().func_232641_a_(new StringTextComponent("§e" + entity.func_145748_c_().getString() + "" + "§e made their " + (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a).func_200301_q().getString() + "§e unbreakable!"), ChatType.SYSTEM, Util.field_240973_b_);
                        }
                    }
                    // Each command has its own guard on the entity world's flag and server
                    // presence. It runs through a source built from the entity with the argument
                    // 4, so ~ ~ ~ resolves to the entity's position. The selector
                    // @a[distance=..40] reaches players within 40 blocks, and the last pair is
                    // volume then pitch, here 1.5 and 1.25.
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // Volume .5 with pitch 2 makes this the quietest and highest sound of the
                        // set.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // Spawns 250 enchanted_hit particles 2 blocks above the entity, spread 0.5
                        // on each axis at speed 1, with execute at @s placing them at the source's
                        // entity.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // This command and the next use volume 2 with pitch 0.5, the loudest and
                        // lowest pair in the sequence.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
                    }
                    // This guard is the reverse of the command guards: it runs only when the world
                    // check is true, because it touches the client Minecraft class.
                    if (world.func_201670_d()) {
                        Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll18Item.block));
                    }
                    // This step and the scroll removal below apply only to players. Other living
                    // entities still get the delayed write and the commands, but lose no scroll.
                    if (entity instanceof PlayerEntity) {
                        ((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll18Item.block, 20);
                    }
                    if (entity instanceof PlayerEntity) {
                        // The predicate compares only items, so any stack of the scroll's item
                        // matches regardless of its count or tag. The count argument is 1, passed
                        // with the player's field_71069_bz result.
                        ItemStack scrollStack = new ItemStack(UpgradeScroll18Item.block);
                        ((PlayerEntity) entity).field_71071_by.func_234564_a_(other -> {
                            return scrollStack.func_77973_b() == other.func_77973_b();
                        }, 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
                    }
                } else if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS) : ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1.0d) {
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // Refusal sounds use the same 40-block selector, with volume 2 throughout
                        // and pitches 1.5, 0.75 and 1.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1");
                    }
                    if (world.func_201670_d()) {
                        Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll18Item.block));
                    }
                    if (entity instanceof PlayerEntity) {
                        ((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll18Item.block, 20);
                    }
                    if (entity instanceof PlayerEntity) {
                        // The chat line is sent only when the entity's world check is false, so it
                        // comes from one side only.
                        if (!entity.field_70170_p.func_201670_d()) {
                            ((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cThis item is already unbreakable!"), false);
                        }
                    }
                }
            }
        }
    }
}
