// Stand-in for Forge's event bus: registers an object's @SubscribeEvent instance methods by their
// parameter type, runs them by priority (at one priority, those for the event's nearest class
// first) and skips the rest once a cancelable event is cancelled.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final class Listener {
        final Object target;
        final Method method;
        final int priority;
        int depth;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.priority = method.getAnnotation(SubscribeEvent.class).priority().ordinal();
            for (Class<?> c = method.getParameterTypes()[0]; c != null; c = c.getSuperclass()) depth--;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        for (Listener l : listeners) {
            if (l.target == target) return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Static handlers are skipped, and a Class target is scanned as a plain object,
                // whereas Forge registers a class's static handlers when given the Class.
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers())) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
                }
                m.setAccessible(true);
                listeners.add(new Listener(target, m));
            }
        }
        listeners.sort(Comparator.<Listener>comparingInt(l -> l.priority).thenComparingInt(l -> l.depth));
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.target == target);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            // Stops all later handlers once the event is cancelled, while Forge still calls
            // handlers marked to receive cancelled events.
            if (event.isCanceled()) break;
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
