/*
 * Runs one use of an upgrade scroll for the entity in a dependency map. The entity's held stack
 * must be one of eight tool or weapon item types. If it is, a single random roll picks an outcome.
 * The upgrade tiers announce the result in chat, run playsound and particle commands, and swap the
 * held stack's UpgradeScroll2EnchantEnchantment entry for a new level drawn from that tier's
 * range. One tier instead passes 999999 to func_96631_a on the held stack, and in every tier a
 * player also gets func_184811_cZ applied to the scroll item and loses one scroll from the
 * inventory.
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
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.enchantment.UpgradeScroll2EnchantEnchantment;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll2Item;

/**
 * Has no fields, so separate calls share no state through this class; everything comes from the
 * map and one roll per call.
 */
public class UpgradeScroll2ActionProcedure {
	/**
	 * The map must carry the keys "world" and "entity" with non-null values, or the method returns
	 * before anything is read or changed.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// An absent key logs a warning, but a key that is present with a null value returns
		// silently; for example {"world": null, "entity": e} exits with no log line.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScroll2Action!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScroll2Action!");
			return;
		}
		// The casts need an IWorld and an Entity; a value of another type makes Java throw
		// ClassCastException here, after the null checks have passed.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Each of the eight instanceof tests reads the held stack again through the same ternary,
		// falling back to ItemStack.field_190927_a for a non-living entity. If no type matches,
		// the method ends with no roll, no message, no cooldown and no scroll taken.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof SwordItem || (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
				.func_77973_b() instanceof PickaxeItem || (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof AxeItem
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof ShovelItem
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof HoeItem
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof BowItem
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof CrossbowItem
				|| (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)).func_77973_b() instanceof TridentItem) {
			// One draw is compared against every tier's bounds, so the thresholds are exact slices
			// of a single roll. This branch passes with probability 0.55.
			double roll = Math.random();
			// Only this upper bound uses <= 1; the lower tiers are half-open. The slices are 0.45
			// to 1, 0.25 to 0.45, 0.15 to 0.25, 0.1 to 0.15 and 0 to 0.1, so a roll of 0.3 fails
			// here and lands in the second branch.
			if (roll >= 0.45 && roll <= 1) {
				// The broadcast goes out only when world.func_201670_d() is false and
				// ServerLifecycleHooks currently returns a server; otherwise the chat line is
				// skipped without error, and the entity's display name is put in front of the
				// text.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " rolled a \u00A77Common \u00A7fupgrade.")), ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					// Each command block repeats the same guard on the entity's world and its
					// server, so when the guard fails, all five commands in the tier are skipped
					// together. The playsound targets every player within 40 blocks at volume 1.5
					// and pitch 1.25.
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
						// The particle command runs at @s's position, offset 2 blocks up, with a
						// spread of .5 on each axis, speed 1 and 250 particles; it uses the same
						// command source as the playsound calls.
						_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
								_ent.func_195051_bN().func_197031_a().func_197033_a(4),
								"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
					}
				}
				// This guard is the opposite of the broadcast guard above, so a call either
				// broadcasts or makes this Minecraft.func_71410_x() call, never both.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				}
				// Only a PlayerEntity gets this call with UpgradeScroll2Item.block and 20; a
				// non-player living entity skips it but still has its held stack changed below.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				{
					// The existing scroll-enchantment entry is taken out and the map written back
					// before the new level is added, so the result is not stacked on an earlier
					// use; a stack that had a Godly level then rolls Common is left with only the
					// new 1 or 2 bound draw.
					Map<Enchantment, Integer> enchantments = EnchantmentHelper.func_82781_a((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					if (enchantments.containsKey(UpgradeScroll2EnchantEnchantment.enchantment)) {
						enchantments.remove(UpgradeScroll2EnchantEnchantment.enchantment);
						EnchantmentHelper.func_82782_a(enchantments, (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					}
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll2EnchantEnchantment.enchantment, MathHelper.func_76136_a(new Random(), 1, 2));
				// Builds a fresh scroll stack only as a reference for the predicate. Its
				// func_77973_b result is compared by identity with each inventory stack's, so any
				// stack of that item matches whatever its other data, and the count passed is 1.
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.25 && roll < 0.45) {
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " rolled a \u00A7bRare \u00A7fupgrade!")), ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					// Same five commands as the Common tier, in the same order, with the same
					// volume, pitch and 40 block radius.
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
				// As in the other tiers, this runs only on the func_201670_d() true side and so
				// never alongside the chat broadcast.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				{
					// Removal before re-adding keeps one scroll-enchantment entry on the stack;
					// the Rare draw that follows replaces any earlier level rather than raising
					// it.
					Map<Enchantment, Integer> enchantments = EnchantmentHelper.func_82781_a((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					if (enchantments.containsKey(UpgradeScroll2EnchantEnchantment.enchantment)) {
						enchantments.remove(UpgradeScroll2EnchantEnchantment.enchantment);
						EnchantmentHelper.func_82782_a(enchantments, (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					}
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll2EnchantEnchantment.enchantment, MathHelper.func_76136_a(new Random(), 3, 4));
				// The scroll is consumed after the held stack has been changed, so the item check
				// at the top sees the stack as it was before this use.
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.15 && roll < 0.25) {
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " rolled an \u00A75Epic \u00A7fupgrade!")), ChatType.SYSTEM, Util.field_240973_b_);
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
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				{
					// Same remove, write back, then add order as the other upgrade tiers; only the
					// bounds passed to MathHelper.func_76136_a differ.
					Map<Enchantment, Integer> enchantments = EnchantmentHelper.func_82781_a((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					if (enchantments.containsKey(UpgradeScroll2EnchantEnchantment.enchantment)) {
						enchantments.remove(UpgradeScroll2EnchantEnchantment.enchantment);
						EnchantmentHelper.func_82782_a(enchantments, (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					}
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll2EnchantEnchantment.enchantment, MathHelper.func_76136_a(new Random(), 5, 8));
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0.1 && roll < 0.15) {
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " \u00A7chas blown up their item...")), ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						// Lightning impact at pitch .75, followed by repair, extinguish and summon
						// sounds, each reaching players within 40 blocks.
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
				// Still passes a scroll stack to func_190565_a on the func_201670_d() true side,
				// the same as the upgrade tiers.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				{
					// The held stack is read once into _ist and 999999 is passed to func_96631_a
					// with a null third argument. The two follow-up calls, func_190918_g(1) and
					// then func_196085_b(0), run only when that call returns true.
					ItemStack _ist = (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a));
					if (_ist.func_96631_a(999999, new Random(), null)) {
						_ist.func_190918_g(1);
						_ist.func_196085_b(0);
					}
				}
				// The scroll is taken even on this outcome, so every tier reached costs a scroll
				// for a player.
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else if (roll >= 0 && roll < 0.1) {
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al().func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " rolled a \u00A76Godly \u00A7fupgrade!")), ChatType.SYSTEM, Util.field_240973_b_);
				}
				{
					// The growl is the only addition to this tier's command list; the remaining
					// commands match the other upgrade tiers in content and order.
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
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				}
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				{
					// Same replacement rule as the lower tiers, so a Godly level also replaces a
					// higher level from an earlier Godly use instead of adding to it.
					Map<Enchantment, Integer> enchantments = EnchantmentHelper.func_82781_a((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					if (enchantments.containsKey(UpgradeScroll2EnchantEnchantment.enchantment)) {
						enchantments.remove(UpgradeScroll2EnchantEnchantment.enchantment);
						EnchantmentHelper.func_82782_a(enchantments, (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a);
					}
				}
				(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a))
						.func_77966_a(UpgradeScroll2EnchantEnchantment.enchantment, MathHelper.func_76136_a(new Random(), 9, 15));
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			} else {
				// This branch runs when the roll falls in none of the five ranges. It broadcasts
				// under the same guard but plays three different sounds and emits no particles.
				if (!world.func_201670_d()) {
					MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
					if (mcserv != null)
						mcserv.func_184103_al()
								.func_232641_a_(new StringTextComponent((entity.func_145748_c_().getString() + " used a counterfeit scroll... Nothing happened.")), ChatType.SYSTEM,
										Util.field_240973_b_);
				}
				{
					// The extinguish sound here uses pitch 1.5, unlike the .75 used on the 999999
					// tier, and all three sounds reach players within 40 blocks.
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
				// The held stack, its enchantments and the func_190565_a call are all left out
				// here, but a player still gets the func_184811_cZ call with value 20.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				// One scroll is still removed through the same predicate and count of 1, so this
				// outcome costs the player a scroll like the others.
				if (entity instanceof PlayerEntity) {
					ItemStack _setstack = new ItemStack(UpgradeScroll2Item.block);
					((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _setstack.func_77973_b() == p.func_77973_b(), 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
				}
			}
		}
	}
}
