/*
 * Chooses a welcome-step implementation by class name, creates it through reflection and hands it
 * the host. A constant string is matched against a chain of launcher names to get a fully
 * qualified class name, and that class's public no-argument constructor is then invoked. Any
 * checked reflective failure is printed and the code falls back to TrivialWelcome, so the caller
 * gets an instance with its host set.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.welcome.TrivialWelcome;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class WelcomeFactory {
    public static WelcomeStepBase createWelcome(WelcomeHost host) {
        // The first matching comparison wins. Because the left-hand string is a literal, the
        // result is fixed: with "launcherLollipop" the first eleven tests fail and the twelfth
        // picks CommonWelcome, so the trailing null is not reached.
        String className = "launcherLollipop".equals("launcher") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                "launcherLollipop".equals("launcherSP") ? "com.drarerix.emoticon.love.screen.welcome.PopWelcome" :
                        "launcherLollipop".equals("launcherChocolate") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                "launcherLollipop".equals("launcherEmoji") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                        "launcherLollipop".equals("launcherLive") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                                "launcherLollipop".equals("launcherPowerful") ? "com.drarerix.emoticon.love.screen.welcome.PowerPhoneWelcome" :
                                                        "launcherLollipop".equals("launcherSecurity") ? "com.drarerix.emoticon.love.screen.welcome.SuperLauncherWelcome" :
                                                                "launcherLollipop".equals("launcherFlash") ? "com.drarerix.emoticon.love.screen.welcome.FlashPhoneWelcome" :
                                                                        "launcherLollipop".equals("launcherZmoji") ? "com.drarerix.emoticon.love.screen.welcome.AvatarMePhoneWelcome" :
                                                                                "launcherLollipop".equals("launcherWallpaper") ? "com.drarerix.emoticon.love.screen.welcome.LivePhoneWelcome" :
                                                                                        "launcherLollipop".equals("launcherHoroscope") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                                                                                "launcherLollipop".equals("launcherLollipop") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                                                                                        "launcherLollipop".equals("launcherCookie") ? "com.drarerix.emoticon.love.screen.welcome.CommonWelcome" :
                                                                                                                "launcherLollipop".equals("launcherNut") ? "com.drarerix.emoticon.love.screen.welcome.LivePhoneWelcome" :
                                                                                                                        "launcherLollipop".equals("launcherJelly") ? "com.drarerix.emoticon.love.screen.welcome.HoroscopePhoneWelcome" :
                                                                                                                                null;
        // Stays null if any reflective step below throws one of the caught exceptions, and that
        // selects the fallback further down.
        WelcomeStepBase welcome = null;
        try {
            Class<?> clazz = Class.forName(className);
            // Requires a public constructor with no parameters; if there is none,
            // NoSuchMethodException is raised and handled below.
            Constructor<?> constructor = clazz.getConstructor();
            Object object = constructor.newInstance();
            // The cast assumes the loaded class is a WelcomeStepBase.
            welcome = (WelcomeStepBase) object;
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (welcome == null) {
            welcome = new TrivialWelcome();
        }
        // The host is set after the fallback, so both the reflective path and the TrivialWelcome
        // path return an instance with its host attached.
        welcome.setHost(host);
        return welcome;
    }
}
