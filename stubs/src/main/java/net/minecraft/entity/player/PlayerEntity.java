// Stand-in for Minecraft's PlayerEntity: a named player with an inventory, a crafting container
// and item cooldowns that count down with its ticks.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
	public final PlayerInventory field_71071_by = new PlayerInventory();
	public final PlayerContainer field_71069_bz = new PlayerContainer();
	private final CooldownTracker cooldownTracker = new CooldownTracker();
	private final String name;

	protected PlayerEntity(World world, String name) {
		// Every player starts at 0, 64, 0 here, while Minecraft places it at the spawn position it
		// is given.
		super(world, 0, 64, 0);
		this.name = name;
	}

	@Override
	public ITextComponent func_145748_c_() {
		return new StringTextComponent(name);
	}

	public CooldownTracker func_184811_cZ() {
		return cooldownTracker;
	}

	/**
	 * Shows a message to this player alone; the stand-in's server player records it.
	 */
	public void func_146105_b(ITextComponent message, boolean actionBar) {
	}

	@Override
	public ItemStack func_184582_a(EquipmentSlotType slot) {
		switch (slot) {
		case MAINHAND:
			return field_71071_by.func_70448_g();
		case OFFHAND:
			return field_71071_by.field_184439_c.get(0);
		default:
			return field_71071_by.field_70460_b.get(slot.func_188454_b());
		}
	}

	@Override
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		switch (slot) {
		case MAINHAND:
			field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
			break;
		case OFFHAND:
			field_71071_by.field_184439_c.set(0, stack);
			break;
		default:
			field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
		}
	}

	@Override
	public void func_70071_h_() {
		// Minecraft's player tick also runs food, the open container and more, while here only
		// effects and cooldowns tick.
		super.func_70071_h_();
		cooldownTracker.func_185144_a();
	}
}
