// Stand-in for Minecraft's Attribute: a named entity attribute that modifiers apply to.
package net.minecraft.entity.ai.attributes;

public class Attribute {
	private final String name;

	public Attribute(String name) {
		this.name = name;
	}

	public String func_233754_c_() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
