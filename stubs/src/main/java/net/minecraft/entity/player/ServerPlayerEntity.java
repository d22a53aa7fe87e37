// Stand-in for Minecraft's ServerPlayerEntity: the server's player; records the chat lines and
// status messages that its client would show.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Keeps only the message text, dropping the chat type, sender and action-bar flag that Minecraft
 * sends on.
 */
public class ServerPlayerEntity extends PlayerEntity {
	public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();
	public final List<String> chatLines = new ArrayList<>();
	public final List<String> statusMessages = new ArrayList<>();

	public ServerPlayerEntity(ServerWorld world, String name) {
		super(world, name);
	}

	public void func_241151_a_(ITextComponent message, ChatType type, UUID sender) {
		chatLines.add(message.getString());
	}

	@Override
	public void func_146105_b(ITextComponent message, boolean actionBar) {
		statusMessages.add(message.getString());
	}
}
