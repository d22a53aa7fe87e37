// Stand-in for Minecraft's Attributes: the game's attributes that the mod's modifiers apply to.
package net.minecraft.entity.ai.attributes;

/**
 * Only names here, while Minecraft's attributes are ranged, with default, minimum and maximum
 * values.
 */
public class Attributes {
	public static final Attribute field_233818_a_ = new Attribute("attribute.name.generic.max_health");
	public static final Attribute field_233820_c_ = new Attribute("attribute.name.generic.knockback_resistance");
	public static final Attribute field_233821_d_ = new Attribute("attribute.name.generic.movement_speed");
	public static final Attribute field_233823_f_ = new Attribute("attribute.name.generic.attack_damage");
	public static final Attribute field_233824_g_ = new Attribute("attribute.name.generic.attack_knockback");
	public static final Attribute field_233825_h_ = new Attribute("attribute.name.generic.attack_speed");
	public static final Attribute field_233826_i_ = new Attribute("attribute.name.generic.armor");
	public static final Attribute field_233827_j_ = new Attribute("attribute.name.generic.armor_toughness");
	public static final Attribute field_233828_k_ = new Attribute("attribute.name.generic.luck");
}
