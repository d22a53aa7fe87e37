// Stand-in for Minecraft's server: one world, its players and commands; a tick posts
// ServerTickEvent START, ticks the world's entities, then posts END.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class MinecraftServer {
	private final ServerWorld overworld = new ServerWorld(this);
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();

	/**
	 * Starts the server, which becomes the current one.
	 */
	public MinecraftServer() {
		ServerLifecycleHooks.handleServerAboutToStart(this);
	}

	public ServerWorld func_241755_D_() {
		return overworld;
	}

	public PlayerList func_184103_al() {
		return playerList;
	}

	public Commands func_195571_aL() {
		return commands;
	}

	public void func_71217_p(BooleanSupplier hasTimeLeft) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		overworld.func_72835_b(hasTimeLeft);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}
}
