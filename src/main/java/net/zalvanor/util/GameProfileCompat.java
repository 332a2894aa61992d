/*
 * Reads a profile object's name and UUID by reflection. Both getters first call ensureCached,
 * which resolves accessors for the argument's class into shared static fields. A read then prefers
 * the no-argument method, falls back to the declared field, and returns null on any exception or
 * unexpected type.
 */
package net.zalvanor.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public final class GameProfileCompat {

    /**
     * Class the handles below were resolved for; a profile of another class triggers a full
     * re-lookup.
     */
    private static volatile Class<?> cachedClass;
    private static volatile Method nameAccessor;
    private static volatile Method idAccessor;
    private static volatile Field nameField;
    private static volatile Field idField;

    private GameProfileCompat() {
    }

    public static String getName(Object gameProfile) {
        if (gameProfile == null) {
            return null;
        }

        ensureCached(gameProfile.getClass());

        try {
            if (nameAccessor != null) {
                Object v = nameAccessor.invoke(gameProfile);
                return v instanceof String ? (String) v : null;
            }
            if (nameField != null) {
                Object v = nameField.get(gameProfile);
                return v instanceof String ? (String) v : null;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * As in getName, a found accessor is used exclusively: if it returns a non-UUID, the field is
     * not tried and null comes back.
     */
    public static UUID getId(Object gameProfile) {
        if (gameProfile == null) {
            return null;
        }

        ensureCached(gameProfile.getClass());

        try {
            if (idAccessor != null) {
                Object v = idAccessor.invoke(gameProfile);
                return v instanceof UUID ? (UUID) v : null;
            }
            if (idField != null) {
                Object v = idField.get(gameProfile);
                return v instanceof UUID ? (UUID) v : null;
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * getName and getId win over name and id. The cache fields are written only after every lookup
     * has finished.
     */
    private static void ensureCached(Class<?> cls) {
        Class<?> prev = cachedClass;
        if (prev == cls) {
            return;
        }

        Method name = findMethod(cls, "getName");
        if (name == null) {
            name = findMethod(cls, "name");
        }

        Method id = findMethod(cls, "getId");
        if (id == null) {
            id = findMethod(cls, "id");
        }

        Field nField = findField(cls, "name");
        Field iField = findField(cls, "id");

        cachedClass = cls;
        nameAccessor = name;
        idAccessor = id;
        nameField = nField;
        idField = iField;
    }

    /**
     * Finds only public no-argument methods, inherited ones included; any failure, including a
     * refused setAccessible, yields null.
     */
    private static Method findMethod(Class<?> cls, String name) {
        try {
            Method m = cls.getMethod(name);
            m.setAccessible(true);
            return m;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Sees fields of any visibility, but only those declared on cls itself, not on superclasses.
     */
    private static Field findField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
