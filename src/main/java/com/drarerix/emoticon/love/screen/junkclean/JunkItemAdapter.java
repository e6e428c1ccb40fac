package com.drarerix.emoticon.love.screen.junkclean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.JunkItem;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.boost.plus.LauncherCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of junk (or running apps) with name, size and a check box that selects the row.
 */
public final class JunkItemAdapter extends BaseAdapter {
    private final Context context;
    private final Runnable onSelectionChanged;
    public final List<JunkItem> items = new ArrayList<>();

    public JunkItemAdapter(Context context, Runnable onSelectionChanged) {
        this.context = context;
        this.onSelectionChanged = onSelectionChanged;
    }

    public List<JunkItem> getSelected() {
        List<JunkItem> selected = new ArrayList<>();
        for (JunkItem item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public long getSelectedSize() {
        long size = 0L;
        for (JunkItem item : getSelected()) {
            size += item.getSize();
        }
        return size;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JunkItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.tools_app_row, parent, false);
        final JunkItem item = items.get(position);
        ((TextView) row.findViewById(R.id.tools_row_name)).setText(item.getAppName());
        ((TextView) row.findViewById(R.id.tools_row_size)).setText(Formatter.formatShortFileSize(context, item.getSize()));
        ImageView icon = row.findViewById(R.id.tools_row_icon);
        Drawable drawable = null;
        try {
            drawable = context.getPackageManager().getApplicationIcon(item.getPackageName());
        } catch (Exception e) {
            // no installed app of that package
        }
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setImageResource(R.drawable.tools_badge);
        }
        final LauncherCheckBox check = row.findViewById(R.id.tools_row_check);
        check.setOnCheckedChangeListener(null);
        check.setCheckedSilently(item.selected);
        check.setOnCheckedChangeListener((button, checked) -> {
            item.selected = checked;
            onSelectionChanged.run();
        });
        row.setOnClickListener(v -> check.setChecked(!check.isChecked()));
        return row;
    }
}
