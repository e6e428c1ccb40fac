package com.drarerix.emoticon.love.screen.customize.activity;

import static com.drarerix.emoticon.love.screen.CustomizeServiceActivity.ThemeState.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseCardView;
import com.drarerix.emoticon.love.screen.BindableAdapter;
import com.drarerix.emoticon.love.screen.BindableViewHolder;
import com.drarerix.emoticon.love.screen.CustomizeServiceActivity;
import com.drarerix.emoticon.love.screen.FiveStarPrefs;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeCategory;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
import com.drarerix.emoticon.love.screen.ThemeItemDecoration;
import com.drarerix.emoticon.love.screen.ThemePreviewView;
import com.drarerix.emoticon.love.screen.ThemeRecommendView;
import com.drarerix.emoticon.love.screen.ThemeRepository;
import com.drarerix.emoticon.love.screen.ValueTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page of an online theme: its previews, name and hot count, other themes to look at, and
 * the button that applies it, or opens its store page while it is not installed.
 */
public class ThemeOnlineActivity extends CustomizeServiceActivity implements View.OnClickListener {
    static final String EXTRA_PACKAGE = "theme_package";
    static final String EXTRA_CATEGORY = "category_identifier";
    static final String EXTRA_SOURCE = "source";
    /** How many other themes are recommended under the preview. */
    static final int RECOMMEND_COUNT = 6;

    public final Loader loader = new Loader();
    private final DetailAdapter adapter = new DetailAdapter();
    String themePackage;
    private Button applyButton;

    public static Intent createIntent(Context context, String packageName, String source) {
        return new Intent(context, ThemeOnlineActivity.class)
                .putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_SOURCE, source);
    }

    /** newTask: started from outside an activity (a notification, the app drawer). */
    public static Intent createIntent(Context context, String packageName, String source, boolean newTask) {
        Intent intent = createIntent(context, packageName, source);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The first theme of the category, with the category's others recommended. */
    public static Intent newIntent(Context context, String categoryIdentifier, String source) {
        return new Intent(context, ThemeOnlineActivity.class)
                .putExtra(EXTRA_CATEGORY, categoryIdentifier)
                .putExtra(EXTRA_SOURCE, source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_online_activity);
        RecyclerView list = (RecyclerView) findViewById(R.id.theme_online_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new ThemeItemDecoration());
        list.setAdapter(adapter);
        applyButton = (Button) findViewById(R.id.theme_online_apply);
        applyButton.setOnClickListener(this);
        AnalyticsLogger.logEvent("Theme_Detail_Shown", "From", String.valueOf(getIntent().getStringExtra(EXTRA_SOURCE)));
        loader.load();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        refreshButton();
        if (pendingApply) {
            applyTheme(themePackage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connected) {
            refreshButton();
        }
    }

    @Override
    public void applyTheme(String packageName) {
        if (service == null) {
            pendingApply = true;
            bindCustomizeService();
        } else {
            pendingApply = false;
            super.applyTheme(packageName);
        }
    }

    void refreshButton() {
        if (themePackage == null) {
            return;
        }
        state = getThemeState(themePackage);
        switch (state) {
            case ONLINE:
                applyButton.setText(R.string.ql);
                applyButton.setEnabled(false);
                break;
            case DEFAULT:
                applyButton.setText(R.string.jz);
                applyButton.setEnabled(true);
                break;
            case INSTALLED:
                applyButton.setText(R.string.theme_install_pending);
                applyButton.setEnabled(false);
                break;
            default:
                applyButton.setText(R.string.xs);
                applyButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (state) {
            case DEFAULT:
                AnalyticsLogger.logEvent("Theme_Detail_BtnClicked", "type", "Apply");
                applyTheme(themePackage);
                break;
            case LOCAL:
                AnalyticsLogger.logEvent("Theme_Detail_BtnClicked", "type", "Install");
                FiveStarPrefs.markThemeInstalled(themePackage);
                ActivityLauncher.launchTheme(themePackage);
                refreshButton();
                break;
            default:
                break;
        }
    }

    /** Reads the theme, or the category, from the catalog and shows it. */
    public final class Loader {
        public void load() {
            List<String> packages = new ArrayList<>();
            String category = getIntent().getStringExtra(EXTRA_CATEGORY);
            if (category != null) {
                packages.addAll(ThemeCategory.of(ThemeRepository.get(category)).packages);
                themePackage = packages.isEmpty() ? null : packages.get(0);
            } else {
                themePackage = getIntent().getStringExtra(EXTRA_PACKAGE);
                for (ThemeInfo3 theme : ThemeRepository.loadThemes(true)) {
                    packages.add(theme.packageName);
                }
            }
            List<ValueTag> items = new ArrayList<>();
            if (themePackage != null) {
                items.add(new ValueTag<>(ThemeRepository.getTheme(themePackage), 0));
            }
            for (String packageName : packages) {
                if (items.size() > RECOMMEND_COUNT) {
                    break;
                }
                if (!packageName.equals(themePackage)) {
                    items.add(new ValueTag<>(ThemeRepository.getTheme(packageName), 1));
                }
            }
            adapter.setItems(items);
            refreshButton();
        }
    }

    /** The preview card across the whole width, then the recommended themes three a row. */
    static final class DetailAdapter extends BindableAdapter<ValueTag, BaseCardView> {
        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        protected BaseCardView createItemView(ViewGroup parent, int viewType) {
            return viewType == 0 ? new ThemePreviewView(parent.getContext()) : new ThemeRecommendView(parent.getContext());
        }

        @Override
        public void bindViewHolder(BindableViewHolder<ValueTag, BaseCardView> holder, int position) {
            if (getItem(position).type == 0) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                ((RecyclerView.ViewHolder) holder).itemView.setLayoutParams(params);
            }
            super.bindViewHolder(holder, position);
        }
    }
}
