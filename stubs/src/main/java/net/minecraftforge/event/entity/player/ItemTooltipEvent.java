// Stand-in for Forge's ItemTooltipEvent: posted when a stack's tooltip is built for a player.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's PlayerEvent subclass, this extends Event and carries no tooltip flags.
 */
public class ItemTooltipEvent extends Event {
	private final ItemStack itemStack;
	private final PlayerEntity player;
	private final List<ITextComponent> toolTip;

	public ItemTooltipEvent(ItemStack itemStack, PlayerEntity player, List<ITextComponent> toolTip) {
		this.itemStack = itemStack;
		this.player = player;
		this.toolTip = toolTip;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public PlayerEntity getPlayer() {
		return player;
	}

	public List<ITextComponent> getToolTip() {
		return toolTip;
	}
}
