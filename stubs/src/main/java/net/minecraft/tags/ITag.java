// Stand-in for Minecraft's ITag: the items of one tag.
package net.minecraft.tags;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ITag<T> {
	private final List<T> elements;

	ITag(List<T> elements) {
		this.elements = Collections.unmodifiableList(elements);
	}

	public List<T> func_230236_b_() {
		return elements;
	}

	public T func_205596_a(Random random) {
		return elements.get(random.nextInt(elements.size()));
	}
}
