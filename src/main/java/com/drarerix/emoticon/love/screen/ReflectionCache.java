/*
 * Memoizes reflective lookups in static maps keyed by strings. getCachedMethod builds a key from
 * the class name, method name and parameter types; on a miss it looks up the declared method and
 * stores it.
 */
package com.drarerix.emoticon.love.screen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionCache {
    private static final Map<String, Class<?>> classCache = new HashMap<>();
    private static final Map<String, Constructor<?>> constructorCache = new HashMap<>();
    private static final Map<String, Method> methodCache = new HashMap<>();
    private static final Map<String, Field> fieldCache = new HashMap<>();

    public static Method getCachedMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method;

        // For KeyguardManager with no parameters, the key is
        // "android.app.KeyguardManager#isKeyguardLocked#[]".
        String methodKey = clazz.getName() + "#" + methodName + "#" + Arrays.deepToString(parameterTypes);

        method = methodCache.get(methodKey);
        if (method == null) {
            // Only methods declared on clazz itself are found, and a failed lookup throws and
            // caches nothing.
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            methodCache.put(methodKey, method);
        }

        return method;
    }
}
