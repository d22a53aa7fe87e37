// Stand-in for Forge's RegistryObject: a handle on a registered object.
package net.minecraftforge.fml;

/**
 * Holds a fixed value, unlike Forge's, which looks the object up in its registry by name.
 */
public final class RegistryObject<T> {
	private final T value;

	public RegistryObject(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}
}
