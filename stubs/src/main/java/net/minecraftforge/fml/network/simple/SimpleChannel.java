// Stand-in for Forge's SimpleChannel on a loopback connection: a message sent to a client is
// encoded to bytes, decoded and handled on the stand-in's one client at once.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final List<Codec<?>> codecs = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	private static final class Codec<MSG> {
		final int index;
		final Class<MSG> type;
		final BiConsumer<MSG, PacketBuffer> encoder;
		final Function<PacketBuffer, MSG> decoder;
		final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

		Codec(int index, Class<MSG> type, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
				BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
			this.index = index;
			this.type = type;
			this.encoder = encoder;
			this.decoder = decoder;
			this.handler = handler;
		}
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		codecs.add(new Codec<>(index, messageType, encoder, decoder, messageConsumer));
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		PacketBuffer buffer = new PacketBuffer();
		Codec<MSG> codec = codec(message);
		buffer.writeByte(codec.index);
		codec.encoder.accept(message, buffer);
		// The buffer goes straight to this channel's handlers within the same call; Forge sends it
		// over the connection, and the client handles it later.
		receive(buffer, target);
	}

	@SuppressWarnings("unchecked")
	private <MSG> Codec<MSG> codec(MSG message) {
		for (Codec<?> codec : codecs) {
			if (codec.type == message.getClass())
				return (Codec<MSG>) codec;
		}
		throw new IllegalArgumentException("No message of type " + message.getClass().getName() + " is registered on channel " + name);
	}

	private void receive(PacketBuffer buffer, PacketDistributor.PacketTarget target) {
		byte index = buffer.readByte();
		for (Codec<?> codec : codecs) {
			if (codec.index == index)
				handle(codec, buffer, target);
		}
	}

	private static <MSG> void handle(Codec<MSG> codec, PacketBuffer buffer, PacketDistributor.PacketTarget target) {
		NetworkEvent.Context context = new NetworkEvent.Context(target.getDirection());
		codec.handler.accept(codec.decoder.apply(buffer), () -> context);
	}
}
