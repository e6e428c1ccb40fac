package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AdPlacement;
import com.drarerix.emoticon.love.screen.ExpressAdView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

import java.util.List;

/**
 * Shown after a correct unlock when an intruder photo was taken since the last look: the newest
 * photo, the app it was taken at, and how many wrong tries take a photo.
 */
public class IntruderSelfiePopActivity extends Activity {
    private static String currentPackage;

    final int[] timesOptions = {1, 2, 3, 5};
    int selectedTimes;
    boolean finished;
    ViewGroup adContainer;
    private TextView timesText;
    private ExpressAdView adView;

    public static void setCurrentPackage(String packageName) {
        currentPackage = packageName;
    }

    /** The photo has been seen: it no longer brings this pop-up up. */
    public static void finishPop() {
        currentPackage = null;
        AppLockProvider.setIntruderSelfie(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_intruder_pop);
        List<MediaManager.Media> media = MediaManager.getInstance().getMediaList();
        if (media.isEmpty()) {
            finishPop();
            finish();
            return;
        }
        String path = media.get(0).path;
        ((ImageView) findViewById(R.id.intruder_pop_photo)).setImageBitmap(BitmapFactory.decodeFile(path));
        String name = new java.io.File(path).getName();
        String packageName = TextUtils.isEmpty(currentPackage) ? name.split("_")[0] : currentPackage;
        CharSequence label = packageName;
        try {
            label = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(packageName, 0));
        } catch (Exception e) {
            // not installed any more: keep the package name
        }
        ((TextView) findViewById(R.id.intruder_pop_title)).setText(getString(R.string.intruder_pop_title, label));
        timesText = (TextView) findViewById(R.id.intruder_pop_times);
        timesText.setOnClickListener(v -> showTimesDialog());
        findViewById(R.id.intruder_pop_view).setOnClickListener(v -> {
            startActivity(new Intent(this, IntruderSelfieActivity.class));
            finishPop();
            finish();
        });
        findViewById(R.id.intruder_pop_close).setOnClickListener(new IntruderSelfiePopActivity$6(this));
        adContainer = (ViewGroup) findViewById(R.id.intruder_pop_ad);
        adView = new ExpressAdView(this, AdPlacement.POP_EXPRESS);
        adView.setAdLoadListener(new IntruderSelfiePopActivity$10(this));
        adView.load();
        refresh();
    }

    /** Shows the number of wrong tries that takes a photo. */
    final void refresh() {
        selectedTimes = AppLockProvider.getIntruderSnapThreshold();
        timesText.setText(getResources().getQuantityString(R.plurals.intruder_times, selectedTimes, selectedTimes));
    }

    private void showTimesDialog() {
        View content = LayoutInflater.from(this).inflate(R.layout.lock_intruder_times, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
        ListView list = (ListView) content.findViewById(R.id.intruder_times_list);
        OptionAdapter adapter = new OptionAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new IntruderSelfiePopActivity$11(this, adapter));
        content.findViewById(R.id.intruder_times_save).setOnClickListener(new IntruderSelfiePopActivity$2(this, dialog));
        content.findViewById(R.id.intruder_times_cancel).setOnClickListener(new IntruderSelfiePopActivity$3(this, dialog));
        dialog.show();
    }

    @Override
    public void finish() {
        finished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.release();
        }
    }

    final class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return timesOptions.length;
        }

        @Override
        public Object getItem(int position) {
            return timesOptions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton button = convertView instanceof RadioButton ? (RadioButton) convertView
                    : new RadioButton(parent.getContext());
            button.setClickable(false);
            button.setFocusable(false);
            int times = timesOptions[position];
            button.setText(getResources().getQuantityString(R.plurals.intruder_times, times, times));
            button.setChecked(times == selectedTimes);
            return button;
        }
    }
}
