package com.bravoria.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.GameLauncher;

import java.util.List;

/**
 * Stand-in for the game center library's game list: one row a game; a tap starts it through the
 * app's GameLauncher (from code 1, the game center).
 */
public class GameListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Game> games = Game.getGames();
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, games));
        list.setOnItemClickListener((parent, view, position, id) ->
                GameLauncher.getInstance().startGame(this, games.get(position), 1));
        setContentView(list);
    }
}
