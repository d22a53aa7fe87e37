/*
 * Upgrades the stack that func_184614_ca returns for an entity, if that stack's func_77973_b is a
 * sword, pickaxe, axe, shovel, hoe, bow, crossbow or trident item class. One Math.random draw
 * picks a tier band, and each band runs the same steps in order. It sends a chat line through the
 * current MinecraftServer, runs playsound and particle commands as the entity, and calls
 * func_190565_a on the client singleton. It then passes the scroll item and 20 to func_185145_a
 * and takes one scroll from a player's inventory. Upgrade bands set a fresh
 * UpgradeScroll1EnchantEnchantment level from a band-specific range, while the failure band calls
 * func_96631_a on the stack instead.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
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
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll1EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll1Item;

/**
 * Holds only the static entry point and keeps no state, so every call makes a new draw and reads
 * the entity's stack again.
 */
public class UpgradeScroll1ActionProcedure {
	/**
	 * Uses only the "world" and "entity" entries of the map, and both must be present and non-null
	 * before any item is touched. After the type check, the stack is fetched again through
	 * func_184614_ca at each use rather than kept in a local variable, except in the failure band.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present with a null value makes the method return silently, and the
		// warning is logged only when the key is missing from the map altogether.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScroll1Action!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScroll1Action!");
			return;
		}
		// The casts assume the caller stored an IWorld and an Entity, and any other stored type
		// throws ClassCastException here.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Subclasses of the eight classes pass too, because each test uses instanceof. A
		// non-LivingEntity is tested against ItemStack.field_190927_a instead. When no test
		// matches, the method ends with no message, no sound and no scroll taken.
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
			// One draw is compared against every tier's bounds, so the tiers split [0, 1) between
			// them and the counterfeit branch is never reached by a draw.
			double roll = java.lang.Math.random();
			// Common band [0.45, 1), the widest at 55% of draws. For example, roll = 0.62 lands
			// here, and the new level comes from MathHelper.func_76136_a with bounds 1 and 2.
			if (roll >= 0.45 && roll <= 1) {
				// Chat goes out only when func_201670_d is false and ServerLifecycleHooks returns
				// a server. The line goes through func_232641_a_ on mcserv.func_184103_al() with
				// ChatType.SYSTEM and Util.field_240973_b_ as sender. A null server skips the
				// message, but the rest of the band still runs.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent((entity.func_145748_c_().getString() + " rolled a "
										+ TextFormatting.GRAY + "Common " + TextFormatting.WHITE + "upgrade.")),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					// Each command sits in its own brace block so that _ent can be declared again.
					// The guard skips the command when field_72995_K is set or func_73046_m gives
					// no server. The source is built from func_195051_bN with func_197031_a and
					// func_197033_a(4) applied.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						// In playsound, the numbers after the position are volume and then pitch,
						// here 1.5 and 1.25, and @a[distance=..40] targets every player within 40
						// blocks of the command position.
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
					}
				}
				{
					// totem.use is the quiet one at volume .5 and pitch 2, while the other three
					// sounds of this band use volume 1.5.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
					}
				}
				{
					// Spawns 250 enchanted_hit particles 2 blocks above the command position,
					// spread .5 on each axis, at speed 1.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
				}
				// Runs only where func_201670_d is true, which is the opposite of the chat check,
				// and passes a new scroll stack to func_190565_a of field_71460_t on
				// Minecraft.func_71410_x(). It happens before the enchantment change.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				// Only players get this call, with the scroll item and 20. Other LivingEntity
				// holders still receive the upgrade but skip this call and the scroll removal
				// below.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				// The enchantments are read into a map. If the scroll enchantment is present, it
				// is removed and the map is written back with func_82782_a, so func_77966_a then
				// starts from a stack without the old level. A re-roll therefore replaces the
				// previous level instead of adding to it: an old level 9 followed by a Common roll
				// ends with a level drawn from bounds 1 and 2. A stack without the enchantment
				// skips the write-back.
				Map<Enchantment, Integer> _enchantments = EnchantmentHelper.func_82781_a(
						(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				if (_enchantments.containsKey(UpgradeScroll1EnchantEnchantment.enchantment)) {
					_enchantments.remove(UpgradeScroll1EnchantEnchantment.enchantment);
					EnchantmentHelper.func_82782_a(_enchantments,
							(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll1EnchantEnchantment.enchantment,
								MathHelper.func_76136_a(new Random(), 1, 2));
				// Takes out one scroll: the predicate matches any stack whose func_77973_b is the
				// same object as the one from a fresh UpgradeScroll1Item.block stack, and 1 is the
				// count passed. _stktoremove exists only to supply that item.
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.25 && roll < 0.45) {
				// Rare band [0.25, 0.45), 20% of draws. roll = 0.30 lands here, the message uses
				// the AQUA format code, and the level bounds are 3 and 4. The sounds, particles
				// and order of steps match the Common band.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent((entity.func_145748_c_().getString() + " rolled a " + TextFormatting.AQUA
										+ "Rare " + TextFormatting.WHITE + "upgrade!")),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				Map<Enchantment, Integer> _enchantments = EnchantmentHelper.func_82781_a(
						(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				if (_enchantments.containsKey(UpgradeScroll1EnchantEnchantment.enchantment)) {
					_enchantments.remove(UpgradeScroll1EnchantEnchantment.enchantment);
					EnchantmentHelper.func_82782_a(_enchantments,
							(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll1EnchantEnchantment.enchantment,
								MathHelper.func_76136_a(new Random(), 3, 4));
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.15 && roll < 0.25) {
				// Epic band [0.15, 0.25), 10% of draws, with level bounds 5 and 8. The message
				// says "an" before the DARK_PURPLE word.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent((entity.func_145748_c_().getString() + " rolled an " + TextFormatting.DARK_PURPLE
										+ "Epic " + TextFormatting.WHITE + "upgrade!")),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				Map<Enchantment, Integer> _enchantments = EnchantmentHelper.func_82781_a(
						(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				if (_enchantments.containsKey(UpgradeScroll1EnchantEnchantment.enchantment)) {
					_enchantments.remove(UpgradeScroll1EnchantEnchantment.enchantment);
					EnchantmentHelper.func_82782_a(_enchantments,
							(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll1EnchantEnchantment.enchantment,
								MathHelper.func_76136_a(new Random(), 5, 8));
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.1 && roll < 0.15) {
				// Failure band [0.1, 0.15), 5% of draws. It plays its own set of sounds and smoke
				// particles, then calls func_96631_a on the stack instead of changing
				// enchantments. The message joins a space and the RED format code to the name, so
				// it has no "rolled" wording.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent(
										(entity.func_145748_c_().getString() + (" " + TextFormatting.RED + "has blown up their item..."))),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						// lightning_bolt.impact at pitch .75 opens the failure sounds. Later,
						// fire.extinguish and evoker.prepare_summon play at volume 2.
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
						// Spawns 50 large_smoke particles at speed .1, which is fewer and slower
						// than the 250 enchanted_hit particles at speed 1 in the upgrade bands.
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				// _ist keeps one reference so that all three calls below act on the same stack
				// object. For a non-living entity it is ItemStack.field_190927_a.
				ItemStack _ist = (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a;
				// func_96631_a receives 999999, a new Random and null. Only when it returns true
				// is the stack shrunk by 1 with func_190918_g and func_196085_b given 0. The
				// scroll enchantment is neither read nor written in this band.
				if (_ist.func_96631_a(999999, new Random(), null)) {
					_ist.func_190918_g(1);
					_ist.func_196085_b(0);
				}
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.00 && roll < 0.1) {
				// Godly band [0, 0.1), 10% of draws, with the highest level bounds of 9 and 15.
				// roll = 0.04 lands here. Before the four sounds the other upgrade bands share, it
				// plays ender_dragon.growl at volume 1 and pitch 1.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(
								new StringTextComponent(
										(entity.func_145748_c_().getString() + " rolled a " + TextFormatting.GOLD + "Godly " + TextFormatting.WHITE + "upgrade!")),
								ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.prepare_mirror ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:entity.illusioner.cast_spell ambient @a[distance=..40] ~ ~ ~ 1.5 1");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
					}
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
				}
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll1Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				Map<Enchantment, Integer> _enchantments = EnchantmentHelper.func_82781_a(
						(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				if (_enchantments.containsKey(UpgradeScroll1EnchantEnchantment.enchantment)) {
					_enchantments.remove(UpgradeScroll1EnchantEnchantment.enchantment);
					EnchantmentHelper.func_82782_a(_enchantments,
							(entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll1EnchantEnchantment.enchantment,
								MathHelper.func_76136_a(new Random(), 9, 15));
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else {
				// Branch for a draw outside every band above. It sends a plain message with no
				// format codes, plays three sounds and no particles, leaves the held stack alone
				// and skips func_190565_a. It still makes the player call with 20 and takes one
				// scroll.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al()
								.func_232641_a_(
										new StringTextComponent((entity.func_145748_c_().getString()
												+ " used a counterfeit scroll... Nothing happened.")),
										ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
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
				// The two PlayerEntity checks keep the same order as in the other bands: the call
				// with 20 comes before the scroll is removed.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 20);
				if (entity instanceof PlayerEntity) {
					ItemStack _stktoremove = new ItemStack(UpgradeScroll1Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
							((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			}
		}
	}
}
