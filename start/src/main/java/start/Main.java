/*
 * Drives the mod from the console. After the mods load it builds one server player and hands it to
 * the server. It then turns each non-blank input line into words, runs the named action, and
 * prints the chat lines, status messages and executed commands that appeared since the previous
 * line. Actions place items, use a held item, run server ticks, add an effect, or dump equipment,
 * variables and world entities.
 */
package start;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;

/**
 * The mod's start: plays the host's part. It loads the mod through the stand-in host, starts a
 * server with one player, then reads one player action a line from standard input and prints
 * what the player and the server see.
 */
public class Main {
	private static final String ACTIONS = "hold|offhand|wear|give <item>, use main|off, tick [n], effect <effect> <ticks>, show";
	private final MinecraftServer server = new MinecraftServer();
	private final ServerPlayerEntity player = new ServerPlayerEntity(server.func_241755_D_(), "Player");
	/**
	 * Counts how many entries of the player's chat lines, its status messages and the server's
	 * executed commands were already printed, so each entry is printed once.
	 */
	private int chatShown;
	private int statusShown;
	private int commandsShown;

	public static void main(String[] args) throws IOException {
		// Loading comes before new Main() because the player field is built there, and Entity's
		// constructor gathers its capabilities from the attach event at that moment.
		ModLoader.loadMods();
		Main main = new Main();
		main.server.func_184103_al().func_72355_a(main.player);
		System.out.println("Player joined. Actions: " + ACTIONS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// readLine gives null at end of input, which ends the loop; a blank line runs nothing and
		// prints no news.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line.trim());
				try {
					// Trimming and splitting on runs of whitespace make words[0] the action, so "
					// tick   5 " gives tick and 5.
					main.act(line.trim().split("\\s+"));
				} catch (NumberFormatException e) {
					System.out.println("Not a number: " + e.getMessage());
				}
				main.printNews();
			}
		}
	}

	private void act(String[] words) {
		switch (words[0]) {
		case "hold":
		case "offhand":
		case "wear":
		case "give":
			// With no second word there is no lookup and the message says (none); only a null
			// lookup counts as an unknown item.
			Item item = words.length > 1 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(words[1])) : null;
			if (item == null)
				System.out.println("Unknown item: " + (words.length > 1 ? words[1] : "(none)"));
			else
				put(words[0], new ItemStack(item));
			break;
		case "use":
			// Only "off" picks the off hand; "use", "use main" or any other second word uses the
			// main hand.
			Hand hand = words.length > 1 && words[1].equals("off") ? Hand.OFF_HAND : Hand.MAIN_HAND;
			ItemStack stack = player.func_184586_b(hand);
			if (!player.field_71134_c.func_187250_a(player, player.field_70170_p, stack, hand))
				System.out.println(stack.func_77973_b() + " is on cooldown");
			break;
		case "tick":
			// tick alone runs one tick, while tick 0 or a negative count runs none.
			int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
			for (int i = 0; i < ticks; i++)
				server.func_71217_p(() -> true);
			break;
		case "effect":
			// Requiring three words before the lookup means words[2] exists when the duration is
			// parsed; "effect <effect>" with no ticks prints the usage.
			Effect effect = words.length > 2 ? ForgeRegistries.POTIONS.getValue(new ResourceLocation(words[1])) : null;
			if (effect == null)
				System.out.println("Usage: effect <effect> <ticks>, with a registered effect");
			else
				player.func_195064_c(new EffectInstance(effect, Integer.parseInt(words[2])));
			break;
		case "show":
			show();
			break;
		default:
			System.out.println("Unknown action: " + words[0] + " (actions: " + ACTIONS + ")");
		}
	}

	private void put(String where, ItemStack stack) {
		if (where.equals("hold")) {
			player.func_184611_a(Hand.MAIN_HAND, stack);
		} else if (where.equals("offhand")) {
			player.func_184611_a(Hand.OFF_HAND, stack);
		} else if (where.equals("give")) {
			player.field_71071_by.func_70441_a(stack);
		} else if (stack.func_77973_b() instanceof ArmorItem) {
			player.func_184201_a(((ArmorItem) stack.func_77973_b()).func_185083_B_(), stack);
		} else {
			System.out.println(stack.func_77973_b() + " is not worn");
		}
	}

	private void show() {
		for (EquipmentSlotType slot : EquipmentSlotType.values()) {
			ItemStack stack = player.func_184582_a(slot);
			System.out.println(slot + ": " + stack);
			if (stack.func_190926_b())
				continue;
			// Tooltips are built for the client player held by the Minecraft singleton, not for
			// the server player.
			for (ITextComponent line : stack.func_82840_a(Minecraft.func_71410_x().field_71439_g))
				System.out.println("  tooltip: " + line.getString());
			// The stack's modifiers for this slot map each attribute to several modifiers, and
			// each one is printed on its own line.
			stack.func_111283_C(slot).forEach((attribute, modifiers) -> modifiers.forEach(modifier -> System.out.println("  " + attribute + ": " + modifier)));
		}
		// Lists the non-empty main slots joined by commas, or empty when there are none; the armor
		// and off hand slots were shown above.
		System.out.println("inventory: " + player.field_71071_by.field_70462_a.stream().filter(stack -> !stack.func_190926_b()).map(String::valueOf).reduce((a, b) -> a + ", " + b).orElse("empty"));
		System.out.println("effects: " + player.func_70651_bq());
		// Showing the server and client copies side by side tells whether a change has been synced
		// to the client.
		System.out.println("variables: " + variables(player) + ", on the client: " + variables(Minecraft.func_71410_x().field_71439_g));
		for (Entity entity : server.func_241755_D_().getEntities()) {
			if (entity != player)
				System.out.println("in the world: " + entity);
		}
	}

	private static String variables(Entity entity) {
		UnionUpgradeScrollsModVariables.PlayerVariables variables = entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		return variables == null ? "none" : "scrollluckcheck=" + variables.scrollluckcheck + " holyscrollcheck=" + variables.holyscrollcheck;
	}

	private void printNews() {
		chatShown = print("chat", player.chatLines, chatShown);
		statusShown = print("status", player.statusMessages, statusShown);
		commandsShown = print("command", server.func_195571_aL().executed, commandsShown);
	}

	/**
	 * Prints the entries from index shown to the end and returns the new size. With shown at 2 and
	 * 5 entries, it prints the last three and returns 5, so the lists must only grow.
	 */
	private static int print(String kind, List<String> lines, int shown) {
		for (String line : lines.subList(shown, lines.size()))
			System.out.println("  [" + kind + "] " + line);
		return lines.size();
	}
}
