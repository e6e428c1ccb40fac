package com.drarerix.emoticon.love.screen.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.R;

/**
 * The page shown after a tool has run: what the tool did, then the cards of the tools worth running
 * next (ResultEmptyView chooses them), each of which starts its tool.
 */
public class ResultPageActivity extends BaseScreenActivity {

    /** The tool that ran, as ResultEmptyView numbers them: Boost+, junk, battery, CPU, notification. */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_SIZE = "EXTRA_SIZE";
    public static final String EXTRA_COUNT = "EXTRA_COUNT";
    public static final String EXTRA_NOTHING_SAVED = "EXTRA_NOTHING_SAVED";
    public static final String EXTRA_MINUTE = "EXTRA_MINUTE";
    public static final String EXTRA_SECOND = "EXTRA_SECOND";
    public static final String EXTRA_FROM_CHARGING = "EXTRA_FROM_CHARGING";

    public static final int TYPE_BOOST_PLUS = 0;
    public static final int TYPE_JUNK_CLEAN = 1;
    public static final int TYPE_BATTERY = 2;
    public static final int TYPE_CPU_COOLER = 3;
    public static final int TYPE_NOTIFICATION_CLEANER = 4;

    private int type;

    /** After the CPU cooler. */
    public static void start(Activity activity) {
        activity.startActivity(intent(activity, TYPE_CPU_COOLER));
    }

    /** After the battery saver: the time won, or nothing saved. */
    public static void start(Activity activity, boolean nothingSaved, int minute, int second, boolean fromCharging) {
        Intent intent = intent(activity, TYPE_BATTERY)
                .putExtra(EXTRA_NOTHING_SAVED, nothingSaved)
                .putExtra(EXTRA_MINUTE, minute)
                .putExtra(EXTRA_SECOND, second)
                .putExtra(EXTRA_FROM_CHARGING, fromCharging);
        activity.startActivity(intent);
    }

    /** After the notification cleaner: how many notifications were cleared. */
    public static void show(Activity activity, int count) {
        activity.startActivity(intent(activity, TYPE_NOTIFICATION_CLEANER).putExtra(EXTRA_COUNT, count));
    }

    /** After Boost+ (or a one-tap boost): how many apps were stopped and the memory they held. */
    public static void startBoost(Activity activity, int appCount, long freedBytes) {
        activity.startActivity(intent(activity, TYPE_BOOST_PLUS).putExtra(EXTRA_COUNT, appCount).putExtra(EXTRA_SIZE, freedBytes));
    }

    /** After the junk clean: the bytes deleted. */
    public static void startJunkClean(Activity activity, long cleanedBytes) {
        activity.startActivity(intent(activity, TYPE_JUNK_CLEAN).putExtra(EXTRA_SIZE, cleanedBytes));
    }

    private static Intent intent(Activity activity, int type) {
        return new Intent(activity, ResultPageActivity.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    public boolean isBackNavigable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_result_page);
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_BOOST_PLUS);
        TextView title = findViewById(R.id.tools_result_title);
        TextView detail = findViewById(R.id.tools_result_detail);
        long size = intent.getLongExtra(EXTRA_SIZE, 0L);
        int count = intent.getIntExtra(EXTRA_COUNT, 0);
        switch (type) {
            case TYPE_BOOST_PLUS:
                setTitle(R.string.tools_boost_plus_title);
                title.setText(getString(R.string.tools_result_boost, Formatter.formatShortFileSize(this, size)));
                detail.setText(getString(R.string.tools_result_boost_apps, count));
                break;
            case TYPE_JUNK_CLEAN:
                setTitle(R.string.tools_junk_clean_title);
                title.setText(getString(R.string.tools_result_junk, Formatter.formatShortFileSize(this, size)));
                break;
            case TYPE_BATTERY:
                setTitle(R.string.tools_battery_title);
                if (intent.getBooleanExtra(EXTRA_NOTHING_SAVED, true)) {
                    title.setText(R.string.tools_result_battery_optimal);
                } else {
                    title.setText(getString(R.string.tools_result_battery,
                            intent.getIntExtra(EXTRA_MINUTE, 0), intent.getIntExtra(EXTRA_SECOND, 0)));
                }
                break;
            case TYPE_CPU_COOLER:
                setTitle(R.string.tools_cpu_cooler_title);
                title.setText(R.string.tools_result_cpu);
                break;
            default:
                setTitle(R.string.tools_notification_cleaner_title);
                title.setText(getString(R.string.tools_result_notification, count));
                break;
        }
    }

    public void closePage() {
        finish();
    }

    public void handleMenuAction() {
        closePage();
    }
}
