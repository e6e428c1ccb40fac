package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A grid of wallpaper thumbnails; a tap previews the wallpapers from the tapped one on.
 */
public final class WallpaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<WallpaperInfo> wallpapers = new ArrayList<>();

    public WallpaperListAdapter(Context context) {
        this.context = context;
    }

    /** Marks the coming wallpaper change as the app's own. */
    public static void applyWallpaper(WallpaperInfo info) {
        WallpaperHelper.getInstance().prepare();
    }

    public void setWallpapers(List<WallpaperInfo> list) {
        wallpapers.clear();
        wallpapers.addAll(list);
        notifyDataSetChanged();
    }

    /** For each position, the number of section headers before it: the list has none. */
    public List<Integer> getSectionStarts() {
        return Collections.nCopies(wallpapers.size(), 0);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils2.dpToPx(160.0f)));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView image = (ImageView) holder.itemView;
        WallpaperInfo info = wallpapers.get(position);
        if (info.id.contains("://")) {
            ImageLoader.with(context).load(info.id).into(image);
        } else {
            image.setImageResource(context.getResources().getIdentifier(info.id, "drawable", context.getPackageName()));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WallpaperPreviewActivity.class)
                        .putParcelableArrayListExtra(WallpaperPreviewActivity.INTENT_KEY_WALLPAPERS, wallpapers)
                        .putExtra(WallpaperPreviewActivity.INTENT_KEY_POSITION, position);
                context.startActivity(intent);
            }
        });
    }
}
