// Stand-in for Minecraft's PlayerInteractionManager: a player's right-click with an item.
package net.minecraft.server.management;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class PlayerInteractionManager {
	/**
	 * Uses the stack in the hand, unless its item is on cooldown (then false); the hand then holds
	 * what the use gave back, or nothing once that is used up.
	 */
	public boolean func_187250_a(ServerPlayerEntity player, World world, ItemStack stack, Hand hand) {
		if (player.func_184811_cZ().func_185141_a(stack.func_77973_b()))
			return false;
		ItemStack result = stack.func_77973_b().func_77659_a(world, player, hand).func_188398_b();
		player.func_184611_a(hand, result.func_190926_b() ? ItemStack.field_190927_a : result);
		// Returns a boolean in this stub; Minecraft's gives an ActionResultType.
		return true;
	}
}
