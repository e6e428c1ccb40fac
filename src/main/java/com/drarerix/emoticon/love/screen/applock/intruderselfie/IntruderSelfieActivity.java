/*
 * List page for stored images, each row showing the picture with the icon, label and file time of
 * the app its file name points to. onStart checks camera permission. With it, refresh loads rows
 * from MediaManager, or shows the empty view when there is no media; without it, the NO_ACCESS
 * view with a request button is shown. setState keeps exactly one of three view groups visible and
 * the delete menu item in step, re-applying only on a real change. Row clicks, the delete and
 * settings menu items, scroll fading and the permission button are handled by separate listener
 * classes that receive this activity or its adapter.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AccessSettings;
import com.drarerix.emoticon.love.screen.ActionBarWrapper;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppIconData;
import com.drarerix.emoticon.love.screen.BaseActivity3;
import com.drarerix.emoticon.love.screen.CameraPermissionClickListener;
import com.drarerix.emoticon.love.screen.DeleteMenuClickListener;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageOptions;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.IntruderThumbClickListener;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PermissionChecker;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScrollFadeListener;
import com.drarerix.emoticon.love.screen.SettingsMenuClickListener;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.view.SmartScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IntruderSelfieActivity extends BaseActivity3 {
    /**
     * Holds a ViewState constant. It starts at 0, which matches none of them, so the first
     * setState call always applies its views.
     */
    private int state;
    public ImageListHolder adapter;
    private SmartScrollView scrollView;
    private View emptyContainer;
    private View emptyIcon;
    private TextView emptyText;
    private TextView hintText;
    private ListView mugshotList;
    private View bottomBar;
    /**
     * Inflated from a ViewStub only the first time NO_ACCESS is shown. It stays null until then,
     * so the other states check for null before touching it.
     */
    private View accessView;
    public View scrim;

    /**
     * Set only once the options menu is created, which can come after the first setState. For that
     * reason applyState checks for null, and onCreateOptionsMenu sets the item's visibility
     * itself.
     */
    private MenuItem deleteItem;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.er);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mx);
        setToolbar(toolbar);
        ActionBarWrapper actionBar = getActionHelper().getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.in);
        }
        toolbar.setNavigationIcon(R.drawable.dp);

        scrim = findViewById(R.id.a81);
        assert scrim != null;
        scrim.setAlpha(0f);

        emptyText = (TextView) findViewById(R.id.a8e);
        emptyContainer = findViewById(R.id.a8c);
        emptyIcon = findViewById(R.id.a8d);

        hintText = (TextView) findViewById(R.id.a8h);
        bottomBar = findViewById(R.id.a8g);
        mugshotList = (ListView) findViewById(R.id.a8i);
        mugshotList.setFocusable(false);
        scrollView = (SmartScrollView) findViewById(R.id.a8f);
        scrollView.setOnScrollChangedListener(new ScrollFadeListener(this));

        adapter = new ImageListHolder();
        mugshotList.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Permission is checked on every start, so granting it in system settings and coming back
        // updates the page.
        boolean hasAccess = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (hasAccess) {
            refresh();
        } else {
            setState(ViewState.NO_ACCESS);
        }
        // The logged count is the adapter size after any reload above. Without access, it is
        // whatever was last loaded, or 0.
        AnalyticsLogger.logEvent("AppLock_IntruderMugShotPage_Show", new String[]{"type", "" + adapter.getCount()});
        adapter.notifyDataSetChanged();
        AppLockProvider.setIntruderSelfie(false);
    }

    /**
     * Chooses LIST and rebuilds the rows when MediaManager reports media; otherwise it shows EMPTY
     * and leaves items untouched.
     */
    public final void refresh() {
        if (MediaManager.getInstance().hasMedia()) {
            setState(ViewState.LIST);
            adapter.reload();
        } else {
            setState(ViewState.EMPTY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        menu.findItem(R.id.bfy).setOnMenuItemClickListener(new SettingsMenuClickListener(this));

        deleteItem = menu.findItem(R.id.gh);
        // Visibility is seeded from MediaManager here because applyState may already have run
        // while deleteItem was still null.
        deleteItem.setVisible(MediaManager.getInstance().hasMedia());
        deleteItem.setOnMenuItemClickListener(new DeleteMenuClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Home finishes and is reported as handled; other items go to the base class.
            case android.R.id.home:
                handled = true;
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Calls that repeat the current state are ignored, so views are only touched on a real change.
     * refresh still reloads rows when the state stays LIST.
     */
    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            applyState(state);
        }
    }

    /**
     * Each case shows its own views and hides the others as INVISIBLE, so hidden views keep their
     * layout space. A value outside the three constants changes nothing.
     */
    private void applyState(int state) {
        switch (state) {
            case ViewState.LIST:
                mugshotList.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);

                emptyText.setVisibility(View.INVISIBLE);
                emptyContainer.setVisibility(View.INVISIBLE);
                emptyIcon.setVisibility(View.INVISIBLE);
                if (deleteItem != null) {
                    deleteItem.setVisible(true);
                }
                if (accessView != null) {
                    accessView.setVisibility(View.INVISIBLE);
                }
                break;
            case ViewState.EMPTY:
                emptyText.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.VISIBLE);

                mugshotList.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                if (deleteItem != null) {
                    deleteItem.setVisible(false);
                }
                if (accessView != null) {
                    accessView.setVisibility(View.INVISIBLE);
                }
                break;
            case ViewState.NO_ACCESS:
                // Must come before accessView is used: it inflates the stub on the first call, so
                // the field is non-null by the next line.
                showAccessView();
                accessView.setVisibility(View.VISIBLE);

                mugshotList.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                if (deleteItem != null) {
                    deleteItem.setVisible(false);
                }

                emptyText.setVisibility(View.INVISIBLE);
                emptyContainer.setVisibility(View.INVISIBLE);
                emptyIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void showAccessView() {
        // A ViewStub can be inflated only once and is replaced in the layout by its content, so
        // the body runs once and later calls reuse accessView.
        if (accessView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.a8j);
            accessView = stub.inflate();
            // set text
            TextView textView = (TextView) accessView.findViewById(R.id.r9);
            // The message resource is a format string; its placeholder receives the page title
            // string.
            textView.setText(String.format(getString(R.string.a4y), getString(R.string.in)));
            // set button
            View button = accessView.findViewById(R.id.a8k);
            button.setBackground(DrawableFactory.createRipple(0xFF4285F4, DisplayUtils2.dpToPx(6.0f), true));
            button.setOnClickListener(new CameraPermissionClickListener(this));

            // Logged only on first inflation, not each time NO_ACCESS is shown.
            AnalyticsLogger.logEvent("Applock_AccessPage_Showed");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed to PermissionChecker first, whatever the request code.
        PermissionChecker.handleResult(this, permissions, grantResults);
        // An empty result array, as when a request is interrupted, is ignored.
        if (grantResults.length != 0) {
            switch (requestCode) {
                case 0:
                    // For request code 0, only the first result is read. Granted reloads the page;
                    // anything else opens the app's system settings.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AnalyticsLogger.logEvent("Applock_CameraAccess_Succeed", true);
                        refresh();
                    } else {
                        AccessSettings.openAppSettings();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1234 re-checks read-external-storage permission on return. It then
            // reloads or opens app settings, the same way as the permission callback does.
            case 1234:
                if (PermissionChecker.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsLogger.logEvent("Applock_CameraAccess_Succeed", true);
                    refresh();
                } else {
                    AccessSettings.openAppSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Int constants used as the view states for setState. values() returns a copy, so callers
     * cannot change the shared array.
     */
    public static final class ViewState {
        public static final int LIST = 1;
        public static final int EMPTY = 2;
        public static final int NO_ACCESS = 3;
        private static final int[] VALUES = {LIST, EMPTY, NO_ACCESS};

        public static int[] values() {
            return VALUES.clone();
        }

        protected ViewState() {

        }
    }

    /**
     * Adapter over items, which reload fills from MediaManager. As an inner class, it uses the
     * activity's resources and strings directly.
     */
    public final class ImageListHolder extends BaseAdapter {
        public List<IntruderImageItem> items = new ArrayList<IntruderImageItem>();
        public final IntruderSelfieActivity activity = IntruderSelfieActivity.this;

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(final int position) {
            return null;
        }

        @Override
        public final long getItemId(final int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflated with the application context and no parent, so the row takes no layout
                // parameters from the list.
                convertView = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.ks, null);
                holder = new ViewHolder();
                holder.photoView = (ImageView) convertView.findViewById(R.id.ar0);
                holder.iconView = (ImageView) convertView.findViewById(R.id.ar1);
                holder.titleView = (TextView) convertView.findViewById(R.id.ar2);
                holder.timeView = (TextView) convertView.findViewById(R.id.a8b);
                convertView.setTag(holder);
            }
            // Set on every bind, so a recycled row opens its current position.
            holder.photoView.setOnClickListener(new IntruderThumbClickListener(this, position));
            IntruderImageItem imageItem = items.get(position);

            // load image
            if (!TextUtils.isEmpty(imageItem.path)) {
                ((ImageRequestManager) ImageLoader.with(IntruderSelfieActivity.this)).loadAny(imageItem.path).apply(ImageOptions.THUMB).into(holder.photoView);
            }
            if (imageItem.thumbnail != null) {
                holder.iconView.setImageDrawable(imageItem.thumbnail);
            }
            holder.titleView.setText(imageItem.title);

            // time
            if (!TextUtils.isEmpty(imageItem.time)) {
                holder.timeView.setText(imageItem.time);
            }
            return convertView;
        }

        /**
         * Rebuilds items from scratch in MediaManager's order, then notifies the list. Each
         * entry's app is found from the part of the file name before the first '_', as in
         * IntruderImageActivity.updateInfo.
         */
        final void reload() {
            items.clear();
            for (MediaManager.Media media : MediaManager.getInstance().getMediaList()) {
                String url = media.path;
                String[] split = url.split("/");
                // For .../com.example.app_1234.jpg, the package looked up is com.example.app.
                String packageName = split[split.length - 1].split("_")[0];
                AppIconData iconData = AppConfig2.getInstance().appInfoProvider.getIconData(packageName);
                CharSequence title = iconData.label;
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.c5h);
                }
                // time
                Calendar calendar = Calendar.getInstance();
                // A missing file gives lastModified 0, shown as the epoch time.
                calendar.setTimeInMillis(new File(url).lastModified());
                String time = DateFormat.format("hh:mm a  dd/MM/yyyy", calendar).toString();
                // The app's bitmap is wrapped in a drawable once here rather than in every getView
                // call.
                items.add(new IntruderImageItem(url, new BitmapDrawable(getResources(), iconData.icon), title, time));
            }
            notifyDataSetChanged();
        }

        /**
         * Caches a row's four child views so getView avoids repeated lookups.
         */
        final class ViewHolder {
            ImageView photoView;
            ImageView iconView;
            TextView titleView;
            TextView timeView;
        }

        /**
         * Display data for one row, already formatted for binding.
         */
        public final class IntruderImageItem {
            public String path;
            Drawable thumbnail;
            CharSequence title;
            String time;

            IntruderImageItem(String imagePath, Drawable drawable, CharSequence title, String time) {
                this.path = imagePath;
                this.thumbnail = drawable;
                this.title = title;
                this.time = time;
            }
        }
    }
}
