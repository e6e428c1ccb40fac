package com.bravoria.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.daltator.color.phone.ContactThemesTest;
import com.daltator.color.phone.activity.ColorPhoneActivity;
import com.daltator.color.phone.activity.ContactsSelectActivity;
import com.daltator.color.phone.activity.FlashSettingActivity;
import com.drarerix.emoticon.love.screen.Config2;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.FlashlightManager;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** A ringing call brings up the screen flash in the chosen theme, with the torch flashing (as set) until the call ends. */
@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    @Before
    public void setUp() throws Exception {
        // The contacts' call themes are a process-wide singleton: let it keep this test's, not an earlier test's.
        Field contacts = ContactManager.class.getDeclaredField("instance");
        contacts.setAccessible(true);
        contacts.set(null, null);
    }

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
        Config2.getInstance().reload();
    }

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550001");
    }

    private static Intent nextFlashScreen(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (FlashScreenActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aRingingCallShowsTheThemeAndFlashesTheTorchUntilItEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        // The flashlight is a process-wide singleton: let it find this test's camera.
        Field flashlight = FlashlightManager.class.getDeclaredField("instance");
        flashlight.setAccessible(true);
        flashlight.set(null, null);
        RemoteConfig.setConfig(new JSONObject(
                "{\"Application\":{\"ScreenFlash\":{\"Themes\":[{\"Id\":1,\"Name\":\"Neon\",\"Type\":1}]}}}"));
        LauncherSetup.setUp();
        // The call flash is switched on in its settings.
        FlashSettingActivity settings = Robolectric.buildActivity(FlashSettingActivity.class).setup().get();
        settings.findViewById(R.id.call_flash_switch).performClick();

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = nextFlashScreen(app);
        ActivityController<FlashScreenActivity> controller = Robolectric.buildActivity(FlashScreenActivity.class, shown).setup();
        FlashScreenActivity screen = controller.get();
        assertEquals("5550001", ((TextView) screen.findViewById(R.id.flash_screen_number)).getText().toString());
        assertEquals("Neon", ((TextView) screen.findViewById(R.id.flash_screen_theme)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent close = nextFlashScreen(app);
        assertNull(close.getStringExtra(FlashScreenActivity.EXTRA_NUMBER));
        controller.newIntent(close);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    /**
     * The dialer's incoming-call notification hands its Answer and Decline to the flash screen: Answer answers and closes it.
     * A calendar invitation's Accept posted while the call rings is not the call's.
     */
    @Test
    public void answerOnTheFlashScreenSendsTheCallNotificationsAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent answer = PendingIntent.getBroadcast(app, 1, new Intent("test.ANSWER"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent decline = PendingIntent.getBroadcast(app, 2, new Intent("test.DECLINE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent invitation = PendingIntent.getBroadcast(app, 3, new Intent("test.INVITATION"), PendingIntent.FLAG_IMMUTABLE);
        Notification call = new Notification.Builder(app, "calls").setContentTitle("5550001").setCategory(Notification.CATEGORY_CALL)
                .addAction(new Notification.Action.Builder(null, "Decline", decline).build())
                .addAction(new Notification.Action.Builder(null, "Answer", answer).build()).build();
        Notification calendar = new Notification.Builder(app, "events").setContentTitle("Meeting")
                .addAction(new Notification.Action.Builder(null, "Accept", invitation).build())
                .addAction(new Notification.Action.Builder(null, "Decline", invitation).build()).build();
        NotificationServiceV18 listener = Robolectric.setupService(NotificationServiceV18.class);
        listener.onNotificationPosted(new StatusBarNotification("com.android.dialer",
                "com.android.dialer", 1, null, 10000, 0, call, Process.myUserHandle(), null, 1000L));
        listener.onNotificationPosted(new StatusBarNotification("com.android.calendar",
                "com.android.calendar", 2, null, 10001, 0, calendar, Process.myUserHandle(), null, 1001L));

        FlashScreenActivity screen = Robolectric.buildActivity(FlashScreenActivity.class,
                new Intent().putExtra(FlashScreenActivity.EXTRA_NUMBER, "5550001")).setup().get();
        screen.findViewById(R.id.flash_screen_answer).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("test.ANSWER", sent.get(sent.size() - 1).getAction());
        assertTrue(screen.isFinishing());
    }

    /** Below API 23 the call flash blinks the legacy camera's flash (CameraTorch). */
    @Test
    public void belowApi23TheCallFlashLightsTheLegacyCamerasFlash() throws Exception {
        Robolectric.buildActivity(FlashSettingActivity.class).setup().get().findViewById(R.id.call_flash_switch).performClick();
        Camera.Parameters camera = Camera.open().getParameters();
        Field flashlight = FlashlightManager.class.getDeclaredField("instance");
        flashlight.setAccessible(true);
        flashlight.set(null, null);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        List<String> flashModes = new ArrayList<>();
        FlashlightManager.getInstance().addListener(() -> flashModes.add(camera.getFlashMode()));
        Robolectric.buildActivity(FlashScreenActivity.class, new Intent().putExtra(FlashScreenActivity.EXTRA_NUMBER, "5550001")).setup();
        assertTrue(FlashlightManager.getInstance().on);
        assertEquals("on", flashModes.get(0));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aContactsOwnThemeWinsOverTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactThemesTest.Phones.class, ContactsContract.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"ScreenFlash\":{\"Themes\":["
                + "{\"Id\":1,\"Name\":\"Waves\",\"Type\":1},{\"Id\":2,\"Name\":\"Stars\",\"Type\":1}]}}}"));
        Config2.getInstance().reload();
        // "Waves" is chosen for all calls, "Stars" for Ann.
        ColorPhoneActivity themes = Robolectric.buildActivity(ColorPhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = themes.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_for_contacts).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ContactsSelectActivity select = Robolectric.buildActivity(ContactsSelectActivity.class,
                shadowOf(themes).getNextStartedActivity()).setup().get();
        RecyclerView contacts = select.findViewById(R.id.recycler_view);
        await(() -> contacts.getAdapter().getItemCount() == 2);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1000, 2000);
        contacts.getChildAt(0).performClick();
        select.findViewById(R.id.contacts_action_btn).performClick();
        await(select::isFinishing);

        // Ann (5550001) rings.
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        FlashScreenActivity screen = Robolectric.buildActivity(FlashScreenActivity.class, nextFlashScreen(app)).setup().get();
        assertEquals("Stars", ((TextView) screen.findViewById(R.id.flash_screen_theme)).getText().toString());
    }
}
