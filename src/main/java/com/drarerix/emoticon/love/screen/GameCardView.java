package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A game card: the game's icon over its name. A tap launches the game through GameLauncher.
 */
public final class GameCardView extends LinearLayout implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView nameView;
    private GameCardData data;

    public GameCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.a20);
        int size = DisplayUtils2.dp(56);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setMaxLines(1);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void bindData(GameCardData data) {
        this.data = data;
        nameView.setText(data.game.name);
        // The game's own icon, as the drawer shows it; a20 while it loads and where it has none.
        ((ImageRequestManager) ImageLoader.with(getContext())).loadAny(Uri.parse(data.game.iconUri))
                .placeholder(R.drawable.a20).error(R.drawable.a20).into(iconView);
        setTag(data.game);
    }

    @Override
    public void onClick(View v) {
        if (data != null) {
            GameLauncher.getInstance().launchGame(data.game, data.from);
        }
    }
}
