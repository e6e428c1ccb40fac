package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationGuideActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultCardsTest {

    private static ResultPageActivity open(Intent intent) {
        intent.setClass(ToolsTestSupport.app(), ResultPageActivity.class);
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        // the card's entrance, its interstitial place and its move up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
    }

    @Test
    public void doneCardsPlayThenThePageShowsWhatTheToolDid() {
        ResultPageActivity boost = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_BOOST_PLUS)
                .putExtra(ResultPageActivity.EXTRA_COUNT, 1)
                .putExtra(ResultPageActivity.EXTRA_SIZE, 84L * 1024 * 1024));
        // The card and the title show the same size.
        assertEquals("88", ((TextView) boost.findViewById(R.id.b7e)).getText().toString());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.tools_result_title).getVisibility());
        assertEquals("88 MB freed", ((TextView) boost.findViewById(R.id.tools_result_title)).getText().toString());
        assertEquals("1 app stopped", ((TextView) boost.findViewById(R.id.tools_result_detail)).getText().toString());

        ResultPageActivity battery = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_BATTERY)
                .putExtra(ResultPageActivity.EXTRA_NOTHING_SAVED, false)
                .putExtra(ResultPageActivity.EXTRA_MINUTE, 12)
                .putExtra(ResultPageActivity.EXTRA_SECOND, 30));
        assertEquals("12", ((TextView) battery.findViewById(R.id.b73)).getText().toString());
        assertEquals(View.GONE, battery.findViewById(R.id.b77).getVisibility());
        assertEquals(View.VISIBLE, battery.findViewById(R.id.tools_result_title).getVisibility());

        ResultPageActivity cpu = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_CPU_COOLER));
        assertEquals(View.VISIBLE, cpu.findViewById(R.id.tools_result_title).getVisibility());

        ResultPageActivity junk = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_JUNK_CLEAN)
                .putExtra(ResultPageActivity.EXTRA_SIZE, 2048L));
        assertEquals(View.VISIBLE, junk.findViewById(R.id.tools_result_title).getVisibility());
    }

    @Test
    public void afterTheCpuCoolerTheOtherToolsCardsStartTheirTools() {
        ResultPageActivity page = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_CPU_COOLER));
        RecyclerView list = page.findViewById(R.id.tools_result_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        ResultCardHolder cards = (ResultCardHolder) list.getAdapter();
        // the locker's guide, the three other tools and the notification cleaner, then the guides to
        // the notification access and to the cleaner, and the rating card
        assertEquals(8, cards.getItemCount());
        assertTrue(!cards.items.contains(ResultPageActivity.TYPE_CPU_COOLER));
        // hiding photos is off in the shipped config: no safe box card
        assertFalse(cards.items.contains(ResultCardHolder.CARD_HIDE_PHOTOS));

        layout(list);
        int battery = cards.items.indexOf(ResultPageActivity.TYPE_BATTERY);
        list.findViewHolderForAdapterPosition(battery).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BatteryCleanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void afterAJunkCleanTheLockerGuideTurnsTheLockerOnAndTheCleanerCardOpensTheCleanerUnderABandHint() {
        ResultPageActivity page = open(new Intent()
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_JUNK_CLEAN)
                .putExtra(ResultPageActivity.EXTRA_SIZE, 2048L));
        RecyclerView list = page.findViewById(R.id.tools_result_list);
        ResultCardHolder cards = (ResultCardHolder) list.getAdapter();
        layout(list);
        // the locker is off: its guide comes first, and a tap turns the locker on
        assertEquals(ResultCardHolder.CARD_GUIDE_BP, (int) cards.items.get(0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsManager.getInstance().getBoolean("pref_key_locker_enabled", false));
        assertEquals(page.getString(R.string.feature_enabled_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(cards.items.contains(ResultCardHolder.CARD_GUIDE_BP));

        // the notification cleaner is off: its card opens it, and the page goes
        layout(list);
        int cleaner = cards.items.indexOf(ResultPageActivity.TYPE_NOTIFICATION_CLEANER);
        list.findViewHolderForAdapterPosition(cleaner).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NotificationGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RESULT_PAGE_CARD", next.getStringExtra("EXTRA_START_FROM"));
        assertTrue(page.isFinishing());

        // its access hint is a band over the settings, gone on Back without granting
        ActivityController<NotificationGuideActivity> guide = Robolectric.buildActivity(NotificationGuideActivity.class,
                next).setup();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(guide.get()).getNextStartedActivity().getAction());
        ShadowWindowManagerImpl windows = Shadow.extract(page.getSystemService(android.content.Context.WINDOW_SERVICE));
        View hint = windows.getViews().stream().filter(view -> view instanceof GuideItemView).findFirst().get();
        // the settings page below takes the touches and keys outside the band at the top
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) hint.getLayoutParams();
        int passThrough = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        assertEquals(passThrough, params.flags & passThrough);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(Gravity.TOP, params.gravity);

        // Back from the settings without granting
        guide.pause().stop().restart().resume();
        assertTrue(guide.get().isFinishing());
        assertFalse(windows.getViews().contains(hint));
    }
}
