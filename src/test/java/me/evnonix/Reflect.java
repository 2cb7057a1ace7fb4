/*
 * Field lookup walks from the object's class up through its superclasses and uses the first
 * declaration found, so a shadowing field in a subclass wins. get and set take either an instance
 * or a Class, where a Class means a static field. call matches methods only by name and argument
 * count, without checking parameter types, so among same-arity overloads it takes whichever
 * getDeclaredMethods lists first. Each reflective failure becomes an AssertionError so that it
 * fails the test.
 */
package me.evnonix;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reads a part's private state and runs its private steps, for tests of what it computed. */
public final class Reflect {
    private Reflect() {
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // The walk ends when the superclass becomes null, after which the name is reported as
        // missing.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name) {
        try {
            // A Class target reads a static field, so the receiver passed is null.
            return (T) field(target instanceof Class ? (Class<?>) target : target.getClass(), name).get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target instanceof Class ? (Class<?>) target : target.getClass(), name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T call(Object target, String name, Object... args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Primitive parameters accept boxed arguments through invoke, as with
                // getHealthColor's float.
                if (!method.getName().equals(name) || method.getParameterCount() != args.length) continue;
                method.setAccessible(true);
                try {
                    return (T) method.invoke(target instanceof Class ? null : target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the target's own exception so the failure shows what the called
                    // method threw.
                    throw new AssertionError(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }
}
