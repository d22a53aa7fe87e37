/*
 * Keeps two double values per player and mirrors them to that player's client. The constructor
 * registers the sync message on the mod's channel and defers capability registration to common
 * setup; after that, the injected capability lets every PlayerEntity get a provider holding one
 * PlayerVariables, saved and loaded through PlayerVariablesStorage. The same storage turns the
 * values into a compound tag for the network message, whose handler copies them into the client
 * player's capability.
 */
package net.dalrevex.unionsupgradescrolls;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class UnionUpgradeScrollsModVariables {
	public UnionUpgradeScrollsModVariables() {
		// Message id 0 with its encoder, decoder and handler; the client and the server must
		// register the same id for this class for the packet to be understood.
		UnionUpgradeScrollsMod.PACKET_HANDLER.registerMessage(0, PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer,
				PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
		// Capability registration waits for common setup on the mod bus; until it runs,
		// PLAYER_VARIABLES_CAPABILITY stays null.
		FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, this::init);
	}

	private void init(FMLCommonSetupEvent event) {
		CapabilityManager.INSTANCE.register(PlayerVariables.class, new PlayerVariablesStorage(), PlayerVariables::new);
	}

	/**
	 * Filled in by Forge when init registers the capability; any code reading it earlier sees
	 * null, including a provider built too early.
	 */
	@CapabilityInject(PlayerVariables.class)
	public static Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = null;

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		// Called on the Forge bus for every entity; only players get a provider, stored under the
		// key union_upgrade_scrolls:player_variables.
		if (event.getObject() instanceof PlayerEntity)
			event.addCapability(new ResourceLocation("union_upgrade_scrolls", "player_variables"), new PlayerVariablesProvider());
	}

	private static class PlayerVariablesProvider implements ICapabilitySerializable<INBT> {
		/**
		 * Each provider owns exactly one instance, made by the factory PlayerVariables::new, so a
		 * new player starts with both values at 0.
		 */
		private final PlayerVariables variables = PLAYER_VARIABLES_CAPABILITY.getDefaultInstance();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> variables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability yields empty, whatever side is asked for.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public INBT serializeNBT() {
			return PLAYER_VARIABLES_CAPABILITY.getStorage().writeNBT(PLAYER_VARIABLES_CAPABILITY, variables, null);
		}

		@Override
		public void deserializeNBT(INBT nbt) {
			PLAYER_VARIABLES_CAPABILITY.getStorage().readNBT(PLAYER_VARIABLES_CAPABILITY, variables, null, nbt);
		}
	}

	private static class PlayerVariablesStorage implements Capability.IStorage<PlayerVariables> {
		@Override
		public INBT writeNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side) {
			CompoundNBT nbt = new CompoundNBT();
			// Each field is written as a double under its own key; readNBT reads back the same two
			// keys.
			nbt.func_74780_a("scrollluckcheck", instance.scrollluckcheck);
			nbt.func_74780_a("holyscrollcheck", instance.holyscrollcheck);
			return nbt;
		}

		@Override
		public void readNBT(Capability<PlayerVariables> capability, PlayerVariables instance, Direction side, INBT inbt) {
			// Throws ClassCastException if the tag handed in is not a compound.
			CompoundNBT nbt = (CompoundNBT) inbt;
			instance.scrollluckcheck = nbt.func_74769_h("scrollluckcheck");
			instance.holyscrollcheck = nbt.func_74769_h("holyscrollcheck");
		}
	}

	public static class PlayerVariables {
		public double scrollluckcheck = 0;
		public double holyscrollcheck = 0;

		/**
		 * Sends this player's values to its client, whose copy of the player takes them.
		 */
		public void syncPlayerVariables(Entity entity) {
			// Client-side entities and null are ignored; the packet goes only to the player these
			// values belong to.
			if (entity instanceof ServerPlayerEntity)
				UnionUpgradeScrollsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) entity), new PlayerVariablesSyncMessage(this));
		}
	}

	public static class PlayerVariablesSyncMessage {
		public PlayerVariables data;

		public PlayerVariablesSyncMessage(PacketBuffer buffer) {
			this.data = new PlayerVariables();
			// Decode path: a fresh PlayerVariables receives the values, and the storage ignores
			// the null capability and side it is given.
			new PlayerVariablesStorage().readNBT(null, data, null, buffer.func_150793_b());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, PacketBuffer buffer) {
			// Encode path, the mirror of the decoder: the values become a compound tag written
			// into the buffer.
			buffer.func_150786_a((CompoundNBT) new PlayerVariablesStorage().writeNBT(null, message.data, null));
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The update is queued as work for the main thread instead of being applied directly
			// inside the handler.
			context.enqueueWork(() -> {
				// Only a client applies the values; a copy that arrives on the server is dropped.
				if (!context.getDirection().getReceptionSide().isServer()) {
					// If the player object has no such capability, the values go into a fresh
					// PlayerVariables that nothing keeps, so the update is lost.
					PlayerVariables variables = Minecraft.func_71410_x().field_71439_g.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.scrollluckcheck = message.data.scrollluckcheck;
					variables.holyscrollcheck = message.data.holyscrollcheck;
				}
			});
			// Marked handled at once, before the queued work has run.
			context.setPacketHandled(true);
		}
	}
}
