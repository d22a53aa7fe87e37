// Stand-in for Minecraft's ITagCollection: tags by name, read from the data files
// data/<namespace>/tags/<folder>/<path>.json on the classpath; an unknown tag is empty.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public class ITagCollection<T> {
	private static final Pattern VALUES = Pattern.compile("\"values\"\\s*:\\s*\\[([^\\]]*)\\]");
	private static final Pattern NAME = Pattern.compile("\"([^\"]+)\"");

	private final String folder;
	private final Function<ResourceLocation, T> registry;

	ITagCollection(String folder, Function<ResourceLocation, T> registry) {
		this.folder = folder;
		this.registry = registry;
	}

	/**
	 * Unlike Minecraft, only the first classpath file counts: packs are not merged, #tag entries
	 * are not expanded and names that map to null are skipped.
	 */
	public ITag<T> func_241834_b(ResourceLocation name) {
		List<T> elements = new ArrayList<>();
		String path = "data/" + name.func_110624_b() + "/tags/" + folder + "/" + name.func_110623_a() + ".json";
		try (InputStream in = ITagCollection.class.getClassLoader().getResourceAsStream(path)) {
			if (in != null) {
				Matcher values = VALUES.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				Matcher entry = NAME.matcher(values.find() ? values.group(1) : "");
				while (entry.find()) {
					T element = registry.apply(new ResourceLocation(entry.group(1)));
					if (element != null)
						elements.add(element);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new ITag<>(elements);
	}
}
