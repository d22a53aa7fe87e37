/*
 * Resets scrollluckcheck to 0 in an entity's player-variables capability and then calls
 * syncPlayerVariables on that entity.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;

public class EffectScrollLuckRemoveProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure EffectScrollLuckRemove!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// As with the apply procedure, entities lacking the capability are skipped without any
		// warning.
		entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.scrollluckcheck = 0;
			capability.syncPlayerVariables(entity);
		});
	}
}
