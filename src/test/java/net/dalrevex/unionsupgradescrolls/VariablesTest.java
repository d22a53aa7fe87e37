/*
 * Tests the mod's player variables on a Game fixture made anew for each test. A three-tick
 * scroll-luck effect holds scrollluckcheck at 0.1 on the server and client copies until the effect
 * ends. A synced holyscrollcheck reaches the client, but it reaches another player only through
 * saved data.
 */
package net.dalrevex.unionsupgradescrolls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.dalrevex.unionsupgradescrolls.potion.ScrollLuckPotionEffect;

/**
 * The player variables (capability, storage and sync) and the scroll-luck effect that sets one.
 */
class VariablesTest {
	private final Game game = new Game();

	@Test
	void scrollLuckLastsAsLongAsTheEffectOnServerAndClient() {
		game.player.func_195064_c(new EffectInstance(ScrollLuckPotionEffect.potion, 3));
		assertEquals(0.1, Game.variables(game.player).scrollluckcheck);
		assertEquals(0.1, game.clientVariables().scrollluckcheck);
		// Two of the three ticks leave the effect on; the third tick ends it and sets both copies
		// back to zero.
		game.tick(2);
		assertEquals(0.1, Game.variables(game.player).scrollluckcheck);
		game.tick(1);
		assertEquals(0, Game.variables(game.player).scrollluckcheck);
		assertEquals(0, game.clientVariables().scrollluckcheck);
	}

	@Test
	void eachPlayerKeepsItsOwnVariablesAndSavesThem() {
		UnionUpgradeScrollsModVariables.PlayerVariables variables = Game.variables(game.player);
		variables.holyscrollcheck = 1;
		variables.syncPlayerVariables(game.player);
		assertEquals(1, game.clientVariables().holyscrollcheck);

		ServerPlayerEntity other = new ServerPlayerEntity(game.server.func_241755_D_(), "Other");
		assertEquals(0, Game.variables(other).holyscrollcheck);
		// Saves the first player's capabilities under ForgeCaps and loads them into the other
		// player, which is how the other player's value becomes 1.
		other.func_70020_e(game.player.func_189511_e(new CompoundNBT()));
		assertEquals(1, Game.variables(other).holyscrollcheck);
	}
}
