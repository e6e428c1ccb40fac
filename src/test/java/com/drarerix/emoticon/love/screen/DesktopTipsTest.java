package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;
import com.tormerio.device.clean.junk.service.JunkService;
import com.tormerio.device.clean.junk.service.JunkServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

/**
 * Back on the desktop, the desktop tips choose a card, a game, the greeting of the time of day or
 * a tool's offer by their rules and show it over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopTipsTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the launcher four hours after install with the tips switched on; rates is the
     * remote table of content rates that decides which card is drawn.
     */
    private static Launcher backOnDesktop(String rates) throws Exception {
        return startWithTips("\"Content\":{\"Enabled\":true},\"DesktopTipsShowRate\":{\"GreetingShowRate\":0,"
                + "\"OtherContentRate\":\"" + rates + "\"}", 2000);
    }

    /** The same start with the given members of the remote DesktopTips config, looking after millis. */
    private static Launcher startWithTips(String tips, long millis) throws Exception {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        SettingsStore.getInstance(RuntimeEnvironment.getApplication())
                .putLong("lib_app_install_time", System.currentTimeMillis() - 4 * 3600 * 1000L);
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"DesktopTips\":{\"MasterSwitch\":true," + tips + "}}}"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).create();
        // the tips' interstitial loads before the user comes back to the desktop
        idle(100);
        controller.start().resume().visible();
        idle(millis);
        return controller.get();
    }

    @Test
    public void funFactShowsItsFactTakesAVoteAndCloses() throws Exception {
        Launcher launcher = backOnDesktop("0|0|0|0|100|100|100|100|100|100|100|100|100");
        TipView tip = launcher.desktopTipsManager.contentView;
        assertSame(launcher.dragLayer, tip.getParent());
        assertTrue(tip.currentCard instanceof FunFactCard);
        assertEquals("Honey never spoils: jars found in ancient tombs were still edible.",
                ((TextView) tip.findViewById(R.id.aht)).getText().toString());

        tip.findViewById(R.id.ai0).performClick();
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ahy).getVisibility());
        assertEquals(1, tip.currentCard.position);
        idle(2000);
        // the vote is counted and the next fact is loaded
        assertEquals("An octopus has three hearts and blue blood.",
                ((TextView) tip.findViewById(R.id.aht)).getText().toString());

        tip.findViewById(R.id.ahj).performClick();
        idle(2000);
        assertNull(tip.getParent());
        assertNull(launcher.desktopTipsManager.contentView);
        assertNull(launcher.desktopTipsManager.pendingType);
        assertTrue(PrefsManager.getInstance(AppContext2.context).getLong("desktop_tips_last_show_time", 0L) > 0);
    }

    @Test
    public void moreMenuTurnsTheCardsCategoryOff() throws Exception {
        Launcher launcher = backOnDesktop("0|0|0|0|100|100|100|100|100|100|100|100|100");
        TipView tip = launcher.desktopTipsManager.contentView;
        tip.findViewById(R.id.ahs).performClick();
        idle(500);
        View off = tip.findViewById(R.id.alw);
        assertTrue(off.isShown());

        off.performClick();
        idle(2000);
        assertNull(tip.getParent());
        assertTrue(!launcher.desktopTipsManager.contentConfig.isContentEnabled(TipTypes.TipCategory.FUN_FACTS));
        assertTrue(launcher.desktopTipsManager.contentConfig.isContentEnabled(TipTypes.TipCategory.TRIVIA_QUIZ));
    }

    @Test
    public void triviaQuizShowsItsQuestionAndJudgesTheAnswer() throws Exception {
        Launcher launcher = backOnDesktop("0|0|0|100|100|100|100|100|100|100|100|100|100");
        TipView tip = launcher.desktopTipsManager.contentView;
        assertTrue(tip.currentCard instanceof TriviaQuizCard);
        TextView question = tip.findViewById(R.id.aj7);
        assertEquals("Which planet is known as the Red Planet?", question.getText().toString());
        assertEquals("Mars", ((TextView) tip.findViewById(R.id.ajj)).getText().toString());

        // a wrong answer shows the right one too and offers the next quiz
        View venus = tip.findViewById(R.id.aj9);
        long now = SystemClock.uptimeMillis();
        venus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        venus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, tip.findViewById(R.id.aj_).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ajf).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ajw).getVisibility());
        idle(500);
        assertEquals("Wrong answer", ((TextView) tip.findViewById(R.id.ajz)).getText().toString());

        tip.findViewById(R.id.ajw).performClick();
        idle(2000);
        assertNotEquals("Which planet is known as the Red Planet?", question.getText().toString());
        assertEquals("How many legs does a spider have?", question.getText().toString());
    }

    @Test
    public void wouldYouRatherRevealsTheSplitOfTheChosenSide() throws Exception {
        Launcher launcher = backOnDesktop("0|0|0|0|0|100|100|100|100|100|100|100|100");
        TipView tip = launcher.desktopTipsManager.contentView;
        assertTrue(tip.currentCard instanceof WouldYouRatherCard);
        TextView left = tip.findViewById(R.id.ak1);
        assertEquals("Be able to fly", left.getText().toString());
        assertEquals("Be able to breathe under water", ((TextView) tip.findViewById(R.id.ak3)).getText().toString());

        left.performClick();
        assertTrue(!left.isClickable());
        idle(3000);
        // 6200 of 10000 chose the left side
        assertEquals("62%", ((TextView) tip.findViewById(R.id.akb)).getText().toString());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ak9).getVisibility());

        tip.findViewById(R.id.v8).performClick();
        idle(1000);
        assertEquals("Live without music", left.getText().toString());
    }

    /** A tap on the still faded Next before either side is picked loads nothing. */
    @Test
    public void wouldYouRatherNextWaitsForAPick() throws Exception {
        Launcher launcher = backOnDesktop("0|0|0|0|0|100|100|100|100|100|100|100|100");
        TipView tip = launcher.desktopTipsManager.contentView;
        View next = tip.findViewById(R.id.v8);
        long now = SystemClock.uptimeMillis();
        next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        assertEquals("Be able to fly", ((TextView) tip.findViewById(R.id.ak1)).getText().toString());
    }

    @Test
    public void colorGameRoundCountsAnswersAndShowsTheScore() throws Exception {
        // slot 7 of the content rates is the color game
        TipView tip = backOnDesktop("0|0|0|0|0|0|0|100|100|100|100|100|100").desktopTipsManager.contentView;
        assertTrue(tip.currentCard instanceof ColorGamePage);
        ColorGamePage game = (ColorGamePage) tip.currentCard;

        tip.findViewById(R.id.ai9).performClick();
        idle(2500);
        TextView[] choices = {game.choice1, game.choice2, game.choice3, game.choice4, game.choice5, game.choice6};
        choices[game.correctIndex].performClick();
        assertEquals(1, game.correctCount);
        choices[(game.correctIndex + 1) % 2].performClick();
        assertEquals(1, game.wrongCount);

        // the five-second round ends and shows the share of right answers
        idle(8000);
        assertEquals("50", ((TextView) tip.findViewById(R.id.aim)).getText().toString());
        assertEquals(3, game.position);
    }

    @Test
    public void tenSecondChallengeCardStaysShownOnceItHasOpened() throws Exception {
        // slot 6 of the content rates is the ten-second challenge
        TipView tip = backOnDesktop("0|0|0|0|0|0|100|100|100|100|100|100|100").desktopTipsManager.contentView;
        assertTrue(tip.currentCard instanceof TenSecondChallengeTip);
        assertTrue(tip.findViewById(R.id.age).isShown());
    }

    @Test
    public void tenSecondChallengeStoppedAtTenSecondsHidesTheGapInACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            TipView tip = backOnDesktop("0|0|0|0|0|0|100|100|100|100|100|100|100").desktopTipsManager.contentView;
            // the running timer asks for every frame
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            tip.findViewById(R.id.ai9).performClick();
            idle(1000);
            View startStop = tip.findViewById(R.id.ag_);
            startStop.performClick();
            idle(10000);
            long now = SystemClock.uptimeMillis();
            startStop.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            assertEquals("10,00s", ((TextView) tip.findViewById(R.id.aj0)).getText().toString());
            assertEquals(View.INVISIBLE, tip.findViewById(R.id.aj1).getVisibility());
            // the time flies over to the result
            idle(1000);
            assertEquals(View.INVISIBLE, tip.findViewById(R.id.ag9).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void greetingOfTheTimeOfDayShowsOnceAndCloses() throws Exception {
        GreetingManager.GreetingType due = GreetingManager.getGreetingType();
        Launcher launcher = startWithTips("\"IntervalTime\":0,\"DesktopTipsShowRate\":{\"GreetingShowRate\":100}", 1000);
        GreetingView greeting = launcher.desktopTipsManager.greetingView;
        assertSame(launcher.dragLayer, greeting.getParent());
        assertEquals(due, greeting.getGreetingType());
        assertFalse(((TextView) greeting.findViewById(R.id.b8_)).getText().toString().isEmpty());
        // shown today: the same greeting is not due again
        assertEquals(GreetingManager.GreetingType.NONE, GreetingManager.getGreetingType());

        greeting.findViewById(R.id.b8a).performClick();
        idle(1000);
        assertNull(greeting.getParent());
        assertNull(launcher.desktopTipsManager.greetingView);
        assertNotEquals(0L, PrefsManager.getInstance(AppContext2.context).getLong("desktop_tips_last_show_time", 0L));
    }

    @Test
    public void cpuCoolerTipStartsTheCoolerAndCloses() throws Exception {
        // slot 9 of the rates is the CPU cooler, offered while the CPU was not cooled lately
        Launcher launcher = startWithTips("\"PhoneMaster\":{\"PhoneMasterEnabled\":true},\"DesktopTipsShowRate\":"
                + "{\"GreetingShowRate\":0,\"OtherContentRate\":\"0|0|0|0|0|0|0|0|0|100|100|100|100\"}", 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_pm_cpu),
                ((TextView) dialog.findViewById(R.id.tips_phone_master_text)).getText().toString());

        dialog.findViewById(R.id.tips_phone_master_go).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CpuCoolDownActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertNull(launcher.desktopTipsManager.dialog);
    }

    @Test
    public void junkCleanerTipIsOfferedWhileJunkWasFound() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.installed/cache/img.tmp");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[700]);
        }
        ToolsTestSupport.install("com.example.installed");
        shadowOf(ToolsTestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(ToolsTestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(ToolsTestSupport.app(), JunkService.class), JunkServiceImpl.getInstance());
        JunkScanner.scan();
        ToolsTestSupport.waitFor(JunkScanner::hasJunk);

        // the last slot of the rates is the junk cleaner
        startWithTips("\"PhoneMaster\":{\"PhoneMasterEnabled\":true},\"DesktopTipsShowRate\":"
                + "{\"GreetingShowRate\":0,\"OtherContentRate\":\"0|0|0|0|0|0|0|0|0|0|0|0|100\"}", 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_pm_junk),
                ((TextView) dialog.findViewById(R.id.tips_phone_master_text)).getText().toString());
    }

    /** The user opens the gallery app and comes back to the desktop. */
    private static void backFromGallery(UsageStatsManager usage, ActivityController<Launcher> controller) throws Exception {
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("test.gallery")
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        Thread.sleep(2);
        controller.pause().resume();
        idle(500);
    }

    @Test
    public void backFromTheGalleryTheSafeBoxCardShowsWhileHidingPhotosIsOn() throws Exception {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("test.gallery")
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // the shipped config: no card
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle(500);
        assertNull(controller.get().findViewById(R.id.base_dialog_title));

        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"HidePhotos\":{\"EnableHidePhotos\":true,"
                + "\"HidePhotosBackAlbumGuide\":true},\"AppLists\":{\"Gallery\":[\"test.gallery\"]}}}"));
        controller.pause().resume();
        idle(500);
        Launcher launcher = controller.get();
        assertEquals("Hide your private photos", ((TextView) launcher.findViewById(R.id.base_dialog_title)).getText().toString());
        launcher.findViewById(R.id.base_dialog_button).performClick();
        assertEquals(SafeBoxHomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(launcher.findViewById(R.id.base_dialog_title));

        // back from the gallery twice more: one card, which a tap outside it puts away
        backFromGallery(usage, controller);
        backFromGallery(usage, controller);
        long now = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(16);
        assertNull(launcher.findViewById(R.id.base_dialog_title));
        // and Back puts it away
        backFromGallery(usage, controller);
        assertTrue(launcher.findViewById(R.id.base_dialog_title).isShown());
        launcher.onBackPressed();
        assertNull(launcher.findViewById(R.id.base_dialog_title));
    }
}
