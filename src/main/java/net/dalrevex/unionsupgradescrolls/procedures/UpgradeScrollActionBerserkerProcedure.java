/*
 * Runs one use of a Berserker upgrade scroll against the stack that the given entity holds, and
 * changes the star count stored under mod:tag_stars_berserker in that stack's tag. A single static
 * entry point reads the world and entity from a dependency map, then checks the item type, the
 * current Berserker and Magician star counts and the player's scrollluckcheck value to choose an
 * outcome. The outcome is a successful roll, one of four failure outcomes shaped by the stack's
 * Unbreakable value and the player's holyscrollcheck flag, or a refusal with a chat message. Each
 * branch then plays sounds and particles through server commands and broadcasts or sends chat
 * text. Every branch except the refusals also removes one scroll from the player's inventory.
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
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll2Item;

/**
 * Has no state of its own. Every value it reads or writes lives on the entity, its stack tag or
 * its player-variables capability.
 */
public class UpgradeScrollActionBerserkerProcedure {
	/**
	 * The map must hold a non-null IWorld under "world" and an Entity under "entity". The stack is
	 * re-read from the entity on every check. Because no local copy is kept, a write made earlier
	 * in a branch is visible to later reads in that branch.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is missing is logged as a warning before the method returns. A key that is
		// present but mapped to null returns without logging.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionBerserker!");
			return;
		}
		// The entity gets the same two-step check as the world: a warning only when the key is
		// absent, and a silent return when the value is null.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionBerserker!");
			return;
		}
		// Both casts run only after the null checks, so a non-null value of the wrong type throws
		// ClassCastException here.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");

		// The scroll does anything only if the stack's func_77973_b is one of eight item classes:
		// Sword, Pickaxe, Axe, Shovel, Hoe, Bow, Crossbow or Trident. For a non-living entity the
		// constant ItemStack.field_190927_a is tested instead. Any other item matches no branch,
		// so the scroll is neither used nor refused.
		if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
				.func_77973_b() instanceof SwordItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof PickaxeItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof AxeItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof ShovelItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof HoeItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof BowItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof CrossbowItem
				|| ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_77973_b() instanceof TridentItem)) {
			// Three cases are tested in order. If Berserker is below 15 and Magician is exactly 0,
			// the scroll is rolled. Otherwise a Magician value of 1 or more gives a refusal, and
			// then a Berserker value of exactly 15 gives the perfected refusal. A Berserker value
			// above 15 with Magician at 0 matches none of the three, so nothing happens.
			if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_stars_berserker") < 15
					&& ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_magician") == 0) {
				// A roll succeeds when Math.random(), which lies in [0,1), is at least 0.2 minus
				// scrollluckcheck. The chance of success is therefore 0.8 plus the luck value.
				// With luck 0 it is 80%, with 0.1 it is 90%, and from 0.2 upward it is certain.
				// Without the capability, the luck value comes from a fresh PlayerVariables
				// object.
				if (Math.random() >= 0.2 - entity
						.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).scrollluckcheck) {
					// The "+N" broadcast is skipped when the count is 14, because the branch at
					// 142 sends its own perfection message for that step. It is also skipped when
					// func_201670_d() is true.
					if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_berserker") != 14
							&& !world.func_201670_d()) {
						// getCurrentServer can return null, and in that case the broadcast is
						// dropped and nothing fails. The text shows the count plus one before the
						// write at 134 or later happens. For example, a stored 3 prints "Berserker
						// +4". The replace(".0", "") call removes the ".0" that the number's text
						// carries, so 4.0 shows as 4.
						MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
						if (mcserv != null)
							mcserv.func_184103_al()
									.func_232641_a_(
											new StringTextComponent(
													(entity.func_145748_c_().getString() + "") + (" rolled a scroll upgrade of §eBerserker +"
															+ (((entity instanceof LivingEntity)
																	? ((LivingEntity) entity).func_184614_ca()
																	: ItemStack.field_190927_a).func_196082_o()
																			.func_74769_h("mod:tag_stars_berserker") + 1))
																	.replace(".0", "")),
											ChatType.SYSTEM, Util.field_240973_b_);
					}
					{
						// Each copied block like this one runs a single command through the
						// entity's server. It uses a command source built from the entity with
						// argument 4, and it runs only when field_72995_K is false and
						// func_73046_m() is non-null. In every playsound here, @a[distance=..40]
						// targets players within 40 blocks, and the last two numbers are volume
						// and pitch.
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
						// This is the third of the four success sounds. It uses pitch 1, while the
						// two before it use 1.25.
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
						// The particle command is run "at @s", so enchanted_hit particles appear
						// two blocks above the entity. The spread is .5 on each axis, the speed is
						// 1 and the count is 250.
						Entity _ent = entity;
						if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
						}
					}
					// This runs only when func_201670_d() is true. It uses the Minecraft client
					// singleton, so this line touches client-only code and is reached only on that
					// side.
					if (world.func_201670_d())
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
					// Calls func_185145_a with the scroll item and 20 for any player entity. This
					// runs whether or not the roll succeeded.
					if (entity instanceof PlayerEntity)
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);

					// Removes scrolls through func_234564_a_. The predicate matches any stack
					// whose func_77973_b is the same object as UpgradeScroll2Item.block's, and the
					// count passed is 1. A non-player living entity keeps its scrolls.
					if (entity instanceof PlayerEntity) {
						ItemStack _stktoremove = new ItemStack(UpgradeScroll2Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// A count of exactly 0 becomes 1. A count from 1 to 14 takes the chain below.
					// Because 61 limits this path to values below 15, a negative or fractional
					// count below 1 matches neither branch and is not changed.
					if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 0) {
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_stars_berserker", (1));
					} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
							.func_196082_o().func_74769_h("mod:tag_stars_berserker") >= 1
							&& ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74769_h("mod:tag_stars_berserker") < 15) {
						// The 14 case sets 15 and then plays the perfection sounds and broadcast.
						// The else-if cases after it handle 4 and 9, each adding one and playing a
						// growl. Every other value from 1 to 13 just adds one.
						if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 14) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o().func_74780_a("mod:tag_stars_berserker", (15));
							{
								// The ender dragon growl at volume 1 and pitch 1 is the same sound
								// the 4→5 and 9→10 milestones play.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
							{
								// This sound and the lightning sound after it are played only when
								// reaching 15.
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
							// The broadcast reads the count after it has been set to 15, so it
							// prints "Berserker +15". It also reads the stack's func_200301_q text
							// for the item's name.
							if (!world.func_201670_d()) {
								MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
								if (mcserv != null)
									mcserv.func_184103_al().func_232641_a_(
											new StringTextComponent("§e" + entity.func_145748_c_().getString() + ("§e has perfected their " + ("")
													+ (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_200301_q()
															.getString())
													+ ("§e at Berserker +"
															+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
																	.func_196082_o().func_74769_h("mod:tag_stars_berserker"))
																			.replace(".0", "")
													+ ("§e!"))),
											ChatType.SYSTEM, Util.field_240973_b_);
							}
						} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 4) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o()
									.func_74780_a("mod:tag_stars_berserker",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
													.func_74769_h("mod:tag_stars_berserker") + 1));
							{
								// Reached when the stored count was 4. The write above makes it 5
								// before the growl plays.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
						} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74769_h("mod:tag_stars_berserker") == 9) {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o()
									.func_74780_a("mod:tag_stars_berserker",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
													.func_74769_h("mod:tag_stars_berserker") + 1));
							{
								// Reached when the stored count was 9. The write above makes it 10
								// before the growl plays.
								Entity _ent = entity;
								if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
									_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
											_ent.func_195051_bN().func_197031_a().func_197033_a(4),
											"playsound minecraft:entity.ender_dragon.growl ambient @a[distance=..40] ~ ~ ~ 1 1");
								}
							}
						} else {
							((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
									.func_196082_o()
									.func_74780_a("mod:tag_stars_berserker",
											(((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
													.func_74769_h("mod:tag_stars_berserker") + 1));
						}
					}
				} else {
					// The first failure case needs both an Unbreakable value of 1 in the stack tag
					// and a holyscrollcheck of 1. It is the only failure outcome that keeps the
					// Berserker count unchanged. Holyscrollcheck is read from a fresh
					// PlayerVariables object when the capability is absent.
					if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74769_h("Unbreakable") == 1) && (entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1)) {
						// Clears the holy flag so that it covers only one failed roll, then syncs
						// the capability so the change reaches the player through
						// syncPlayerVariables. If the capability is absent, ifPresent does nothing
						// and nothing is cleared.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.holyscrollcheck = 0;
							capability.syncPlayerVariables(entity);
						});
						// The two chat messages go only to the player and only when
						// func_201670_d() on the entity's world is false. A non-player entity gets
						// no message.
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"), (false));
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity)
									.func_146105_b(new StringTextComponent("§aYour Holy Scroll prevented your item's stars resetting!"), (false));
						{
							// This failure sound set is used by all four failure outcomes:
							// lightning, iron golem repair, fire extinguish and evoker summon.
							// After it comes a burst of 50 large_smoke particles two blocks up.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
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
							// The smoke uses spread .5, speed .1 and count 50. That is far fewer
							// particles than the 250 enchanted_hit particles on success.
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
								_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
										_ent.func_195051_bN().func_197031_a().func_197033_a(4),
										"execute at @s run particle minecraft:large_smoke ~ ~2 ~ .5 .5 .5 .1 50");
							}
						}
						// As on success, this client-only call runs only when func_201670_d() is
						// true.
						if (world.func_201670_d())
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
						// A failed roll calls func_185145_a with the same 20 as a successful one.
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);

						// The scroll is removed even though this outcome keeps both the item and
						// its stars.
						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll2Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else if ((((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74769_h("Unbreakable") == 1)) {
						// Reached when Unbreakable is 1 but holyscrollcheck is not 1. The item is
						// kept, but its stars are reset.
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity).func_146105_b(
									new StringTextComponent("§eYour Golden Scroll saved your item from blowing up!"), (false));
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cYour item's stars have been reset."), (false));
						// The failure broadcast is built before the count is set to 0 below. It
						// therefore shows the count the roll failed at. For example, a stored 7
						// prints "Berserker +7".
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent("§c"
														+ entity.func_145748_c_().getString() + ("§c failed to roll their " + ("")
																+ (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
																		.func_200301_q().getString())
																+ ("§c at Berserker +"
																		+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_berserker"))
																								.replace(".0", "")
																+ ("§c..."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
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
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_stars_berserker", (0));
						// The Berserker count has been set to 0 just above. A later roll therefore
						// starts again on the 0→1 path at 134.
						if (world.func_201670_d())
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);

						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll2Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else if ((entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UnionUpgradeScrollsModVariables.PlayerVariables()).holyscrollcheck == 1)) {
						// Reached when the stack's Unbreakable is not 1 but the holy flag is set.
						// The flag is cleared and synced as at 226, and the stars are still reset
						// to 0 below.
						entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.holyscrollcheck = 0;
							capability.syncPlayerVariables(entity);
						});
						// The message says the Holy Scroll, not the Golden Scroll, saved the item.
						// The second message reports the reset.
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity)
									.func_146105_b(new StringTextComponent("§aYour Holy Scroll saved your item from blowing up!"), (false));
						if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
							((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cYour item's stars have been reset."), (false));
						// As at 293, the broadcast runs before the reset, so it shows the failed
						// count.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent("§c"
														+ entity.func_145748_c_().getString() + ("§c failed to roll their " + ("")
																+ (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
																		.func_200301_q().getString())
																+ ("§c at Berserker +"
																		+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_berserker"))
																								.replace(".0", "")
																+ ("§c..."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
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
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_stars_berserker", (0));
						// By this point the count has been zeroed, and the holy flag has been
						// cleared earlier in this branch.
						if (world.func_201670_d())
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);

						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll2Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					} else {
						// In the last failure outcome neither Unbreakable is 1 nor the holy flag
						// is set. The broadcast reads the item name and count before the item is
						// changed below.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al()
										.func_232641_a_(
												new StringTextComponent("§c"
														+ entity.func_145748_c_().getString() + ("§c has blown up their " + ("")
																+ (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
																		.func_200301_q().getString())
																+ ("§c at Berserker +"
																		+ ((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca()
																				: ItemStack.field_190927_a).func_196082_o()
																						.func_74769_h("mod:tag_stars_berserker"))
																								.replace(".0", "")
																+ ("§c..."))),
												ChatType.SYSTEM, Util.field_240973_b_);
						}
						{
							Entity _ent = entity;
							if (!_ent.field_70170_p.field_72995_K && _ent.field_70170_p.func_73046_m() != null) {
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
						((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
								.func_74780_a("mod:tag_stars_berserker", (0));
						// The Berserker count has already been written as 0 on the stack at this
						// point, before the stack itself is changed below.
						if (world.func_201670_d())
							Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
						// The cooldown call runs before the stack is changed.
						if (entity instanceof PlayerEntity)
							((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
						{
							// The stack is taken again from the entity, so the tag write of 0
							// above is on this same stack.
							ItemStack _ist = (entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a;
							// Calls func_96631_a with 999999, a new Random and a null third
							// argument. When it returns true, the two lines below run. When it
							// returns false, the stack is left as it is apart from the star reset.
							if (_ist.func_96631_a(999999, new Random(), null)) {
								// Takes one from the stack through func_190918_g(1). For a single
								// tool this takes its count from 1 to 0.
								_ist.func_190918_g(1);
								// Sets the damage value back to 0 through func_196085_b, after the
								// large value passed at 508.
								_ist.func_196085_b(0);
							}
						}
						// The scroll is removed after the held item has been changed. The
						// predicate compares func_77973_b results, so the held item itself is not
						// matched unless it is the scroll.
						if (entity instanceof PlayerEntity) {
							ItemStack _stktoremove = new ItemStack(UpgradeScroll2Item.block);
							((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
									((PlayerEntity) entity).field_71069_bz.func_234641_j_());
						}
					}
				}
			} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
					.func_74769_h("mod:tag_stars_magician") >= 1) {
				{
					// The refusal for a Magician value of 1 or more plays three sounds: fire
					// extinguish at pitch 1.5, leatherworker and leather equip. No star value is
					// changed here.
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
				// Refusal branches still run the client call and the cooldown call. Neither
				// refusal branch calls the removal, so the player keeps the scroll.
				if (world.func_201670_d())
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				// Sent only to a player and only when func_201670_d() is false. No server-wide
				// broadcast is sent for a refusal.
				if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
					((PlayerEntity) entity).func_146105_b(
							new StringTextComponent("§cYou can't combine Berserker and Magician scrolls on one item."),
							(false));
			} else if (((entity instanceof LivingEntity) ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
					.func_74769_h("mod:tag_stars_berserker") == 15) {
				{
					// The perfected refusal plays the same three sounds as the Magician refusal.
					// It is reached only when Magician is below 1 and Berserker is exactly 15.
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
				// As in the Magician refusal, this branch runs the client call and the cooldown
				// call, and it does not remove the scroll.
				if (world.func_201670_d())
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll2Item.block));
				if (entity instanceof PlayerEntity)
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll2Item.block, 20);
				// The message goes only to the player, and the stack's tag is left unchanged.
				if ((entity instanceof PlayerEntity) && !(entity.field_70170_p.func_201670_d()))
					((PlayerEntity) entity).func_146105_b(new StringTextComponent("§cThis item is already perfected!"), (false));
			}
		}
	}
}
