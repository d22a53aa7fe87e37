// Stand-in for Forge's ForgeMod: the attributes Forge adds to the game.
package net.minecraftforge.common;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraftforge.fml.RegistryObject;

public class ForgeMod {
	public static final RegistryObject<Attribute> REACH_DISTANCE = new RegistryObject<>(new Attribute("forge.reachDistance"));
	public static final RegistryObject<Attribute> SWIM_SPEED = new RegistryObject<>(new Attribute("forge.swimSpeed"));
}
