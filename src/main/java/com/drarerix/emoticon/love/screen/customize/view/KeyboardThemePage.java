/*
 * After inflation, sets up its RecyclerView as a two-column theme grid with equal outer padding
 * and inner spacing. It then posts a ThemeLoader for the adapter to the UI handler and finishes
 * with the activity's shared recycler setup.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.ThemeAdapter;
import com.drarerix.emoticon.love.screen.ThemeLoader;
import com.drarerix.emoticon.love.screen.GridSpacingDecoration2;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.view.recyclerview.SafeGridLayoutManager;

public class KeyboardThemePage extends LinearLayout {

    public KeyboardThemePage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.asf);
        ThemeAdapter adapter = new ThemeAdapter(context);
        Resources resources = context.getResources();
        int outSpace = resources.getDimensionPixelSize(R.dimen.il);
        int inSpace = resources.getDimensionPixelSize(R.dimen.im);
        recyclerView.setPadding(outSpace, outSpace, outSpace, outSpace);
        // Turning off clipToPadding lets items scroll through the padding area instead of being
        // cut off at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new SafeGridLayoutManager(context, 2));
        // The span count of 2 must match the grid manager's column count, or the spacing will be
        // wrong.
        recyclerView.addItemDecoration(new GridSpacingDecoration2(2, inSpace, false, false));
        recyclerView.setAdapter(adapter);
        UiHandler.post(new ThemeLoader(adapter));


        CustomizeActivity.setupRecyclerView(context, recyclerView, true);
    }
}
