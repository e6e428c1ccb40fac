package com.bravoria.gamecenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drarerix.emoticon.love.screen.FeastConfig;

import net.vallara.feast.model.request.FeastListResponse;

/**
 * Stand-in for the game center library's game entry (the library is not served by any registry).
 * It lists the games that this app plays itself (the lucky box and Fall Master), then the items of
 * the content feed that start-up loaded (id = cpid; GameLauncher opens them on the feed's page).
 */
public class Game implements Serializable {

    private static final List<Game> GAMES;

    static {
        List<Game> games = new ArrayList<>();
        games.add(new Game("lucky", "Lucky Box", ""));
        games.add(new Game("fall-master", "Fall Master", ""));
        GAMES = Collections.unmodifiableList(games);
    }

    public final String id;
    public final String name;
    public final String iconUri;

    public Game(String id, String name, String iconUri) {
        this.id = id;
        this.name = name;
        this.iconUri = iconUri;
    }

    /**
     * A new list each call, so callers may shuffle or trim it.
     */
    public static List<Game> getGames() {
        List<Game> games = new ArrayList<>(GAMES);
        FeastListResponse feed = FeastConfig.getInstance().getFeastListResponse();
        if (feed != null && feed.getData() != null && feed.getData().getFeast() != null) {
            for (FeastListResponse.DataBean.FeastBean bean : feed.getData().getFeast()) {
                String icon = bean.getSmall_icon_url();
                games.add(new Game(String.valueOf(bean.getCpid()), bean.getTitle(), icon == null ? "" : icon));
            }
        }
        return games;
    }

    public static List<Game> getAllGames() {
        return getGames();
    }

    @Override
    public String toString() {
        return name;
    }
}
