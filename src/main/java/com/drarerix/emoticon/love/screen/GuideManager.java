package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hub of the desktop's tips and guides. Each {@link GuideType} has one {@link GuideRule}; a show
 * request becomes a {@link GuideData} that the rule judges ({@link ShowResult}), and the manager
 * shows it at once, queues it behind the visible guide, keeps it for {@link #showNext()}, or drops it.
 * One guide is visible at a time.
 */
public final class GuideManager {

    public enum GuideType {
        SEARCH_BAR_GUIDE, HIDE_APP_GUIDE, APP_DRAWER_GUIDE, UNPACK_FOLDER_TIP, APPLY_THEME,
        SET_AS_DEFAULT, SET_AS_DEFAULT_GUIDE, SET_AS_DEFAULT_BOOSTED, FIVE_STAR_RATE, ICON_BADGE,
        TURN_ON_BADGE_GUIDE, BOOST_TIP, BATTERY_LOW, UPDATE_APK_TIP, UPDATE_APK_INSTALL_TIP, GENERAL,
        WEATHER_GUIDE, SELLING_POINT_EMOJI, SELLING_POINT_FLASH_SCREEN, SELLING_POINT_THEME,
        SELLING_POINT_3D_THEME, SELLING_POINT_3D_WALLPAPER, SELLING_POINT_LIVE_WALLPAPER
    }

    public enum ShowResult {
        /** Dropped. */
        NOT_SHOW,
        /** Shown now unless another guide is visible. */
        SHOW,
        /** Shown now; the visible guide is dismissed first. */
        FOCUS_SHOW,
        /** Shown when the visible guide is dismissed. */
        SHOW_AFTER_CURRENT,
        /** Kept until {@link #showNext()} judges it again. */
        NEXT_SHOW
    }

    /** Whether the host shows guides; {@link #hide()} hides them until {@link #refresh()}. */
    public enum State {
        SHOWING, HIDDEN;

        public boolean isShowing() {
            return this == SHOWING;
        }
    }

    /** One request to show a guide. */
    public static final class GuideData {
        public final GuideManager manager;
        public GuideType type;
        /** What the guide shows on: an activity (often the Launcher), or a view. */
        public Object target;
        public Context context;
        public Object[] args;
        /** How many times this type was asked for, this request included (kept across starts). */
        public int showCount;
        /** Asked for while the guides were hidden. */
        boolean delayed;

        GuideData(GuideManager manager) {
            this.manager = manager;
        }

        public boolean isDelayed() {
            return delayed;
        }

        /** A guide of this type is the visible one. */
        public boolean isShown() {
            return manager.current != null && manager.current.type == type;
        }

        /** A guide of this type was dismissed since the process started. */
        public boolean isDismissed() {
            return manager.dismissedTypes.contains(type);
        }

        /** Another guide is visible. */
        public boolean isCurrent() {
            return manager.current != null;
        }

        public GuideData copy() {
            GuideData copy = new GuideData(manager);
            copy.type = type;
            copy.target = target;
            copy.context = context;
            copy.args = args;
            copy.showCount = showCount;
            copy.delayed = delayed;
            return copy;
        }
    }

    private static final GuideManager INSTANCE = new GuideManager();
    private static final GuideData NONE = new GuideData(INSTANCE);

    private final Map<GuideType, GuideRule> rules = new EnumMap<>(GuideType.class);
    private final ArrayDeque<GuideData> afterCurrent = new ArrayDeque<>();
    private final List<GuideData> nextShow = new ArrayList<>();
    private final Set<GuideType> dismissedTypes = EnumSet.noneOf(GuideType.class);
    private GuideData current;
    private boolean dismissing;
    private State state = State.SHOWING;
    private Context context;
    private Context host;

    /** Day of the year whose boost count FiveStarRateGuide reads. */
    public int boostDay = -1;
    public boolean hasVisibleGuide;

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        host = context;
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        register(new BadgeGuideTipRule());
        register(new BoostTipProvider());
        register(new WeatherGuideSellingPoint());
        register(new SetAsDefaultGuideTip());
        register(new SetAsDefaultPrompt());
        register(new BatteryLowRule());
        register(new FiveStarRateGuide());
        register(new UnpackFolderTipRule());
        register(new SearchBarGuide());
        register(new HideAppGuide());
        register(new AppDrawerGuideRule());
        register(new IconBadgeGuide());
        register(new InstallDialogTipRule());
        register(new SetAsDefaultBoostCard());
        register(new EmojiSellingPointAlert());
        register(new FlashScreenSellingPointAlert());
        register(new ThemeSellingPointAlert());
        register(new ThemeSellingPointAlert3D());
        register(new WallpaperSellingPointAlert3D());
        register(new LiveWallpaperSellingPointAlert());
    }

    private void register(GuideRule rule) {
        rules.put(rule.getGuideType(), rule);
    }

    public GuideRule getRule(GuideType type) {
        return rules.get(type);
    }

    /** A request on the context of the latest {@link #init}: DesktopGuideHelper judges the rules for its launcher so. */
    public GuideData newData() {
        GuideData data = new GuideData(this);
        data.target = data.context = host;
        return data;
    }

    /** The visible guide's data, or an empty one (no type, no target) when none is visible. */
    public GuideData getCurrent() {
        return current != null ? current : NONE;
    }

    public State getState() {
        return state;
    }

    /**
     * Asks for a guide of the given type on target (an activity or a view) with the rule's args.
     * Returns whether it was shown now.
     */
    public boolean show(Object target, GuideType type, Object... args) {
        Context ctx = target instanceof Context ? (Context) target
                : target instanceof View ? ((View) target).getContext() : context;
        if (ctx == null) {
            return false;
        }
        init(ctx);
        GuideData data = newData();
        data.type = type;
        data.target = target;
        data.context = ctx;
        data.args = args;
        data.delayed = !state.isShowing();
        PrefsManager prefs = PrefsManager.getInstance(context);
        data.showCount = prefs.getInt("guide_show_count_" + type.name(), 0) + 1;
        prefs.putInt("guide_show_count_" + type.name(), data.showCount);
        return judge(data);
    }

    private boolean judge(GuideData data) {
        GuideRule rule = rules.get(data.type);
        if (rule == null) {
            return false;
        }
        switch (rule.getShowState(data)) {
            case FOCUS_SHOW:
                dismissCurrent();
                display(data);
                return true;
            case SHOW:
                if (current != null) {
                    return false;
                }
                display(data);
                return true;
            case SHOW_AFTER_CURRENT:
                if (current != null) {
                    afterCurrent.add(data);
                    return false;
                }
                display(data);
                return true;
            case NEXT_SHOW:
                nextShow.add(data);
                return false;
            default:
                return false;
        }
    }

    private void display(GuideData data) {
        current = data;
        hasVisibleGuide = true;
        state = State.SHOWING;
        rules.get(data.type).onShow(data);
    }

    /** Brings the guides back after {@link #hide()} and shows a queued one if none is visible. */
    public void refresh() {
        state = State.SHOWING;
        hasVisibleGuide = current != null;
        while (current == null && !afterCurrent.isEmpty()) {
            GuideData data = afterCurrent.poll();
            data.delayed = false;
            judge(data);
        }
    }

    /** Judges again the requests kept for the next show. */
    public void showNext() {
        List<GuideData> pending = new ArrayList<>(nextShow);
        nextShow.clear();
        for (GuideData data : pending) {
            data.delayed = false;
            judge(data);
        }
    }

    /** Dismisses the visible guide; the one queued behind it shows next. */
    public void dismiss() {
        dismissCurrent();
        refresh();
    }

    /** Dismisses the visible guide and drops every queued one. */
    public void dismissAll() {
        afterCurrent.clear();
        nextShow.clear();
        dismissCurrent();
    }

    /** The host leaves the screen: the visible guide goes, the rest waits for {@link #refresh()}. */
    public void hide() {
        dismissCurrent();
        state = State.HIDDEN;
    }

    private void dismissCurrent() {
        GuideData data = current;
        if (data == null || dismissing) {
            return;
        }
        // The rule reads getCurrent() while it closes its guide.
        dismissing = true;
        try {
            rules.get(data.type).onDismiss();
        } finally {
            dismissing = false;
        }
        dismissedTypes.add(data.type);
        if (current == data) {
            current = null;
        }
        hasVisibleGuide = current != null;
    }
}
