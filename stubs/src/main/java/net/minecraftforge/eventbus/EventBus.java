// Stand-in for Forge's EventBus: calls each listener whose event type (and, for a generic event,
// type argument) matches the posted event, in registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	// A copy-on-write list lets a listener register or unregister while an event is dispatched.
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	private static final class Listener {
		final Object owner;
		final Class<?> eventType;
		final Type typeArgument;
		final Consumer<Event> call;

		Listener(Object owner, Class<?> eventType, Type typeArgument, Consumer<Event> call) {
			this.owner = owner;
			this.eventType = eventType;
			this.typeArgument = typeArgument;
			this.call = call;
		}

		boolean accepts(Event event) {
			return eventType.isInstance(event) && (typeArgument == null || ((GenericEvent<?>) event).getGenericType() == typeArgument);
		}
	}

	@Override
	public void register(Object target) {
		boolean isClass = target instanceof Class;
		Class<?> type = isClass ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass)
				continue;
			if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
			method.setAccessible(true);
			Object receiver = isClass ? null : target;
			listeners.add(new Listener(target, method.getParameterTypes()[0], typeArgument(method), event -> invoke(method, receiver, event)));
		}
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
		// Priority and receiveCancelled go unused here, and listeners run in the order added;
		// Forge's bus orders listeners by priority.
		listeners.add(new Listener(consumer, eventType, null, event -> consumer.accept(eventType.cast(event))));
	}

	@Override
	public void unregister(Object object) {
		listeners.removeIf(listener -> listener.owner == object);
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (listener.accepts(event))
				listener.call.accept(event);
		}
		// This stub has no cancellation, so the result is always false; Forge's post returns
		// whether the event was cancelled.
		return false;
	}

	private static Type typeArgument(Method method) {
		Type parameter = method.getGenericParameterTypes()[0];
		if (parameter instanceof ParameterizedType && GenericEvent.class.isAssignableFrom(method.getParameterTypes()[0]))
			return ((ParameterizedType) parameter).getActualTypeArguments()[0];
		return null;
	}

	private static void invoke(Method method, Object receiver, Event event) {
		try {
			method.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
