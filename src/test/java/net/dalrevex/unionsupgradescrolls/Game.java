/*
 * Test fixture that every test class builds on. The static block loads the mods once per JVM. It
 * also attaches an appender to the mod's logger that copies each formatted warning into WARNINGS.
 * Each instance creates a new server and joins a player named Tester to it. The helpers then look
 * up registered items, place stacks, simulate a use, advance ticks, and read the player-variables
 * capability on both the server and client players.
 */
package net.dalrevex.unionsupgradescrolls;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Test helper: the mod loaded once through the stand-in host, and a fresh server with one joined
 * player for each game.
 */
class Game {
	/**
	 * Shared by every test in the JVM and never cleared here; a test that counts warnings must
	 * clear it first, as HandlersTest does.
	 */
	static final List<String> WARNINGS = new ArrayList<>();

	static {
		ModLoader.loadMods();
		Logger logger = (Logger) LogManager.getLogger(UnionUpgradeScrollsMod.class);
		AbstractAppender appender = new AbstractAppender("warnings", null, null, true, Property.EMPTY_ARRAY) {
			@Override
			public void append(LogEvent event) {
				WARNINGS.add(event.getMessage().getFormattedMessage());
			}
		};
		appender.start();
		logger.addAppender(appender);
		// Setting the logger to WARN filters out lower-level events before they reach the
		// appender, so only warnings and above are collected.
		logger.setLevel(Level.WARN);
	}

	final MinecraftServer server = new MinecraftServer();
	/**
	 * Field initializers run before the constructor body, so the server and its world from
	 * func_241755_D_ exist when the player is built and joined.
	 */
	final ServerPlayerEntity player = new ServerPlayerEntity(server.func_241755_D_(), "Tester");

	Game() {
		server.func_184103_al().func_72355_a(player);
	}

	static Item item(String name) {
		// No existence check is made; the result is whatever the registry returns for the given
		// name.
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
	}

	static ItemStack stack(String name) {
		return new ItemStack(item(name));
	}

	static Item scroll(int number) {
		// The number goes straight into the registry path: 9 gives
		// union_upgrade_scrolls:upgrade_scroll_9.
		return item("union_upgrade_scrolls:upgrade_scroll_" + number);
	}

	ItemStack put(EquipmentSlotType slot, String name) {
		ItemStack stack = stack(name);
		// The placed stack object is returned, so tests can read tags the mod later writes onto
		// the equipped item.
		player.func_184201_a(slot, stack);
		return stack;
	}

	/**
	 * Puts the scroll in the hand and right-clicks it; false when it is on cooldown.
	 */
	boolean use(Hand hand, int scroll) {
		// A fresh single scroll replaces whatever was in that hand, so earlier stacks in it are
		// discarded.
		player.func_184611_a(hand, new ItemStack(scroll(scroll)));
		return player.field_71134_c.func_187250_a(player, player.field_70170_p, player.func_184586_b(hand), hand);
	}

	void tick(int ticks) {
		// Each iteration runs one server tick; tests use 20 ticks to let a scroll cooldown expire
		// and 1 tick for deferred effects.
		for (int i = 0; i < ticks; i++)
			server.func_71217_p(() -> true);
	}

	static UnionUpgradeScrollsModVariables.PlayerVariables variables(Entity entity) {
		// orElse(null) yields null for entities lacking the capability, which LoadTest checks with
		// an item entity.
		return entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	UnionUpgradeScrollsModVariables.PlayerVariables clientVariables() {
		// Reads the client player's copy, so tests can confirm a value also reached the client and
		// not just the server player.
		return variables(Minecraft.func_71410_x().field_71439_g);
	}

	List<String> tooltip(ItemStack stack) {
		List<String> lines = new ArrayList<>();
		// Each component is flattened with getString, so tests compare plain strings that still
		// contain section-sign colour codes.
		stack.func_82840_a(Minecraft.func_71410_x().field_71439_g).forEach(line -> lines.add(line.getString()));
		return lines;
	}
}
