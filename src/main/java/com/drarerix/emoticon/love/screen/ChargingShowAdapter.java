/*
 * Feeds a staggered grid of charging-show styles to a RecyclerView. The constructor builds the
 * items list, and getItemViewType reads each item's viewType. onCreateViewHolder inflates a
 * permission row for type 2 and an image tile for any other type, and onBindViewHolder then fills
 * the row. The constructor adds the permission row before the styles, so it sits at index 0, and
 * permissionOffset uses that to shift the hot-badge positions. Every row gets rounded corners on
 * Lollipop and later through one shared outline provider.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bravoria.libchargingshow.activity.ChargingShowPermissionActivity;
import com.bravoria.libchargingshow.adapter.ChargingShowImageBean;
import com.bravoria.libchargingshow.adapter.ChargingShowPermissionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChargingShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created lazily on the first bind and reused for every holder afterwards.
     */
    private ViewOutlineProvider outlineProvider;
    /**
     * Rows in display order; an adapter position indexes straight into this list.
     */
    public ArrayList<ChargingShowItem> items = new ArrayList<>();

    /**
     * Placeholder colors, chosen by position modulo the array length.
     */
    private static String[] colors = new String[]{
            "#ff9af6e1", "#fffae997", "#ffa4ffb1", "#ffffb7a4", "#ffa4efff",
            "#ffa4c0ff"
    };

    /**
     * The permission row is added only when the manager reports the feature as unsupported, and it
     * is added before the styles so that it comes first.
     */
    public ChargingShowAdapter() {
        if(!ChargingShowManager.getInstance().isSupported()){
            ChargingShowManager.getInstance().logEvent("ChargingShow_HomePage_Permission_Show");
            items.add(new ChargingShowPermissionBean());
        }

        // Styles come from the value at the path Application/ChargingShow/Styles, and each map
        // becomes one image bean after the permission row.
        List<Map<String, ?>> styles = (List<Map<String, ?>>) SimpleRevealPopup.getValue("Application", "ChargingShow", "Styles");
        items.addAll(ChargingShowImageBean.fromMapList(styles));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = null;
        RecyclerView.ViewHolder holder;

        // The tag records which layout the view was inflated with: 2 for the permission layout, 1
        // for the image layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(Res.Layout2.charging_get_permission_request_layout, null);
            view.setTag(Integer.valueOf(2));
            holder = new PermissionViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(Res.Layout2.charging_show_item_layout, null);
            view.setTag(Integer.valueOf(1));
            holder = new ImageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        // The holder's adapter position, not pos, drives the item lookup, the placeholder color
        // and the hot-badge checks below.
        int dataIndex = h.getAdapterPosition();
        if(getItemViewType(dataIndex) == 2){
            // The permission request item spans the full width
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
            );
            params.setFullSpan(true);
            h.itemView.setLayoutParams(params);
            h.itemView.setOnClickListener((v)-> {
                ChargingShowManager.getInstance().logEvent("ChargingShow_HomePage_Permission_Click");
                ChargingShowPermissionActivity.start(v.getContext(), "homepage");
            });
        }else{
            // Items that are not ChargingShowImageBean are left unbound here.
            ChargingShowItem item = items.get(dataIndex);
            if (item instanceof ChargingShowImageBean) {
                final ChargingShowImageBean bean = (ChargingShowImageBean) item;
                // A ".gif" suffix selects animated decoding. A null or other path goes through the
                // bitmap branch with the shared decode format.
                if (bean.previewImage != null && bean.previewImage.endsWith(".gif")) {
                    ImageLoader.with(h.itemView.getContext())
                            .as(GifDrawableResource.class)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(colorDrawable(dataIndex)))
                            .load(bean.previewImage)
                            .into(((ImageViewHolder) h).image);
                } else {
                    ImageLoader.with(h.itemView.getContext())
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(colorDrawable(dataIndex))
                                    .format(ImageOptions.decodeFormat))
                            .load(bean.previewImage)
                            .into(((ImageViewHolder) h).image);
                }

                // The listener receives this adapter and the row index, so the click can resolve
                // the item when it fires.
                h.itemView.setOnClickListener( new PreviewClickListener(this,dataIndex));

                ImageViewHolder holder = (ImageViewHolder) h;
                // Both branches set visibility explicitly because holders are recycled; otherwise
                // a reused tile could keep the marker from another style.
                if (ChargingShowManager.getInstance().isCurrentShow(bean.name)) {
                    holder.currentFlagBg.setVisibility(View.VISIBLE);
                    holder.currentFlagIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.currentFlagBg.setVisibility(View.GONE);
                    holder.currentFlagIcon.setVisibility(View.GONE);
                }

                // The first three styles get a "hot" badge
                if (dataIndex == permissionOffset()+0) {
                    ((ImageViewHolder) h).hotFlag.setVisibility(View.VISIBLE);
                    ((ImageViewHolder) h).hotFlag.setImageResource(Res.Drawable.acb_charging_show_hot1);
                } else if (dataIndex == permissionOffset()+1) {
                    ((ImageViewHolder) h).hotFlag.setVisibility(View.VISIBLE);
                    ((ImageViewHolder) h).hotFlag.setImageResource(Res.Drawable.acb_charging_show_hot2);
                } else if (dataIndex == permissionOffset()+2) {
                    ((ImageViewHolder) h).hotFlag.setVisibility(View.VISIBLE);
                    ((ImageViewHolder) h).hotFlag.setImageResource(Res.Drawable.acb_charging_show_hot3);
                } else {
                    ((ImageViewHolder) h).hotFlag.setVisibility(View.GONE);
                }
            }
        }

        // The outline reads each view's current width and height when it is asked, so one provider
        // instance fits tiles of any size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            h.itemView.setClipToOutline(true);
            if (outlineProvider == null) {
                outlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0,
                                view.getWidth(), view.getHeight(), DisplayUtils2.dpToPx(8.0F));
                    }
                };
            }
            h.itemView.setOutlineProvider(outlineProvider);
        }
    }

    /**
     * Returns 1 when index 0 holds the permission row (view type 2), otherwise 0.
     */
    int permissionOffset(){
        return getItemViewType(0) == 2 ? 1:0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * For example, pos 7 with six colors gives 7 % 6 = 1, which is the second entry. Each call
     * creates a new drawable.
     */
    private static Drawable colorDrawable(int pos) {
        return new ColorDrawable(Color.parseColor(colors[pos % colors.length]));
    }

    final class PermissionViewHolder extends RecyclerView.ViewHolder {
        PermissionViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up the tile's image, current-style marker views and hot badge once, so binding does no
     * view lookups.
     */
    final class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View currentFlagBg;
        View currentFlagIcon;
        ImageView hotFlag;

    	ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(Res.Id.image_view);
            currentFlagBg = view.findViewById(Res.Id.current_flag_bg);
            currentFlagIcon = view.findViewById(Res.Id.current_flag_icon);
            hotFlag = view.findViewById(Res.Id.hot_flag);
        }
    }
}
