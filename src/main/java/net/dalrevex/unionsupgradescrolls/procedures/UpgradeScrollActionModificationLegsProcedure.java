/*
 * Applies an upgrade scroll to the leg armour of the entity passed in through a dependency map,
 * and records one of seven affix tiers as numbers on the LEGS stack's tag. executeProcedure first
 * needs both "world" and "entity", then acts only when UpgradeScroll6Item.block is in either hand
 * and the LEGS slot holds something other than the item of Blocks.field_150350_a. When the stack's
 * fabled value is below 10, it clears every tier key, plays effects, puts the scroll on cooldown,
 * removes one scroll and rolls a tier. Otherwise it plays a refusal sound set and messages the
 * player. All state lives on the armour stack's tag, and the class holds none.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;

import net.minecraft.block.Blocks;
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
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll6Item;

/**
 * Holds one stateless static entry point; callers supply everything through the map, so it can be
 * called from anywhere without setup.
 */
public class UpgradeScrollActionModificationLegsProcedure {
	/**
	 * Returns early if "world" or "entity" maps to null. A key that is absent logs a warning, but
	 * a key present with a null value returns silently, so only the first case shows up in the
	 * log.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER
						.warn("Failed to load dependency world for procedure UpgradeScrollActionModificationLegs!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER
						.warn("Failed to load dependency entity for procedure UpgradeScrollActionModificationLegs!");
			return;
		}
		// These casts are unchecked; a map value of another type throws ClassCastException here
		// rather than being skipped.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// The scroll item must be in the off hand or the main hand, and the LEGS stack's item must
		// differ from the item of Blocks.field_150350_a. For a non-living entity every side falls
		// back to ItemStack.field_190927_a. If the gate fails, the method ends with no effect at
		// all.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a)
				.func_77973_b() == UpgradeScroll6Item.block
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() == UpgradeScroll6Item.block)
				&& (((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a)
								.func_77973_b() != Blocks.field_150350_a.func_199767_j())) {
			// The stack's tag is fetched again for every read and write instead of being held in a
			// local, and each lookup goes to the same LEGS slot. Only a fabled value of 10 or more
			// sends control to the refusal branch, so any lower tier can be rerolled. Before
			// rolling, the applied flag and all seven tier keys are written as 0, so after a roll
			// at most one tier key holds 10.
			if (!(((entity instanceof LivingEntity)
					? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
					: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_affix_fabled_legs") >= 10)) {
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_applied", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_fabled_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_mythical_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_godly_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_refined_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_unique_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_ordinary_legs", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_junk_legs", 0);
				// The effects, scroll cooldown, scroll removal and roll all run inside this check
				// on the applied flag, and the flag is written as 1 before the roll.
				if ((((entity instanceof LivingEntity)
						? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
						: ItemStack.field_190927_a).func_196082_o().func_74769_h("mod:tag_affix_applied") == 0)) {
					{
						// Each of these blocks runs one command string through the world's server
						// with the entity's command source. The guard skips it unless the world
						// flag is false and a server object comes back. @a[distance=..40] plays
						// the sound to every player within 40 blocks, and the last two numbers are
						// volume and pitch.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:entity.villager.work_toolsmith ambient @a[distance=..40] ~ ~ ~ 1.5 1.25");
						}
					}
					{
						// Same guarded command pattern; these sounds stack on top of each other in
						// the order written.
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
						// Quieter at volume .5 but highest pitch, 2, of the success sounds.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"playsound minecraft:item.totem.use ambient @a[distance=..40] ~ ~ ~ .5 2");
						}
					}
					{
						// execute at @s anchors the particle to the entity, so ~ ~2 ~ places the
						// burst two blocks above it, spread .5 on each axis, speed 1, count 250.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
						}
					}
					((entity instanceof LivingEntity)
							? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
							: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_applied", 1);
					// Runs only when world.func_201670_d() is true, the opposite condition to the
					// chat broadcasts below, and hands a fresh scroll stack to the Minecraft
					// instance.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll6Item.block));
					}
					// Only players get the cooldown, with the value 20, and a non-player living
					// entity keeps none.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll6Item.block, 20);
					}
					// Removes a count of 1 matching the scroll's item from the player's inventory.
					// The predicate compares item types only, so the first matching scroll goes,
					// whatever its tag holds.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll6Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(
								_p -> _stktoremove.func_77973_b() == _p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Roll the affix tier, rarest first
					if ((Math.random() < 0.005)) {
						// Fabled is taken with chance 0.005. Each later else-if draws a new
						// Math.random(), so tier chances compound: for example, mythical is 0.995
						// × 0.05 = 0.04975, not 0.05. Broadcasts go to all players only when
						// func_201670_d() is false.
						if (!world.func_201670_d()) {
							// If ServerLifecycleHooks returns no server, the chat message is
							// skipped, but the sounds and the tag write in this branch still
							// happen.
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §0§kFabled§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f!"))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							// Fabled alone adds three extra sounds; mythical adds one, and the
							// lower tiers only broadcast.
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
										"playsound minecraft:entity.zombie.converted_to_drowned ambient @a[distance=..40] ~ ~ ~ 2 .5");
							}
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.lightning_bolt.impact ambient @a[distance=..40] ~ ~ ~ 2 .5");
							}
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_fabled_legs", 10);
					} else if ((Math.random() < 0.05)) {
						// Reached once fabled misses; overall chance 0.995 × 0.05 = 0.04975.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §cMythical§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f!"))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							// Single extra growl for mythical, the same command as the first
							// fabled sound.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
							}
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_mythical_legs", 10);
					} else if ((Math.random() < 0.1)) {
						// Godly chance is what remains after the first two tiers times 0.1: 0.995
						// × 0.95 × 0.1 ≈ 0.0945.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §eGodly§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f!"))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_godly_legs", 10);
					} else if ((Math.random() < 0.15)) {
						// Refined gets 0.15 of the remaining ≈ 0.8507, about 0.1276 overall.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §5Refined§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f!"))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_refined_legs", 10);
					} else if ((Math.random() < 0.2)) {
						// Unique gets 0.2 of the remaining ≈ 0.7231, about 0.1446, and its message
						// ends with "." instead of "!".
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §bUnique§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_unique_legs", 10);
					} else if ((Math.random() < 0.2)) {
						// Same 0.2 threshold as unique, but it is applied only to the ≈ 0.5785
						// that is left, giving about 0.1157 overall.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §aOrdinary§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_ordinary_legs", 10);
					} else if ((Math.random() <= 1)) {
						// Math.random() returns values below 1, so this test always passes and
						// junk takes the remaining ≈ 0.4628. Its message ends with "...".
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(new StringTextComponent(
												(entity.func_145748_c_().getString() + "" + " rolled the §fJunk§f affix on their " + (((entity instanceof LivingEntity)
														? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
														: ItemStack.field_190927_a).func_200301_q().getString() + "§f..."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity)
								? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.LEGS)
								: ItemStack.field_190927_a).func_196082_o().func_74780_a("mod:tag_affix_junk_legs", 10);
					}
				}
			} else {
				{
					// Refusal path for a fabled value of 10 or more. The tag is left unchanged and
					// no scroll is removed, but the sounds, the client call and the cooldown still
					// run.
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
				// Same client-side call as on the success path, made with a fresh scroll stack.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll6Item.block));
				}
				// The cooldown is applied even though nothing was changed, so repeated attempts
				// are spaced out as well.
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll6Item.block, 20);
				}
				// The refusal text goes only to this player, and only when the entity's world
				// reports func_201670_d() as false, matching the broadcast condition above.
				if (((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d())) {
					((PlayerEntity) entity).func_146105_b(
							new StringTextComponent("§cThis item already has the best affix!"), (false));
				}
			}
		}
	}
}
