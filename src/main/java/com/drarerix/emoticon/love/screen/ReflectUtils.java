package com.drarerix.emoticon.love.screen;

import java.lang.reflect.Field;

/** Reflection helpers. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The field of that name, declared by the class or one of its superclasses, made accessible. */
    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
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
}
