// Stand-in for Minecraft's Entity: its world and position, the capabilities that Forge attaches
// when it is made (AttachCapabilitiesEvent), and their saving under "ForgeCaps".
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
	public World field_70170_p;
	/**
	 * The position is fixed at construction in this stub, while a Minecraft entity moves.
	 */
	private final double posX;
	private final double posY;
	private final double posZ;
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;

	protected Entity(World world, double x, double y, double z) {
		this.field_70170_p = world;
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		this.capabilities = new LinkedHashMap<>(event.getCapabilities());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
		for (ICapabilityProvider provider : capabilities.values()) {
			LazyOptional<T> found = provider.getCapability(capability, side);
			if (found.isPresent())
				return found;
		}
		return LazyOptional.empty();
	}

	public abstract ITextComponent func_145748_c_();

	public CommandSource func_195051_bN() {
		// Always level 0 here, while Minecraft gives a player's source its operator level.
		return new CommandSource(this, 0, false);
	}

	public double func_226277_ct_() {
		return posX;
	}

	public double func_226278_cu_() {
		return posY;
	}

	public double func_226281_cx_() {
		return posZ;
	}

	/**
	 * Empty in this stub, unlike Minecraft, whose entity tick runs the base tick (fire, air,
	 * portals).
	 */
	public void func_70071_h_() {
	}

	/**
	 * Writes the entity's saved data: here its serializable capabilities.
	 */
	public CompoundNBT func_189511_e(CompoundNBT compound) {
		// Only "ForgeCaps" is written here, while Minecraft also saves position, motion, UUID and
		// other entity data.
		CompoundNBT caps = new CompoundNBT();
		capabilities.forEach((key, provider) -> {
			if (provider instanceof ICapabilitySerializable)
				caps.func_218657_a(key.toString(), ((ICapabilitySerializable<?>) provider).serializeNBT());
		});
		compound.func_218657_a("ForgeCaps", caps);
		return compound;
	}

	/**
	 * Reads the data that func_189511_e wrote back into the entity's capabilities.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void func_70020_e(CompoundNBT compound) {
		INBT caps = compound.func_74781_a("ForgeCaps");
		capabilities.forEach((key, provider) -> {
			INBT saved = caps instanceof CompoundNBT ? ((CompoundNBT) caps).func_74781_a(key.toString()) : null;
			if (provider instanceof ICapabilitySerializable && saved != null)
				((ICapabilitySerializable) provider).deserializeNBT(saved);
		});
	}
}
