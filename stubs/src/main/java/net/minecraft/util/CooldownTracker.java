// Stand-in for Minecraft's CooldownTracker: per-item cooldowns of a player, counted in its ticks.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class CooldownTracker {
	private final Map<Item, Integer> expireTicks = new HashMap<>();
	private int ticks;

	public boolean func_185141_a(Item item) {
		return expireTicks.getOrDefault(item, ticks) > ticks;
	}

	public void func_185145_a(Item item, int ticks) {
		expireTicks.put(item, this.ticks + ticks);
	}

	public void func_185144_a() {
		ticks++;
		expireTicks.values().removeIf(expire -> expire <= ticks);
	}
}
