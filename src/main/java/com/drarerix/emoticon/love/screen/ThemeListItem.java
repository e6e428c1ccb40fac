package com.drarerix.emoticon.love.screen;

/**
 * A theme of the hot list: the theme, its rank badge and whether its hot count shows.
 */
public final class ThemeListItem {
    public static final class Rank {
        public static final int DEFAULT = 0;
        public static final int RANK_1 = 1;
        public static final int RANK_2 = 2;
        public static final int RANK_3 = 3;

        private Rank() {
        }
    }

    public final ThemeInfo3 info;
    public final int rank;
    public final boolean showCount;

    public ThemeListItem(ThemeInfo3 info, int rank, boolean showCount) {
        this.info = info;
        this.rank = rank;
        this.showCount = showCount;
    }
}
