package com.drarerix.emoticon.love.screen.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AdItem;
import com.drarerix.emoticon.love.screen.BaseScreenActivity;
import com.drarerix.emoticon.love.screen.BoostPlusDoneCard;
import com.drarerix.emoticon.love.screen.CleanDoneCard;
import com.drarerix.emoticon.love.screen.CpuCoolerCard;
import com.drarerix.emoticon.love.screen.ExpressAdView;
import com.drarerix.emoticon.love.screen.InterstitialAd2;
import com.drarerix.emoticon.love.screen.InterstitialAdView;
import com.drarerix.emoticon.love.screen.NativeAd2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultBatteryCard;
import com.drarerix.emoticon.love.screen.ResultCard;
import com.drarerix.emoticon.love.screen.ResultCardHolder;
import com.drarerix.emoticon.love.screen.ResultPageContract;

import java.util.List;

/**
 * The page shown after a tool has run: the tool's done card plays, then the page shows what the
 * tool did and the cards of the tools worth running next, each of which starts its tool.
 */
public class ResultPageActivity extends BaseScreenActivity implements ResultPageContract.ResultPageView {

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
    /** The done card of the tool that ran; none after the notification cleaner. */
    ResultCard card;
    public boolean stopped;
    public boolean destroyed;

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
                detail.setText(getResources().getQuantityString(R.plurals.tools_result_boost_apps, count, count));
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
        if ((type == TYPE_BOOST_PLUS && count == 0) || (type == TYPE_JUNK_CLEAN && size == 0)) {
            showOptimalPage();
            return;
        }
        card = createCard(intent, size);
        if (card != null) {
            title.setVisibility(View.INVISIBLE);
            detail.setVisibility(View.INVISIBLE);
            card.show((ViewGroup) findViewById(R.id.tools_result_card));
        } else {
            showCards(0, null, null, null, null, null);
        }
    }

    /** The tool found nothing to do: the optimal page, with the tools that are due instead. */
    private void showOptimalPage() {
        findViewById(R.id.tools_result_title).setVisibility(View.GONE);
        findViewById(R.id.tools_result_detail).setVisibility(View.GONE);
        ViewGroup container = findViewById(R.id.tools_result_card);
        ResultEmptyView optimal = (ResultEmptyView) getLayoutInflater().inflate(R.layout.tools_result_cards, container, false);
        container.addView(optimal);
        optimal.setType(type);
        optimal.loadItem(0);
    }

    private ResultCard createCard(Intent intent, long size) {
        switch (type) {
            case TYPE_BOOST_PLUS:
                return new BoostPlusDoneCard(this, (int) Math.round(size / 1e6), 0, null, null, null, null, null);
            case TYPE_JUNK_CLEAN:
                return new CleanDoneCard(this, 0, null, null, null, null, null);
            case TYPE_BATTERY:
                return new ResultBatteryCard(this, intent.getBooleanExtra(EXTRA_NOTHING_SAVED, true),
                        intent.getIntExtra(EXTRA_MINUTE, 0), intent.getIntExtra(EXTRA_SECOND, 0), 0,
                        null, null, null, null, null);
            case TYPE_CPU_COOLER:
                return new CpuCoolerCard(this, 0, null, null, null, null, null);
            default:
                return null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** After the done card: what the tool did, and the cards below it. */
    @Override
    public void showCards(int firstCardPosition, InterstitialAd2 interstitialAd, InterstitialAdView interstitialAdView,
                          ExpressAdView expressAdView, NativeAd2 banner, List<AdItem> removeAdItems) {
        findViewById(R.id.tools_result_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tools_result_detail).setVisibility(View.VISIBLE);
        RecyclerView list = findViewById(R.id.tools_result_list);
        if (list.getAdapter() == null) {
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new ResultCardHolder(this, type));
        }
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuideCards(List<AdItem> adItems, ExpressAdView expressAdView, NativeAd2 banner) {
        showCards(0, null, null, expressAdView, banner, adItems);
    }

    @Override
    public void release() {
        card = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        release();
        super.onDestroy();
    }

    public void closePage() {
        finish();
    }
}
