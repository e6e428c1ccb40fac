/*
 * Runtime-retained annotation for methods that carries one ShowCallbacks.Callback value, so the
 * tag can be read through reflection while the app runs.
 */
package com.drarerix.emoticon.love.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ChargingShow {
    ShowCallbacks.Callback value();
}
