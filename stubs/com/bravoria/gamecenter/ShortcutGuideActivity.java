package com.bravoria.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.GameLauncher;

/**
 * Stand-in for the game center library's shortcut guide: it names the game of the EXTRA_GAME
 * extra and offers to play it.
 */
public class ShortcutGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Game game = (Game) getIntent().getSerializableExtra("EXTRA_GAME");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(game != null ? game.name : "");
        title.setTextSize(22);
        root.addView(title);
        Button play = new Button(this);
        play.setText("Play");
        play.setOnClickListener(v -> {
            if (game != null) {
                GameLauncher.getInstance().startGame(this, game, 6);
            }
            finish();
        });
        root.addView(play);
        setContentView(root);
    }
}
