// Stand-in for Forge's PacketDistributor: PLAYER targets one player's client.
package net.minecraftforge.fml.network;

import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>();

	public PacketDistributor.PacketTarget with(Supplier<T> input) {
		// The player is ignored; Forge sends only to that player's connection.
		return new PacketDistributor.PacketTarget(NetworkDirection.PLAY_TO_CLIENT);
	}

	public static class PacketTarget {
		private final NetworkDirection direction;

		PacketTarget(NetworkDirection direction) {
			this.direction = direction;
		}

		public NetworkDirection getDirection() {
			return direction;
		}
	}
}
