/*
 * Drops one random item from the forge:tag_random_scroll_loot_gold item tag at (x, y, z), plays
 * three sounds to players within 40 blocks, and changes the scroll state of a PlayerEntity, once
 * world, x, y, z and entity are all present. For a player it passes a matcher for
 * UpgradeScroll20Item with count 1 to the inventory's func_234564_a_, then calls func_185145_a
 * with 100 on each of the 21 UpgradeScroll items. The drop is gated on world being a World with
 * func_201670_d() false, while the sounds are gated on the entity's own world. Because of that, a
 * call can play sounds and change scrolls without dropping anything.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll10Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll11Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll12Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll13Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll14Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll15Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll16Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll17Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll18Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll19Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll1Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll20Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll21Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll2Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll3Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll4Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll5Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll6Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll7Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll8Item;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll9Item;

public class MysteryScrollFunctionGoldProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		// Each dependency check returns early when the value is null, but logs a warning only when
		// the key is absent; a key mapped to null returns silently. The checks run in order, so
		// only the first missing key is reported.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure MysteryScrollFunctionGold!");
			return;
		}
		if (dependencies.get("x") == null) {
			if (!dependencies.containsKey("x"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency x for procedure MysteryScrollFunctionGold!");
			return;
		}
		if (dependencies.get("y") == null) {
			if (!dependencies.containsKey("y"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency y for procedure MysteryScrollFunctionGold!");
			return;
		}
		if (dependencies.get("z") == null) {
			if (!dependencies.containsKey("z"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency z for procedure MysteryScrollFunctionGold!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure MysteryScrollFunctionGold!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		// An Integer coordinate is unboxed and widened, so x = 5 becomes 5.0; any other value is
		// cast straight to Double, so a Long or Float here would throw ClassCastException.
		double x = dependencies.get("x") instanceof Integer ? (int) dependencies.get("x") : (double) dependencies.get("x");
		double y = dependencies.get("y") instanceof Integer ? (int) dependencies.get("y") : (double) dependencies.get("y");
		double z = dependencies.get("z") instanceof Integer ? (int) dependencies.get("z") : (double) dependencies.get("z");
		Entity entity = (Entity) dependencies.get("entity");
		// Spawning is skipped when world is an IWorld that is not a World, or when func_201670_d()
		// is true; the sounds and scroll changes below still run in that case.
		if (world instanceof World && !world.func_201670_d()) {
			// drops a random item from the gold loot tag, or air when the tag is empty
			ItemEntity entityToSpawn = new ItemEntity((World) world, x, y, z, new ItemStack(new Object() {
				// The tag is looked up by name in the func_199903_a() collection each time, and a
				// new Random is built on every call rather than one taken from the world.
				public Item getRandomItem(ResourceLocation name) {
		ITag<Item> tag = ItemTags.func_199903_a().func_241834_b(name);
		return tag.func_230236_b_().isEmpty() ? Items.field_190931_a : tag.func_205596_a(new Random());
	}
}.getRandomItem(new ResourceLocation("forge:tag_random_scroll_loot_gold"))));
			// func_174867_a(0) is applied before func_217376_c adds the entity, so the value is
			// already set when the world receives it.
			entityToSpawn.func_174867_a(0);
			world.func_217376_c(entityToSpawn);
		}
		// Each playsound runs through the server command manager with the entity's command source
		// at level 4. @a[distance=..40] targets every player within 40 blocks, and the two
		// trailing numbers are volume and pitch, so .75 1 means volume 0.75 at pitch 1. The guard
		// is repeated per sound, so none plays when the entity's world has field_72995_K set or no
		// server.
		if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
			entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("playsound minecraft:entity.villager.work_mason ambient @a[distance=..40] ~ ~ ~ .75 1"));
		}
		if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
			entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("playsound minecraft:entity.villager.work_cartographer ambient @a[distance=..40] ~ ~ ~ 2 1"));
		}
		if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_73046_m() != null) {
			entity.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(entity.func_195051_bN().func_197031_a().func_197033_a(4), ("playsound minecraft:item.armor.equip_leather ambient @a[distance=..40] ~ ~ ~ 2 1"));
		}
		// The predicate compares only the item, not count or tag, so any UpgradeScroll20Item stack
		// matches; it is passed with count 1 and field_71069_bz.func_234641_j_().
		if (entity instanceof PlayerEntity) {
			ItemStack _setstack = new ItemStack(UpgradeScroll20Item.block);
			Predicate<ItemStack> predicate = (p) -> {
				return _setstack.func_77973_b() == p.func_77973_b();
			};
			((PlayerEntity) entity).field_71071_by.func_234564_a_(predicate, 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
		}
		// The same func_185145_a(item, 100) call is made for each scroll item from 1 to 21, each
		// behind its own PlayerEntity check, so a non-player entity gets none of them; scroll 21
		// is placed between 13 and 14 in this list.
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll1Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll3Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll4Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll5Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll6Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll7Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll8Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll9Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll10Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll11Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll12Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll13Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll21Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll14Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll15Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll16Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll17Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll18Item.block, 100);
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll19Item.block, 100);
		// Scroll 20, whose stack was matched above, also gets the value 100 here, as the last call
		// in the method.
		if (entity instanceof PlayerEntity)
			((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll20Item.block, 100);
	}
}
