/*
 * Rerolls an affix tier on the shield that an entity holds, storing the result as number tags on
 * that item stack. The single static entry point reads a world and an entity from a dependency
 * map, checks that the held stack is a shield, and branches on whether the stack already carries
 * the Fabled tag. If it does not, the code zeroes every tier tag, plays sounds and particles on
 * the server, takes one scroll from a player, and sets one tier tag to 10 from a chain of random
 * draws, announcing the result to all players. If it does, the code plays refusal sounds and
 * messages the player.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShieldItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.item.UpgradeScroll8Item;

/**
 * Holds no state; every call works only on the map it is given and on the entity's held stack.
 */
public class UpgradeScrollActionModificationShieldProcedure {
	/**
	 * Callers must put a world under "world" and an entity under "entity". The method returns
	 * nothing, and all its effects land on the held stack, the player's inventory and cooldowns,
	 * and the sounds and chat seen by nearby players.
	 */
	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is present but maps to null makes the method return without a warning; only a
		// key that is absent from the map is logged.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency world for procedure UpgradeScrollActionModificationShield!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure UpgradeScrollActionModificationShield!");
			return;
		}
		// These casts throw ClassCastException if the map holds values of other types; the null
		// checks above do not guard against that.
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// A non-living entity falls back to the empty stack, whose item is never a ShieldItem, so
		// only living entities holding a shield get past this check.
		if ((((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_77973_b()) instanceof ShieldItem)) {
			// A missing tag reads as 0, so a fresh shield passes. Only Fabled blocks a reroll: a
			// shield at Mythical or any lower tier is wiped and rolled again, and it can come out
			// lower.
			if (!((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
					.func_196082_o().func_74769_h("mod:tag_affix_fabled") >= 10)) {
				// Clear every affix before rolling a new one
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_applied", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_fabled", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_mythical", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_godly", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_refined", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_unique", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_ordinary", 0);
				(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
						.func_74780_a("mod:tag_affix_junk", 0);
				// The applied flag is set to 1 further down, after the effects and before the
				// roll.
				if ((entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
						.func_196082_o().func_74769_h("mod:tag_affix_applied") == 0) {
					{
						Entity _ent = entity;
						// Commands run only when the entity's world is not client-side and has a
						// running server. They go through that server's command manager from the
						// entity's own command source, so "@a[distance=..40]" and "~ ~ ~" resolve
						// around the entity.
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
							// "execute at @s" puts the particle burst at the entity's position,
							// offset 2 blocks up, with 250 particles.
							_ent.field_70170_p.func_73046_m().func_195571_aL().func_197059_a(
									_ent.func_195051_bN().func_197031_a().func_197033_a(4),
									"execute at @s run particle minecraft:enchanted_hit ~ ~2 ~ .5 .5 .5 1 250");
						}
					}
					(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a).func_196082_o()
							.func_74780_a("mod:tag_affix_applied", 1);
					// This is the client-side half. It shows the scroll item through the game
					// renderer, while the broadcasts below run only when the world is not
					// client-side.
					if (world.func_201670_d()) {
						Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll8Item.block));
					}
					// Puts the scroll item on a 20-tick cooldown. A non-player living entity skips
					// this and the removal below, yet still gets a roll.
					if (entity instanceof PlayerEntity) {
						((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll8Item.block, 20);
					}
					// Consume one scroll
					if (entity instanceof PlayerEntity) {
						// The template stack only supplies the item to compare. The predicate
						// matches any inventory stack holding that item, and the count of 1
						// removes a single scroll.
						ItemStack _stktoremove = new ItemStack(UpgradeScroll8Item.block);
						((PlayerEntity) entity).field_71071_by.func_234564_a_(p -> _stktoremove.func_77973_b() == p.func_77973_b(), 1,
								((PlayerEntity) entity).field_71069_bz.func_234641_j_());
					}
					// Roll the affix tier, rarest first
					if ((Math.random() < 0.005)) {
						// Every tier writes 10 into its own tag, and that value is what the Fabled
						// check above compares against. Here the Fabled roll succeeds with chance
						// 0.005, or 0.5%.
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							// The message is the entity's display name, the tier text and the held
							// stack's display name. Section-sign codes colour the tier, and "§f"
							// switches back to white.
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §0§kFabled§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!"))),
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
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_fabled", 10);
					} else if ((Math.random() < 0.05)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §cMythical§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!"))),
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
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_mythical", 10);
					} else if ((Math.random() < 0.1)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §eGodly§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!"))),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_godly", 10);
					} else if ((Math.random() < 0.15)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §5Refined§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f!"))),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_refined", 10);
					} else if ((Math.random() < 0.2)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §bUnique§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f."))),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_unique", 10);
					} else if ((Math.random() < 0.2)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §aOrdinary§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f."))),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_ordinary", 10);
					} else if ((Math.random() <= 1)) {
						if (!world.func_201670_d()) {
							MinecraftServer mcserv = ServerLifecycleHooks.getCurrentServer();
							if (mcserv != null)
								mcserv.func_184103_al().func_232641_a_(new StringTextComponent(((entity.func_145748_c_().getString() + ""
										+ " rolled the §fJunk§f affix on their ") + "" + ((entity instanceof LivingEntity
												? ((LivingEntity) entity).func_184614_ca()
												: ItemStack.field_190927_a).func_200301_q().getString()
												+ "§f..."))),
										ChatType.SYSTEM, Util.field_240973_b_);
						}
						(entity instanceof LivingEntity ? ((LivingEntity) entity).func_184614_ca() : ItemStack.field_190927_a)
								.func_196082_o().func_74780_a("mod:tag_affix_junk", 10);
					}
				}
			} else {
				{
					// This is the branch for a shield that already has Fabled. It plays refusal
					// sounds and takes no scroll, but the activation display and the cooldown
					// below still apply.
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
				// The client sees the same item activation display as on a successful roll, even
				// though nothing changed on the stack.
				if (world.func_201670_d()) {
					Minecraft.func_71410_x().field_71460_t.func_190565_a(new ItemStack(UpgradeScroll8Item.block));
				}
				// The cooldown is still set, so repeated clicks on a Fabled shield are throttled
				// to one per 20 ticks.
				if (entity instanceof PlayerEntity) {
					((PlayerEntity) entity).func_184811_cZ().func_185145_a(UpgradeScroll8Item.block, 20);
				}
				// The message goes only to this player, and only from the server side. The false
				// flag sends it to chat rather than to the action bar.
				if (((entity instanceof PlayerEntity) && !entity.field_70170_p.func_201670_d())) {
					((PlayerEntity) entity)
							.func_146105_b(new StringTextComponent("§c" + "This item already has the best affix!"), (false));
				}
			}
		}
	}
}
