package com.daltator.color.phone;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltator.color.phone.activity.ColorPhoneActivity;
import com.daltator.color.phone.activity.ContactsSelectActivity;
import com.drarerix.emoticon.love.screen.LauncherSetup;
import com.drarerix.emoticon.love.screen.OverlayPermission;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ThemeItem4;

import java.util.List;

/**
 * The call themes of ColorPhoneActivity, one row each: its name, whether it is the current one,
 * whether it is liked, and a preview of its flash; a tap makes it the current theme, its button sets
 * it for chosen contacts. Without the overlay permission a banner asking for it comes first.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_THEME = 2;

    private final Activity activity;
    private final List<ThemeItem4> themes;
    public final LinearLayoutManager layoutManager;
    public boolean showBanner;

    public ThemeAdapter(Activity activity, List<ThemeItem4> themes) {
        this.activity = activity;
        this.themes = themes;
        layoutManager = new LinearLayoutManager(activity);
    }

    private int offset() {
        return showBanner ? 1 : 0;
    }

    /** The row of the current theme. */
    public int getCurrentPosition() {
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).current) {
                return i + offset();
            }
        }
        return offset();
    }

    @Override
    public int getItemCount() {
        return themes.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return showBanner && position == 0 ? TYPE_BANNER : TYPE_THEME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_BANNER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.acb_phone_theme_banner, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.acb_phone_theme_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ViewHolder)) {
            holder.itemView.setOnClickListener(v -> OverlayPermission.requestOverlayPermission(ColorPhoneActivity.class, () -> {
                showBanner = false;
                notifyDataSetChanged();
            }));
            return;
        }
        final int index = position - offset();
        final ThemeItem4 theme = themes.get(index);
        ViewHolder row = (ViewHolder) holder;
        row.name.setText(theme.name);
        row.current.setVisibility(theme.current ? View.VISIBLE : View.INVISIBLE);
        row.like.setText(theme.selected ? R.string.acb_phone_theme_liked : R.string.acb_phone_theme_like);
        row.flashPreview.setVisibility(theme.isFlashEnabled() ? View.VISIBLE : View.GONE);
        row.like.setOnClickListener(v -> {
            theme.selected = !theme.selected;
            notifyItemChanged(position);
        });
        row.itemView.setOnClickListener(v -> {
            LauncherSetup.setUp();
            RemoteSettings.getInstance().putInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", theme.id);
            for (ThemeItem4 item : themes) {
                item.current = item == theme;
            }
            notifyDataSetChanged();
        });
        row.forContacts.setOnClickListener(v -> activity.startActivity(new Intent(activity, ContactsSelectActivity.class)
                .putExtra("contact_theme", theme)
                .putExtra("contact_theme_position", index)));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).attached = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ViewHolder row = (ViewHolder) holder;
            row.attached = false;
            row.flashPreview.stop();
            row.colorPreview.pause();
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public boolean attached;
        final TextView name;
        final TextView current;
        final TextView like;
        final View forContacts;
        public final Preview flashPreview;
        public final Preview colorPreview;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.theme_name);
            current = itemView.findViewById(R.id.theme_current);
            like = itemView.findViewById(R.id.theme_like);
            forContacts = itemView.findViewById(R.id.theme_for_contacts);
            FrameLayout previews = itemView.findViewById(R.id.theme_preview);
            colorPreview = new Preview(itemView.getContext(), 0xFF3949AB);
            flashPreview = new Preview(itemView.getContext(), 0xFFFFFFFF);
            previews.addView(colorPreview);
            previews.addView(flashPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** A theme's preview: its colour, or its flash, pulsing while it runs. */
    public static final class Preview extends View {
        private final ValueAnimator pulse = ValueAnimator.ofFloat(1f, 0.2f);

        Preview(Context context, int color) {
            super(context);
            setBackgroundColor(color);
            pulse.setDuration(600L);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.addUpdateListener(animation -> setAlpha((Float) animation.getAnimatedValue()));
        }

        public void start() {
            if (!pulse.isStarted()) {
                pulse.start();
            }
        }

        public void stop() {
            pulse.cancel();
            setAlpha(1f);
        }

        public void resume() {
            start();
        }

        public void pause() {
            stop();
        }
    }
}
