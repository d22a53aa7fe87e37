// Stand-in for Forge's CapabilityManager: registers capability types and fills the
// @CapabilityInject fields that the mods' scan data names for each type.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.ElementType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.objectweb.asm.Type;

import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.forgespi.language.ModFileScanData;

public enum CapabilityManager {
	INSTANCE;

	private final Map<String, Capability<?>> providers = new HashMap<>();
	private final List<ModFileScanData.AnnotationData> injections = new ArrayList<>();

	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		String name = type.getName().intern();
		if (providers.containsKey(name))
			throw new IllegalArgumentException("Can not register a capability implementation multiple times: " + name);
		Capability<T> capability = new Capability<>(name, storage, factory);
		providers.put(name, capability);
		for (ModFileScanData.AnnotationData injection : injections) {
			if (((Type) injection.getAnnotationData().get("value")).getClassName().equals(name)) {
				try {
					ModLoader.setStatic(Class.forName(injection.getClassType().getClassName()).getDeclaredField(injection.getMemberName()), capability);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not inject the capability " + name, e);
				}
			}
		}
	}

	/**
	 * Collects the @CapabilityInject fields of the mods' classes; the loader calls it before the
	 * mods are constructed.
	 */
	public void injectCapabilities(List<ModFileScanData> data) {
		for (ModFileScanData scan : data) {
			for (ModFileScanData.AnnotationData annotation : scan.getAnnotations()) {
				// Only fields are kept here; Forge also calls @CapabilityInject methods with the
				// capability.
				if (annotation.getAnnotationType().equals(Type.getType(CapabilityInject.class)) && annotation.getTargetType() == ElementType.FIELD)
					injections.add(annotation);
			}
		}
	}
}
