// Stand-in for Forge's mod loading: finds each mod file by its META-INF/mods.toml, scans its
// classes' annotations with ASM, constructs the @Mod classes, registers @Mod.EventBusSubscriber
// classes, fires the registry events, fills @ObjectHolder fields and fires common setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.ObjectHolder;

public class ModLoader {
	private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

	/**
	 * Loads every mod on the classpath, as Forge does at game start. Call it once.
	 */
	public static void loadMods() {
		Items.field_190931_a.getRegistryName(); // the game's own items are registered first
		Map<String, ModFileScanData> mods = discover();
		CapabilityManager.INSTANCE.injectCapabilities(new ArrayList<>(mods.values()));
		List<FMLJavaModLoadingContext> contexts = new ArrayList<>();
		mods.forEach((modId, scan) -> {
			FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, new EventBus());
			contexts.add(context);
			FMLJavaModLoadingContext.set(context);
			construct(modId, scan);
		});
		for (IForgeRegistry<?> registry : ForgeRegistries.all())
			post(contexts, () -> new RegistryEvent.Register<>(registry));
		// The holders are filled once here, after all registry events; Forge refreshes them after
		// each registry's event.
		mods.values().forEach(ModLoader::fillObjectHolders);
		// Common setup reaches one mod's bus after another here; Forge dispatches common setup to
		// mods in parallel, which is why its enqueueWork exists.
		post(contexts, FMLCommonSetupEvent::new);
		FMLJavaModLoadingContext.set(null);
	}

	private static void post(List<FMLJavaModLoadingContext> contexts, Supplier<Event> event) {
		for (FMLJavaModLoadingContext context : contexts) {
			FMLJavaModLoadingContext.set(context);
			context.getModEventBus().post(event.get());
		}
	}

	private static Map<String, ModFileScanData> discover() {
		Map<String, ModFileScanData> mods = new LinkedHashMap<>();
		try {
			for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
				Path path = Paths.get(toml.toURI());
				ModFileScanData scan = scan(path.getParent().getParent());
				ModFile file = new ModFile(scan);
				Matcher ids = MOD_ID.matcher(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
				while (ids.find()) {
					ModList.get().add(ids.group(1), new ModFileInfo(file));
					mods.put(ids.group(1), scan);
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Could not read the mod files", e);
		}
		return mods;
	}

	private static ModFileScanData scan(Path root) throws IOException {
		ModFileScanData scan = new ModFileScanData();
		List<Path> classes;
		try (Stream<Path> files = Files.walk(root)) {
			classes = files.filter(file -> file.toString().endsWith(".class")).collect(Collectors.toList());
		}
		for (Path file : classes) {
			try (InputStream in = Files.newInputStream(file)) {
				new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
					private Type classType;

					@Override
					public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
						classType = Type.getObjectType(name);
					}

					@Override
					public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
						return annotation(scan, descriptor, ElementType.TYPE, classType, classType.getClassName());
					}

					@Override
					public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
						return new FieldVisitor(Opcodes.ASM9) {
							@Override
							public AnnotationVisitor visitAnnotation(String annotationDescriptor, boolean visible) {
								return annotation(scan, annotationDescriptor, ElementType.FIELD, classType, name);
							}
						};
					}
				}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
			}
		}
		return scan;
	}

	private static AnnotationVisitor annotation(ModFileScanData scan, String descriptor, ElementType target, Type classType, String member) {
		Map<String, Object> values = new HashMap<>();
		scan.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), target, classType, member, values));
		return new AnnotationVisitor(Opcodes.ASM9) {
			@Override
			public void visit(String name, Object value) {
				values.put(name, value);
			}
		};
	}

	private static void construct(String modId, ModFileScanData scan) {
		for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
			if (data.getAnnotationType().equals(Type.getType(Mod.class)) && modId.equals(data.getAnnotationData().get("value"))) {
				try {
					Class.forName(data.getClassType().getClassName()).getConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not construct the mod " + modId, e);
				}
			}
		}
		for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
			// Every marked class goes on the Forge bus here; Forge's annotation can also name the
			// mod bus, the Dists and the mod id it belongs to.
			if (data.getAnnotationType().equals(Type.getType(Mod.EventBusSubscriber.class)))
				MinecraftForge.EVENT_BUS.register(load(data.getClassType().getClassName()));
		}
	}

	private static void fillObjectHolders(ModFileScanData scan) {
		for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
			// Only field holders are filled here; Forge also accepts @ObjectHolder on a class and
			// fills that class's public static final fields.
			if (!data.getAnnotationType().equals(Type.getType(ObjectHolder.class)) || data.getTargetType() != ElementType.FIELD)
				continue;
			try {
				Field field = load(data.getClassType().getClassName()).getDeclaredField(data.getMemberName());
				ResourceLocation name = new ResourceLocation((String) data.getAnnotationData().get("value"));
				for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
					if (registry.getRegistrySuperType().isAssignableFrom(field.getType()))
						setStatic(field, registry.getValue(name));
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not fill the object holder " + data.getMemberName(), e);
			}
		}
	}

	private static Class<?> load(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes a static field, final or not, of an initialised class, as Forge does for object
	 * holders.
	 */
	public static void setStatic(Field field, Object value) throws ReflectiveOperationException {
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Class<?> type = unsafe.getClass();
		Object base = type.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		long offset = (Long) type.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		type.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
	}
}
