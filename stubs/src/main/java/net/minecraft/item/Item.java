// Stand-in for Minecraft's Item: a registered item type with its durability.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
	/**
	 * The item of each block that has one.
	 */
	public static final Map<Block, Item> field_179220_a = new HashMap<>();
	private final int maxDamage;

	public Item(Item.Properties properties) {
		this.maxDamage = properties.maxDamage;
	}

	/**
	 * Called when a player uses the item in a hand; passes by default.
	 */
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		return ActionResult.func_226250_c_(player.func_184586_b(hand));
	}

	public int func_77612_l() {
		return maxDamage;
	}

	/**
	 * The name shown for the item: its translation key, as the game shows it without a language
	 * file.
	 */
	public ITextComponent func_200295_i(ItemStack stack) {
		return new StringTextComponent("item." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a());
	}

	@Override
	public String toString() {
		return String.valueOf(getRegistryName());
	}

	public static class Properties {
		private int maxDamage;

		public Item.Properties func_200918_c(int maxDamage) {
			this.maxDamage = maxDamage;
			return this;
		}
	}
}
