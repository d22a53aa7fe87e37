/*
 * Rerolls the affix tier on a held tool or ranged weapon when an upgrade scroll is used, unless
 * that stack already carries the top tier. The stack's NBT holds one numeric tag per tier. Exactly
 * one tier is set to 10 and the rest to 0, and a separate applied flag goes from 0 to 1. When a
 * roll happens, the method plays sounds and particles through server commands, shows the scroll
 * activation animation on the client, puts the scroll on cooldown, removes one scroll from a
 * player's inventory, and broadcasts the result to the server. An already top-tier stack gets only
 * feedback, the cooldown and a refusal message.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;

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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll3Item;

/**
 * Stateless holder for a procedure that is driven entirely by the dependency map passed to it.
 */
public class UpgradeScrollActionModificationProcedure {
	/**
	 * Expects "world" to be an IWorld and "entity" an Entity; the casts below throw
	 * ClassCastException for other types. Every item and tag lookup re-reads the entity's
	 * main-hand stack, falling back to the empty stack for non-living entities.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key and a key mapped to null both abort, but only a missing key logs a
		// warning; a present null returns silently. The same applies to "entity" below.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER
						.warn("Failed to load dependency world for procedure UpgradeScrollActionModification!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER
						.warn("Failed to load dependency entity for procedure UpgradeScrollActionModification!");
			return;
		}
		// Both values were checked non-null above, so later dereferences of world and entity
		// cannot hit null from the map.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Accepts swords, pickaxes, axes, shovels, hoes, tridents, bows and crossbows, including
		// subclasses. A non-living entity yields the empty stack, whose item is none of these, so
		// nothing happens.
		if ((((entity instanceof LivingEntity)
				? ((LivingEntity) entity).func_184614_ca()
				: ItemStack.field_190927_a)
						.func_77973_b() instanceof SwordItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof PickaxeItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof AxeItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof ShovelItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof HoeItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof TridentItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof BowItem
						|| ((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a)
										.func_77973_b() instanceof CrossbowItem)) {
			// Tags come from the stack's tag compound, which is created if absent; a missing tag
			// reads as 0, so a fresh tool passes. Only a fabled value of at least 10 blocks a
			// reroll. Any lower tier, mythical included, is wiped to 0 along with the applied flag
			// and rolled again.
			if (!(((entity instanceof LivingEntity)
					? ((LivingEntity) entity).func_184614_ca()
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 10)) {
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_applied", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_fabled", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_mythical", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_godly", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_refined", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_unique", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_ordinary", 0);
				((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_junk", 0);
				// The reset just above zeroes the applied flag, so this branch runs whenever the
				// reset ran.
				if (((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184614_ca()
						: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_affix_applied") == 0) {
					{
						// Each effect block runs a command only on the logical server and only
						// when a server exists. It uses the entity's command source at permission
						// level 4, so the command works for players without operator rights. The
						// selector @a[distance=..40] limits the sound to players within 40 blocks
						// of the source position.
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
						// Runs at the entity's own position and spawns 250 particles two blocks
						// above it, spread half a block on each axis.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									("execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250"));
						}
					}
					((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184614_ca()
							: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_applied", 1);
					// True only on the logical client, where the game renderer plays the item
					// activation overlay using the scroll's item. On the server this does nothing.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(
								new ItemStack(UpgradeScroll3Item.block));
					}
					// Puts the scroll item on a 20-tick cooldown, which is one second at the
					// normal tick rate. This is set on both the reroll path and the refusal path.
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ()
								.func_185145_a(UpgradeScroll3Item.block, 20);
					// Removes at most one stack unit whose item equals the scroll's item. The
					// predicate compares items only, so any scroll of this type in the inventory
					// can be taken. Non-player entities keep their scrolls.
					if ((entity instanceof PlayerEntity)) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll3Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								p -> _stktoremove.func_77973_b() == p.func_77973_b(),
								 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Each tier draws a fresh Math.random(), so the thresholds chain rather than
					// partition one draw. Fabled is 0.005. Mythical is 0.995 × 0.05 = 0.04975.
					// Godly is 0.94525 × 0.1 ≈ 0.0945. Refined is 0.850725 × 0.15 ≈ 0.1276. Unique
					// is 0.723 × 0.2 ≈ 0.1446. Ordinary is 0.578 × 0.2 ≈ 0.1157. The remaining ≈
					// 0.4628 falls to junk.
					if (Math.random() < 0.005) {
						if (!world.func_201670_d()) {
							// The broadcast goes only from the server side and is skipped if no
							// server is running. The message joins the entity's display name, the
							// tier name with section-sign formatting codes, and the held stack's
							// display name, then resets to white with §f.
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §0§kFabled§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f!")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							// Only the fabled roll adds these two extra sounds after the growl, on
							// top of the broadcast.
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
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_fabled", 10);
					} else if (Math.random() < 0.05) {
						// Reached only after the fabled draw failed, so this 0.05 test has an
						// effective chance of 0.04975.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §cMythical§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f!")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										("playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1"));
							}
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_mythical", 10);
					} else if (Math.random() < 0.1) {
						// Godly gets a broadcast but, unlike the two rarer tiers, no extra sound.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §eGodly§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f!")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_godly", 10);
					} else if (Math.random() < 0.15) {
						// Reached with probability 0.850725, so the effective chance is about
						// 0.1276.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §5Refined§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f!")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_refined", 10);
					} else if (Math.random() < 0.2) {
						// This tier and the two below end their message with a period instead of
						// an exclamation mark.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §bUnique§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f.")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_unique", 10);
					} else if (Math.random() < 0.2) {
						// Uses the same 0.2 threshold as unique, but with a new draw on the 0.8
						// left over. That gives ordinary 0.2 × 0.578 ≈ 0.1157 of all rolls.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §aOrdinary§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f.")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_ordinary", 10);
					} else if (Math.random() <= 1) {
						// Math.random() returns values in [0, 1), so this test always passes and
						// junk catches every roll the earlier tiers missed.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent(((entity.func_145748_c_().getString())
														+ "" + " rolled the §fJunk§f affix on their "
														+ (((entity instanceof LivingEntity)
																? ((LivingEntity) entity).func_184614_ca()
																: ItemStack.field_190927_a).func_200301_q().getString())
														+ "§f...")),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184614_ca()
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_junk", 10);
					}
				}
			} else {
				{
					// The already-fabled path leaves the stack's tags untouched and consumes no
					// scroll; it only plays three sounds.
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
				// The client-side activation animation plays here as well, even though nothing
				// changed on the stack.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t
							.func_190565_a(new ItemStack(UpgradeScroll3Item.block));
				}
				// Applies the same one-second cooldown, so repeated refused uses are throttled
				// like successful ones.
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ()
							.func_185145_a(UpgradeScroll3Item.block, 20);
				// Sent only from the server side, so the refusal appears once. The false argument
				// sends it to chat rather than the action bar.
				if ((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d()) {
					((PlayerEntity) entity).func_146105_b(
							new StringTextComponent("§cThis item already has the best affix!"), (false));
				}
			}
		}
	}
}
