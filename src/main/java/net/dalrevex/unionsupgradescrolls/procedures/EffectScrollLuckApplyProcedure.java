/*
 * Gives an entity's player-variables capability a scrollluckcheck of 0.1 and then calls
 * syncPlayerVariables on that entity.
 */
package net.dalrevex.unionsupgradescrolls.procedures;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsMod;
import net.dalrevex.unionsupgradescrolls.UnionUpgradeScrollsModVariables;

public class EffectScrollLuckApplyProcedure {
	public static void executeProcedure(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UnionUpgradeScrollsMod.LOGGER.warn("Failed to load dependency entity for procedure EffectScrollLuckApply!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		// ifPresent skips entities without the capability silently, so non-player entities pass
		// through with no effect or warning.
		entity.getCapability(UnionUpgradeScrollsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.scrollluckcheck = 0.1;
			capability.syncPlayerVariables(entity);
		});
	}
}
