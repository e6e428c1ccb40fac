/*
 * Feeds a list view with theme category names, one text row per item, styling the selected item
 * differently from the rest. The items are copied into the adapter's own list when it is built, so
 * later changes to the caller's list are not seen. Rows are recycled through a ViewHolder kept in
 * the view's tag. Every call to getView starts an animation on the label, chosen by the public
 * animate flag.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter
{

    public ThemeListAdapter(Context context, List<ThemeItem> catepages)
    {
        // A private list owned by the adapter. The clear and addAll below copy the given elements
        // into it.
        items = new ArrayList();
        animate = false;
        this.context = context;
        inflater = LayoutInflater.from(context);
        android.content.res.Resources resources = context.getResources();
        metrics = resources.getDisplayMetrics();
        items.clear();
        items.addAll(catepages);
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        // The id comes from the name's hash, so two items with the same name, or names whose
        // hashes collide, share an id.
        return (long)items.get(i).name.hashCode();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // stored in the tag, which the code below reads back.
        if(view == null)
        {
            View view2 = inflater.inflate(R.layout.pf, viewgroup, false);
            ViewHolder viewholder1 = new ViewHolder();
            viewholder1.label = (TextView)view2.findViewById(R.id.b3h);
            view2.setTag(viewholder1);
            view1 = view2;
        } else
        {
            view1 = view;
        }
        ViewHolder viewholder = (ViewHolder)view1.getTag();
        ThemeItem themeitem = items.get(i);
        viewholder.label.setText(themeitem.name);
        if(themeitem.selected)
        {
            // -1 is 0xFFFFFFFF, opaque white, shown over the selected background.
            viewholder.label.setTextColor(-1);
            view1.setBackgroundResource(R.drawable.ou);
            viewholder.label.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_SEMIBOLD));
        } else
        {
            // Opaque dark grey for items that are not selected.
            viewholder.label.setTextColor(0xff333333);
            viewholder.label.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_REGULAR));
            view1.setBackgroundResource(R.drawable.or);
        }
        // Because this runs on every bind, scrolling restarts the animation on each row that comes
        // into view.
        if(animate)
        {
            // Alpha and offset are reset first, so the inflated animator starts from the same
            // state even on a recycled row.
            viewholder.label.setAlpha(1.0F);
            viewholder.label.setTranslationY(FeatureFlags3.dpToPx(2.1316247E9F, metrics));
            AnimatorSet animatorset = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.k);
            animatorset.setTarget(viewholder.label);
            animatorset.start();
        } else
        {
            // Without the animate flag, the label still fades from fully transparent to opaque,
            // over 100 ms.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(viewholder.label, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator.setDuration(100L);
            objectanimator.start();
        }
        return view1;
    }

    private Context context;
    private LayoutInflater inflater;
    private final List<ThemeItem> items;
    private DisplayMetrics metrics;
    /**
     * Public and read on each bind, so setting it changes only rows drawn after the change.
     */
    public boolean animate;

    static final class ViewHolder
    {
        TextView label;

        private ViewHolder()
        {
        }
    }
}
