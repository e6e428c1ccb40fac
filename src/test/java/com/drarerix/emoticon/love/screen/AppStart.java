package com.drarerix.emoticon.love.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app in its host, Robolectric, the way Android would, and prints what the screen shows.
 * Not a test: run it with the command in README.md.
 *   -Dstart=CLASS     an activity, service or receiver of the manifest (default: the HOME, else the
 *                     LAUNCHER activity, else the first activity of the manifest)
 *   -Daction=ACTION   the intent's action; -Ddata=URI its data
 *   -Dextras=k=v;k=v  its extras (true/false, whole numbers and text are told apart)
 *   -Dwait=SECONDS    how long the main looper runs on after the start (default 2)
 *   -Dshot=FILE       where the screenshot goes (default target/screen.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlainGifViews.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AppStart {

    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String start = System.getProperty("start", "");
        Intent intent = new Intent();
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        putExtras(intent, System.getProperty("extras", ""));
        if (start.isEmpty()) {
            start = defaultActivity(app);
            if (start == null) {
                System.out.println("the manifest has no activity that compiles yet");
                return;
            }
        } else if (start.startsWith(".")) {
            start = app.getPackageName() + start;
        }
        bindableServices(app);
        // frames come as time passes, as on a device, so that -Dwait bounds screens that ask for one every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Class<?> cls = Class.forName(start);
        intent.setComponent(new ComponentName(app, cls));
        long waitMillis = (long) (Double.parseDouble(System.getProperty("wait", "2")) * 1000);
        if (Activity.class.isAssignableFrom(cls)) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
            controller.setup();
            idle(waitMillis);
            Activity activity = controller.get();
            System.out.println("activity: " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView().getRootView();
            printScreen(root, 0);
            screenshot(root);
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                System.out.println("started activity: " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
        } else if (Service.class.isAssignableFrom(cls)) {
            @SuppressWarnings("unchecked")
            ServiceController<? extends Service> controller =
                    Robolectric.buildService((Class<? extends Service>) cls, intent);
            controller.create().startCommand(0, 1);
            idle(waitMillis);
            System.out.println("service started: " + cls.getName());
            Service service = controller.get();
            System.out.println("foreground notification: " + shadowOf(service).getLastForegroundNotification());
        } else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
            BroadcastReceiver receiver = (BroadcastReceiver) cls.getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            idle(waitMillis);
            System.out.println("receiver ran: " + cls.getName() + " on " + intent);
        } else {
            throw new IllegalArgumentException(start + " is no activity, service or receiver");
        }
        Intent next = shadowOf(app).getNextStartedService();
        while (next != null) {
            System.out.println("started service: " + next);
            next = shadowOf(app).getNextStartedService();
        }
    }

    /** Lets the app bind to its own services, as Android would hand their binders out. */
    private static void bindableServices(Application app) throws Exception {
        // an intent that carries more than the component (the app binds CustomizeService with an action
        // too) is resolved through the package manager, by component or action, and its service bound
        System.setProperty(BIND_REAL_SERVICES, "true");
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (pkg.services == null) {
            return;
        }
        for (android.content.pm.ServiceInfo info : pkg.services) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> service = (Class<? extends Service>) Class.forName(info.name);
                ComponentName name = new ComponentName(app, service);
                Intent intent = new Intent().setComponent(name);
                android.os.IBinder binder = Robolectric.buildService(service, intent).create().get().onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
                }
            } catch (Exception | LinkageError e) {
                // a service that does not compile yet, or cannot start here, is not bound
            }
        }
    }

    @After
    public void end() {
        System.clearProperty(BIND_REAL_SERVICES);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String defaultActivity(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        for (String category : new String[] {Intent.CATEGORY_HOME, Intent.CATEGORY_LAUNCHER}) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
            for (ResolveInfo info : found) {
                if (loads(info.activityInfo.name)) {
                    return info.activityInfo.name;
                }
            }
        }
        PackageInfo pkg = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        if (pkg.activities != null) {
            for (ActivityInfo info : pkg.activities) {
                if (loads(info.name)) {
                    return info.name;
                }
            }
        }
        return null;
    }

    private static boolean loads(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+L?")) {
                intent.putExtra(key, Long.parseLong(value.replace("L", "")));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static void printScreen(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            }
        }
        line.append(" ").append(view.getWidth()).append('x').append(view.getHeight());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printScreen(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void screenshot(View root) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("shot", "target/screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
