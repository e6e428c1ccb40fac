package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationGuideActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxGuideActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;

import org.json.JSONObject;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Below the tools' cards, the result page guides to the notification access and the cleaner, and asks for a rating, once. */
@RunWith(RobolectricTestRunner.class)
public class ResultGuideCardsTest {

    @After
    public void shippedConfig() {
        RemoteConfig.setConfig(null);
    }

    private static View card(RecyclerView list, int viewType) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder.getItemViewType() == viewType) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void rateFiveStarsPutsTheHintOverTheStoreUntilTapped() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(ToolsTestSupport.app(), ResultPageActivity.class)
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_NOTIFICATION_CLEANER);
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        card(activity.findViewById(R.id.tools_result_list), ResultCardHolder.CARD_FIVE_STAR)
                .findViewById(R.id.tools_five_star_rate).performClick();
        assertEquals(before + 1, windows.getViews().size());
        TextView hint = (TextView) windows.getViews().get(before);
        assertEquals(activity.getString(R.string.five_star_rate_hint), hint.getText().toString());

        hint.performClick();
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void theGuidesOpenTheNotificationAccessAndTheCleanerAndTheRatingIsAskedOnce() {
        ToolsTestSupport.install("com.whatsapp");
        Intent intent = new Intent(ToolsTestSupport.app(), ResultPageActivity.class)
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_NOTIFICATION_CLEANER)
                .putExtra(ResultPageActivity.EXTRA_COUNT, 3);
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.tools_result_list);
        // the locker's guide, the four tools, the notification access guides (WhatsApp's too), the
        // cleaner's guide and the rating card
        assertEquals(9, list.getAdapter().getItemCount());
        card(list, ResultCardHolder.CARD_UNREAD_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefsManager.getInstance(AppGlobals.context).getInt("PREF_KEY_UM_PROMOTION_CARD_SHOWN_COUNT", 0));

        card(list, ResultCardHolder.CARD_WHATSAPP).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(8, list.getAdapter().getItemCount());
        card(list, ResultCardHolder.CARD_GUIDE_NC).performClick();
        assertEquals(NotificationGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back with the access given, a refresh drops the access guides
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/" + NotificationServiceV18.class.getName());
        card(list, ResultCardHolder.CARD_GUIDE_NC).findViewById(R.id.tools_card_refresh).performClick();
        assertEquals(7, list.getAdapter().getItemCount());

        card(list, ResultCardHolder.CARD_FIVE_STAR).findViewById(R.id.tools_five_star_rate).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(ToolsTestSupport.app()).getNextStartedActivity().getDataString());
        card(list, ResultCardHolder.CARD_FIVE_STAR).findViewById(R.id.tools_five_star_ok).performClick();
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(PrefsManager.getInstance().getBoolean(ResultCardHolder.PREF_FIVE_STAR_SHOWED, false));
        card(list, ResultCardHolder.CARD_GUIDE_NC).findViewById(R.id.tools_card_hide).performClick();
        assertEquals(0, list.getAdapter().getItemCount());

        ResultPageActivity again = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        assertEquals(6, ((RecyclerView) again.findViewById(R.id.tools_result_list)).getAdapter().getItemCount());
    }

    @Test
    public void withHidePhotosOnTheSafeBoxCardOpensTheSafeBoxAtItsGuide() throws Exception {
        RemoteConfig.setConfig(new JSONObject("{\"Application\":{\"HidePhotos\":{\"EnableHidePhotos\":true}}}"));
        Intent intent = new Intent(ToolsTestSupport.app(), ResultPageActivity.class)
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_NOTIFICATION_CLEANER);
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        View card = card(activity.findViewById(R.id.tools_result_list), ResultCardHolder.CARD_HIDE_PHOTOS);
        assertEquals("Hide your private photos", ((TextView) card.findViewById(R.id.tools_card_title)).getText().toString());

        card.performClick();
        Intent box = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafeBoxHomeActivity.class.getName(), box.getComponent().getClassName());
        // no safe box password yet: the safe box starts at its guide
        SafeBoxHomeActivity home = Robolectric.buildActivity(SafeBoxHomeActivity.class, box).setup().get();
        assertEquals(SafeBoxGuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
