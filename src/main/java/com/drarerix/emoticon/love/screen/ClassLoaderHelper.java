package com.drarerix.emoticon.love.screen;

import java.lang.reflect.Method;

/**
 * Looks classes and methods up by name, for screens and platform calls that are reached by
 * reflection.
 */
public final class ClassLoaderHelper {

    private ClassLoaderHelper() {
    }

    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, ClassLoaderHelper.class.getClassLoader());
    }

    /**
     * The method, made accessible, declared on the class or inherited by it.
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method;
        try {
            method = cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            method = cls.getDeclaredMethod(name, parameterTypes);
        }
        method.setAccessible(true);
        return method;
    }
}
