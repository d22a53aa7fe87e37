// Stand-in for Minecraft's ServerWorld: the server's world; a tick ticks its entities.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class ServerWorld extends World {
	private final MinecraftServer server;

	public ServerWorld(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	/**
	 * Only entities tick here, and hasTimeLeft is never consulted.
	 */
	public void func_72835_b(BooleanSupplier hasTimeLeft) {
		for (Entity entity : new ArrayList<>(getEntities()))
			entity.func_70071_h_();
	}
}
