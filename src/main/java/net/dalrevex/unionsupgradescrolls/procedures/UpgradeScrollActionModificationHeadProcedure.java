/*
 * Handles using an upgrade scroll on the helmet worn by the entity in the dependency map, so the
 * caller must pass "world" and "entity". When the scroll is in either hand and a head item is
 * worn, the helmet's affix tags are cleared and one tier is rolled. The roll is a chain of
 * separate random draws, each taken only if the ones before it failed. The server side plays
 * sounds and particles, announces the result to every player and consumes one scroll, while the
 * client side shows the item activation animation. A helmet already holding the top tier is left
 * unchanged and the player is told so.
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
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll4Item;

/**
 * Stateless holder for a single static entry point; all state lives in the helmet's NBT tag.
 */
public class UpgradeScrollActionModificationHeadProcedure {

	/**
	 * Reads its inputs from the map and writes its results into the head item's tag, so repeated
	 * calls see earlier rolls.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A missing key logs a warning, but a key mapped to null returns silently, so only absent
		// dependencies are reported.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionModificationHead!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionModificationHead!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// Proceeds only if the scroll item is in the off hand or the main hand and the head slot
		// holds something other than air; a non-living entity gets the empty stack everywhere, so
		// it never passes.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184592_cb() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll4Item.block
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b() == UpgradeScroll4Item.block)
				&& (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_77973_b() != Blocks.field_150350_a
						.func_199767_j())) {
			// getDouble on an absent key yields 0.0, so a helmet that was never rolled enters the
			// reroll branch; only a stored Fabled value of 10 or more reaches the else branch.
			if (!(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_affix_fabled_head") >= 10.0)) {
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_applied", 0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_fabled_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_mythical_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_godly_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_refined_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_unique_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_ordinary_head", 0.0);
				((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_junk_head", 0.0);
				// The applied flag was set to 0 just above, so this branch runs every time the
				// reset runs; the flag is set to 1 after the effects.
				if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
						.func_74769_h("mod:tag_affix_applied") == 0) {
					{
						Entity _ent = entity;
						// Commands run only on the logical server and only if a server is
						// attached, using the entity's command source with feedback off and
						// permission level 4, so positions in the command resolve to the entity.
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
							// Uses execute at @s so the particles are spawned two blocks above the
							// entity's position.
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
						}
					}
					((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
							.func_74780_a("mod:tag_affix_applied", 1);
					// On the client this plays the totem-style activation animation with a scroll
					// stack; the server skips it.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll4Item.block));
					}
					// Sets a 20-tick cooldown on the scroll item, which blocks another use for one
					// second.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll4Item.block, 20);
					}
					if (entity instanceof PlayerEntity) {
						// Removes one stack unit whose item matches the scroll from the player's
						// inventory and crafting grid; the stack itself only supplies the item to
						// compare.
						ItemStack _setstack = new ItemStack(UpgradeScroll4Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_((p) -> {
							return _setstack.func_77973_b() == p.func_77973_b();
						}, 1, ((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Each tier draws a fresh random number, so chances multiply: Fabled is 0.005,
					// and the next tier is reached with probability 0.995.
					if (Math.random() < 0.005) {
						if (!world.func_201670_d()) {
							// The broadcast goes through the global server player list, so every
							// online player sees the roll, not just nearby ones.
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							// Text between § codes is Minecraft formatting; the message ends by
							// resetting the colour with §f.
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(("" + entity.func_145748_c_().getString() + ("" + " rolled the §0§kFabled§f affix on their ")
												+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
														: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!")),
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
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_fabled_head", 10);
					} else if (Math.random() < 0.05) {
						// Mythical chance is 0.995 × 0.05 ≈ 4.98%, and only this tier and Fabled
						// play the dragon growl.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(("" + entity.func_145748_c_().getString() + ("" + " rolled the §cMythical§f affix on their ")
												+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
														: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!")),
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
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_mythical_head", 10);
					} else if (Math.random() < 0.1) {
						// Godly chance is 0.995 × 0.95 × 0.1 ≈ 9.45%; it sets the tag but plays no
						// extra sound.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(
												("" + entity.func_145748_c_().getString() + ("" + " rolled the §eGodly§f affix on their ")
														+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
																: ItemStack.field_190927_a).func_200301_q().getString()
														+ "§f!")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_godly_head", 10);
					} else if (Math.random() < 0.15) {
						// Refined chance is about 0.8507 × 0.15 ≈ 12.76%, using the 0.8507 left
						// after the first three draws.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(
												("" + entity.func_145748_c_().getString() + ("" + " rolled the §5Refined§f affix on their ")
														+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
																: ItemStack.field_190927_a).func_200301_q().getString()
														+ "§f!")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_refined_head", 10);
					} else if (Math.random() < 0.2) {
						// Unique chance is about 0.7231 × 0.2 ≈ 14.46%; this message and the next
						// end with a full stop instead of an exclamation mark.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(
												("" + entity.func_145748_c_().getString() + ("" + " rolled the §bUnique§f affix on their ")
														+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
																: ItemStack.field_190927_a).func_200301_q().getString()
														+ "§f.")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_unique_head", 10);
					} else if (Math.random() < 0.2) {
						// Ordinary uses the same 0.2 threshold on a new draw, so it takes about
						// 0.5785 × 0.2 ≈ 11.57% overall.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(
												("" + entity.func_145748_c_().getString() + ("" + " rolled the §aOrdinary§f affix on their ")
														+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
																: ItemStack.field_190927_a).func_200301_q().getString()
														+ "§f.")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_ordinary_head", 10);
					} else if (Math.random() <= 1.0) {
						// Math.random returns values below 1.0, so this test always passes, and
						// the remaining chance of about 46.28% ends in Junk; the seven tiers sum
						// to 1.
						if (!world.func_201670_d()) {
							MinecraftServer _mcserv = ServerLifecycleHooks.getCurrentServer();
							if (_mcserv != null)
								_mcserv.func_184103_al().func_232641_a_(
										new StringTextComponent(("" + entity.func_145748_c_().getString() + ("" + " rolled the §fJunk§f affix on their ")
												+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD)
														: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f...")),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184582_a(EquipmentSlotType.HEAD) : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_affix_junk_head", 10);
					}
				}
			} else {
				{
					// Reached only when the helmet already holds Fabled; these sounds mark the
					// refusal, and no tags change.
					Entity _ent = entity;
					if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
						_ent.field_70170_p.func_73046_m()
								.func_195571_aL().func_197059_a(_ent.func_195051_bN().func_197031_a().func_197033_a(4),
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
				// The activation animation and the cooldown still apply on refusal, but no scroll
				// is removed, so the player keeps it.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll4Item.block));
				}
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll4Item.block, 20);
				}
				if (entity instanceof PlayerEntity) {
					// The refusal message is sent only from the server, once per use; false puts
					// it in chat rather than the action bar.
					if (!entity.field_70170_p.func_201670_d())
						((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cThis item already has the best affix!"), (false));
				}
			}
		}
	}
}
