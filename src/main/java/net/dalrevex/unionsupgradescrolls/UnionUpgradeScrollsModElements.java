/*
 * Collects the mod's elements and the registry entries they contribute. The constructor finds
 * tagged element classes through the mod file's annotation scan, instantiates them by reflection,
 * sorts them by sortid and calls initElements on each, which fills the three supplier lists read
 * by the mod's registry handlers. Last, it hooks a player-variables handler onto the Forge event
 * bus.
 */
package net.dalrevex.unionsupgradescrolls;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.potion.Effect;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.forgespi.language.ModFileScanData;

public class UnionUpgradeScrollsModElements {
	/**
	 * Sorted ascending by sortid once the constructor finishes; the mod's setup handler walks it
	 * in that order.
	 */
	public final List<ModElement> elements = new ArrayList<>();
	public final List<Supplier<Item>> items = new ArrayList<>();
	public final List<Supplier<Enchantment>> enchantments = new ArrayList<>();
	public final List<Supplier<Effect>> effects = new ArrayList<>();

	/**
	 * Builds every class of the mod file that is tagged as a mod element, in sortid order, and
	 * lets each add what it registers.
	 */
	public UnionUpgradeScrollsModElements() {
		try {
			ModFileScanData modFileInfo = ModList.get().getModFileById("union_upgrade_scrolls").getFile().getScanResult();
			for (ModFileScanData.AnnotationData annotationData : modFileInfo.getAnnotations()) {
				// Matches on the annotation's class name alone; the tagged class itself is only
				// loaded on the next line.
				if (annotationData.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName())) {
					Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
					// Only direct subclasses are kept, so a tagged class that extends another
					// element subclass, or does not extend ModElement at all, is skipped without
					// error; a kept class needs a public constructor taking exactly this class.
					if (clazz.getSuperclass() == UnionUpgradeScrollsModElements.ModElement.class)
						elements.add((UnionUpgradeScrollsModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
				}
			}
		} catch (ReflectiveOperationException e) {
			// A failed class load, a missing constructor or a throwing constructor aborts
			// construction of the whole collection.
			throw new IllegalStateException("Could not build the mod elements", e);
		}
		Collections.sort(elements);
		// Runs after sorting, so entries land in the supplier lists in sortid order, e.g. the
		// element with sortid 7 adds its item before the one with 16.
		elements.forEach(UnionUpgradeScrollsModElements.ModElement::initElements);
		MinecraftForge.EVENT_BUS.register(new UnionUpgradeScrollsModVariables());
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final UnionUpgradeScrollsModElements elements;
		protected final int sortid;

		public ModElement(UnionUpgradeScrollsModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		public void init(FMLCommonSetupEvent event) {
		}

		@Override
		public int compareTo(ModElement other) {
			// Negative when this element sorts first: sortid 7 against 16 gives -9.
			return this.sortid - other.sortid;
		}
	}
}
