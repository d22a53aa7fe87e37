/*
 * Mod entry point: on construction it builds the element collection, then subscribes itself to the
 * mod event bus. Forge's registry events then register every item, enchantment and effect supplier
 * the elements collected, and common setup passes on to each element's init. It also owns the
 * network channel that carries the player-variable sync message.
 */
package net.dalrevex.unionsupgradescrolls;

import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.potion.Effect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

@Mod("union_upgrade_scrolls")
public class UnionUpgradeScrollsMod {
	public static final Logger LOGGER = LogManager.getLogger(UnionUpgradeScrollsMod.class);
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Channel version "1": the client and server predicates both accept a peer only if it reports
	 * exactly the same string, so a peer with any other version is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("union_upgrade_scrolls", "union_upgrade_scrolls"),
			() -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	public UnionUpgradeScrollsModElements elements;

	public UnionUpgradeScrollsMod() {
		// Must come before the bus registration below, because this constructor already runs every
		// element's initElements, so the supplier lists are full before any registry event can
		// arrive.
		elements = new UnionUpgradeScrollsModElements();
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@SubscribeEvent
	public void init(FMLCommonSetupEvent event) {
		// Elements are visited in ascending sortid order, since the list was sorted when it was
		// built.
		elements.elements.forEach(element -> element.init(event));
	}

	@SubscribeEvent
	public void registerItems(RegistryEvent.Register<Item> event) {
		// Each supplier is called here, once, so the item objects are first created during this
		// event rather than at mod construction.
		event.getRegistry().registerAll(elements.items.stream().map(Supplier::get).toArray(Item[]::new));
	}

	@SubscribeEvent
	public void registerEnchantments(RegistryEvent.Register<Enchantment> event) {
		event.getRegistry().registerAll(elements.enchantments.stream().map(Supplier::get).toArray(Enchantment[]::new));
	}

	@SubscribeEvent
	public void registerEffects(RegistryEvent.Register<Effect> event) {
		event.getRegistry().registerAll(elements.effects.stream().map(Supplier::get).toArray(Effect[]::new));
	}
}
