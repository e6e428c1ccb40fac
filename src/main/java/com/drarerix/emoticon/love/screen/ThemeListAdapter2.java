/*
 * Shows the user's installed themes as a grid of thumbnails. reloadThemes fills, sorts and
 * refreshes the list, with a default entry always last. Binding loads each thumbnail from the
 * theme's own resources, or from the app drawable when it has none, and tags the view with its
 * position. onClick reads that tag back. External themes open their detail screen. The default
 * entry shows a toast when the customize service already reports this app's package, and otherwise
 * opens a confirm dialog for request code 1.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.customize.activity.ThemeLocalActivity;
import com.drarerix.emoticon.love.screen.dialog.CustomAlertActivity;
import com.drarerix.emoticon.love.screen.view.RatioImageView;
import com.themelab.launcher.ICustomizeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeListAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    private static final String TAG = ThemeListAdapter2.class.getSimpleName();
    private Activity activity;
    private CustomizeServiceProvider host;
    private LayoutInflater inflater;
    private final List<ThemeInfo3> themes = new ArrayList<>();

    /**
     * The context must be an Activity that also implements CustomizeServiceProvider; either cast
     * throws otherwise.
     */
    public ThemeListAdapter2(final Context activity) {
        this.activity = (Activity) activity;
        this.host = (CustomizeServiceProvider) activity;
        this.inflater = LayoutInflater.from(this.activity);
    }

    public final void reloadThemes() {
        this.themes.clear();
        this.themes.addAll(CurrentUserHolder.getUserThemes());
        // When both times are positive, the newer theme comes first: 200 sorts before 100.
        // Themes with a positive time come before the rest, which are ordered by name, ignoring case.
        Collections.sort(this.themes, (item1, item2) -> {
            int result;
            if (item1.packageModifiedTime > 0L && item2.packageModifiedTime > 0L) {
                // Equal positive times give 0, and Collections.sort is stable, so such themes keep
                // the order CurrentUserHolder returned.
                result = -(item1.packageModifiedTime < item2.packageModifiedTime ? -1 : (item1.packageModifiedTime == item2.packageModifiedTime ? 0 : 1));
            } else if ((item1.packageModifiedTime > 0L) != (item2.packageModifiedTime > 0L)) {
                result = item1.packageModifiedTime > 0L ? -1 : 1;
            } else {
                result = item1.name.compareToIgnoreCase(item2.name);
            }
            return result;
        });
        // Added after sorting, so the default entry is always the last cell.
        this.themes.add(ThemeInfo3.createDefault());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
        System.nanoTime();
        ThemeInfo3 theme = this.themes.get(position);
        // When the theme has resources but no theme_thumbnail, drawable stays null and the image
        // view keeps whatever it showed before.
        ThemeResources res = theme.getResources(this.activity);
        Drawable drawable = null;
        if (res != null) {
            try {
                drawable = res.getDrawable("theme_thumbnail");
            } catch (Resources.NotFoundException ignored) {
            }
        } else {
            drawable = ContextCompat.getDrawable(this.activity, R.drawable.theme_thumbnail);
        }

        if (drawable != null) {
            holder.thumbnail.setImageDrawable(drawable);
        }

        // The position stored here is what onClick uses to find the theme, so it must be refreshed
        // on every bind.
        holder.thumbnail.setTag(position);
        System.nanoTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = this.inflater.inflate(R.layout.mj, parent, false);
        RatioImageView thumbnail = (RatioImageView) view.findViewById(R.id.awe);
        // Newly inflated thumbnails start with the alternate wallpaper image when the
        // welcome-wallpaper preference is nonzero.
        if (thumbnail != null && PrefsManager.getInstance().getInt("PREF_KEY_WELCOME_WALLPAPER_SET", 0) != 0) {
            thumbnail.setImageResource(R.drawable.wallpaper_thumbnail_2);
        }

        ThumbnailHolder holder = new ThumbnailHolder(view);
        // This adapter handles clicks for every thumbnail; the touch listener dims the view while
        // pressed.
        holder.thumbnail.setOnClickListener(this);
        holder.thumbnail.setOnTouchListener(new PressDimTouchListener(holder.thumbnail));
        return holder;
    }

    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        if (tag != null) {
            final int position = (Integer) tag;
            final ThemeInfo3 theme = this.themes.get(position);

            if (theme.isExternal()) {
                AnalyticsLogger.logEvent("Theme_Mine_MyTheme_Thumbnail_Clicked", new String[]{"type", theme.name});

                final Intent intent = ThemeLocalActivity.createIntent(this.activity, theme.packageName);
                this.activity.startActivity(intent);
            } else {
                AnalyticsLogger.logEvent("Theme_Mine_MyTheme_LauncherDefault_Clicked");

                // If the service already reports this app's package, only a toast is shown;
                // otherwise the user is asked to confirm, and the activity receives the result.
                if (this.isServicePackage("com.drarerix.emoticon.love.screen")) {
                    ToastHelper.show(R.string.acj, 0);
                } else {
                    final Intent intent = CustomAlertActivity.createIntent(this.activity, this.activity.getString(R.string.ach), this.activity.getString(R.string.acg));
                    this.activity.startActivityForResult(intent, 1);
                }
            }
        }
    }

    /**
     * Returns false when there is no service, the remote call fails, or the service returns no
     * package name.
     */
    private boolean isServicePackage(final String packageName) {
        String currentService = null;
        final ICustomizeService service = this.host.getCustomizeService();
        if (service != null) {
            try {
                currentService = service.getCurrentPackageName();
            } catch (RemoteException ignored) {
            }
        }
        return currentService != null && currentService.equals(packageName);
    }

    /**
     * Caches the thumbnail view by id so binding and clicks avoid a lookup.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailHolder(final View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.awe);
        }
    }
}
