/*
 * Applies the tool scroll to the stack returned by func_184614_ca. It acts only when that stack's
 * item is a sword, pickaxe, axe, shovel, hoe, bow, crossbow or trident, or a subclass of one of
 * these. As in the legs variant, a numeric "Unbreakable" value below 1.0 upgrades and exactly 1.0
 * refuses. The one-tick listener writes to the captured heldStack object, not to whatever the hand
 * holds later. The upgrade path also announces, plays commands and removes one scroll item taken
 * from UpgradeScroll14Item.block.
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll14Item;

/**
 * Every path is driven by the single static entry point below, and the class holds no state of its
 * own.
 */
public class UpgradeScrollActionGodsProcedure {
    /**
     * Dependencies are checked world first, then entity. An absent key warns and returns, while a
     * key present with a null value returns silently.
     */
    public static void executeProcedure(Map<String, Object> dependencies) {
        if (dependencies.get("world") == null) {
            if (!dependencies.containsKey("world")) {
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionGods!");
            }
        } else if (dependencies.get("entity") == null) {
            if (!dependencies.containsKey("entity")) {
                UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionGods!");
            }
        } else {
            IWorld world = (IWorld) dependencies.get("world");
            Entity entity = (Entity) dependencies.get("entity");
            // The instanceof tests accept subclasses, so any item extending, say, SwordItem
            // qualifies. Any other item, including the empty stack's, skips the procedure without
            // a message. Nothing here tests whether the scroll item is held.
            if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof SwordItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof PickaxeItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof AxeItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof ShovelItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof HoeItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof BowItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof CrossbowItem || (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() instanceof TridentItem) {
                // The value splits three ways: below 1.0 (for example 0.0) upgrades, 1.0 refuses,
                // and anything above 1.0, such as 3.0, matches neither branch.
                if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") < 1.0d && (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() != ItemStack.field_190927_a.func_77973_b()) {
                    // Captured once and used both by the -9999 call and its two follow-ups and by
                    // the delayed writer. The tag therefore lands on this object even if the
                    // hand's contents change before the tick.
                    ItemStack heldStack = entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a;
                    if (heldStack.func_96631_a(-9999, new Random(), null)) {
                        heldStack.func_190918_g(1);
                        heldStack.func_196085_b(0);
                    }
                    // Marks the held item unbreakable after one server tick
                    new Object() {
                        // Counts END-phase server ticks since this listener was registered.
                        private int ticks = 0;
                        // Compared with ticks as a float; start(world, 1) gives 1.0, so the first
                        // counted tick is enough.
                        private float waitTicks;
                        private IWorld world;

                        // Registers on the Forge event bus only when the world check is false.
                        // Otherwise, no event arrives and run is never called.
                        public void start(IWorld world, int waitTicks) {
                            this.waitTicks = waitTicks;
                            if (!world.func_201670_d())
                                MinecraftForge.EVENT_BUS.register(this);
                            this.world = world;
                        }

                        @SubscribeEvent
                        public void tick(TickEvent.ServerTickEvent event) {
                            // Skipping the START phase means one increment per server tick.
                            if (event.phase == TickEvent.Phase.END) {
                                this.ticks++;
                                // Trace: the first END tick makes ticks 1, 1 >= 1.0 holds, and run
                                // fires and unregisters, so the write happens once.
                                if (this.ticks >= this.waitTicks) {
                                    run();
                                }
                            }
                        }

                        private void run() {
                            // Sets "Unbreakable" to 1.0 on the captured stack, which makes a later
                            // use of the scroll take the refusal branch.
                            heldStack.func_196082_o().func_74780_a("Unbreakable", 1.0d);
                            // Removing the listener here stops run from firing again on every
                            // following tick.
                            MinecraftForge.EVENT_BUS.unregister(this);
                        }
                    }.start(world, 1);
                    // Sent only when the world check is false and a server is running. It reads
                    // the hand again for the item's text, so the message names whatever is held
                    // now, before the delayed write.
                    if (!world.func_201670_d()) {
                        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                        if (server != null) {
                            server.func_184103_al().func_232641_a_(new StringTextComponent("§e" + entity.func_145748_c_().getString() + "" + "§e made their " + (entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_200301_q().getString() + "§e unbreakable!"), ChatType.SYSTEM, Util.field_240973_b_);
                        }
                    }
                    // Each command repeats the same guard on the entity world's flag and server
                    // presence. Each runs through a source built from the entity with argument 4,
                    // targeting players within 40 blocks at the entity's position, with volume
                    // then pitch as the last two numbers.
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
                        // Volume .5 with pitch 2 makes this the quietest and highest sound in the
                        // sequence.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // The particle command emits 250 enchanted_hit particles 2 blocks above
                        // the entity, with 0.5 spread per axis and speed 1.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // Volume 2 with pitch 0.5 here and in the next command gives the loudest
                        // and lowest sounds.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
                    }
                    // Runs only when the world check is true, the opposite of the command guards,
                    // since it uses the client Minecraft class with a fresh UpgradeScroll14Item
                    // stack.
                    if (world.func_201670_d()) {
                        Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll14Item.block));
                    }
                    // This and the removal below act only on players, and both use the
                    // UpgradeScroll14Item item.
                    if (entity instanceof PlayerEntity) {
                        ((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll14Item.block, 20);
                    }
                    if (entity instanceof PlayerEntity) {
                        ItemStack scrollStack = new ItemStack(UpgradeScroll14Item.block);
                        ((PlayerEntity) entity).field_71071_by.func_234564_a_(other -> {
                            return scrollStack.func_77973_b() == other.func_77973_b();
                        }, 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
                    }
                } else if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o().func_74769_h("Unbreakable") == 1.0d) {
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        // Same 40-block selector, with volume 2 on all three sounds and pitches
                        // 1.5, 0.75 and 1.
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:block.fire.extinguish ambient @a[distance=..40] ~ ~ ~ 2 1.5");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:entity.villager.work_leatherworker ambient @a[distance=..40] ~ ~ ~ 2 .75");
                    }
                    if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
                        entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), "playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1");
                    }
                    if (world.func_201670_d()) {
                        Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll14Item.block));
                    }
                    if (entity instanceof PlayerEntity) {
                        ((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll14Item.block, 20);
                    }
                    if (entity instanceof PlayerEntity) {
                        // The chat line goes to the player only when the entity's world check is
                        // false, so it is sent from one side.
                        if (!entity.field_70170_p.func_201670_d()) {
                            ((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cThis item is already unbreakable!"), false);
                        }
                    }
                }
            }
        }
    }
}
