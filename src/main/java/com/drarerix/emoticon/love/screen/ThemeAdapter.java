/*
 * Shows the themes as a grid of thumbnails with a title and a badge for locked themes, inflating
 * each row from one layout. The shared themes list is filled from outside, for example by
 * ThemeLoader, which then asks for a refresh. A click on a row looks up the theme by the position
 * stored in the row's tag, launches it, logs the click and opens the related apps.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThemeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Activity activity;
    /**
     * Copy-on-write, so the list can be cleared and refilled while binding reads it, though
     * indexes read before a clear may no longer exist.
     */
    List<ThemeInfo> themes = new CopyOnWriteArrayList<>();
    private static final String TAG = ThemeAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        // The position stored here is what onClick reads back to find the theme, so it must be set
        // on every bind, not only when the row is created.
        themeViewHolder.itemView.setTag(position);
        ThemeInfo theme = themes.get(position);
        ((ImageRequests) ImageLoader.with(themeViewHolder.itemView.getContext()))
                .asBitmap()
                .loadAny(theme.thumbnailUrl)
                .asBitmap()
                .placeholder(R.drawable.a_j)
                .error(R.drawable.a_i)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(themeViewHolder.thumbnail);
        // The badge is shown only for locked themes. INVISIBLE keeps its space, so the layout does
        // not shift between rows.
        themeViewHolder.premiumBadge.setVisibility(theme.unlocked ? View.INVISIBLE : View.VISIBLE);
        themeViewHolder.title.setText(theme.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.lf, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(v);
        // Dims the thumbnail while the row is pressed; the click itself is handled by the listener
        // set below.
        holder.itemView.setOnTouchListener(new PressDimTouchListener(holder.thumbnail));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public ThemeAdapter(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException; ThemeLoader
        // later reads assets through this field.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // Only views with this id react; the id comes from the row layout, since the adapter
            // listens on each row's itemView.
            case R.id.a5s: {
                // The tag holds the adapter position from the last bind, so it maps straight to an
                // index in themes.
                int position = ((Integer) paramView.getTag()).intValue();
                ThemeInfo theme = themes.get(position);
                ActivityLauncher.launchTheme(theme.packageName);
                AnalyticsLogger.logEvent("Promotion_Clicked", new String[]{"Type", "KeyboardTheme", "ThemeName", theme.name});
                AppLauncher.launchApp(theme.packageName, "KeyboardTheme");
                // After the theme's own package, a fixed keyboard package is launched as well, on
                // every click.
                AppLauncher.launchApp("com.smartkeyboard.emoji", "Keyboard");
            }
        }
    }

    static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;
        ImageView premiumBadge;


        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.asc);
            premiumBadge = (ImageView) itemView.findViewById(R.id.asd);
            title = (TextView) itemView.findViewById(R.id.ase);
        }
    }
}
