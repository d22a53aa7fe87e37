// Stand-in for Minecraft's PlayerList: the players on the server, and chat broadcast to them all.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
	private final List<ServerPlayerEntity> players = new ArrayList<>();

	/**
	 * A player joins: it enters the server's world, and the stand-in's one client gets its own
	 * copy of that player in a client world.
	 */
	public void func_72355_a(ServerPlayerEntity player) {
		players.add(player);
		player.field_70170_p.func_217376_c(player);
		// Unlike Minecraft, a join here also replaces the one client's player.
		Minecraft.func_71410_x().field_71439_g = new ClientPlayerEntity(new ClientWorld(), player.func_145748_c_().getString());
	}

	public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
		for (ServerPlayerEntity player : players)
			player.func_241151_a_(message, type, sender);
	}
}
