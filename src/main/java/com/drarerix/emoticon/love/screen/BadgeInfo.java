package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Badge state. type is -1 unset, 0 after clear, 1 for text, 2 as set by createWithRes, 3 as set by
 * createInvisible. num is the count and text is its display form.
 */
public final class BadgeInfo {
    /**
     * Computed once when the class loads. For example, a short side of 1080 and a long side of
     * 1920 give 1 - 0.5625 = 0.4375.
     */
    public static final float DEFAULT_SCALE_RATIO = (1.0f - (((float) LayoutUtils.shortSide) / ((float) LayoutUtils.longSide)));
    public boolean animated;
    public int bgColor;
    public int num;
    public int position = 1;
    public int res;
    /**
     * -1 means no ratio has been set. copy carries the value over unchanged.
     */
    public float scaleRatio = -1.0f;
    public boolean showInParent;
    public String text = "";
    public int textColor;
    public int textSize;
    public int type = -1;

    private BadgeInfo() {
    }

    public static BadgeInfo createDefaultIcon() {
        return createWithRes(R.drawable.ti);
    }

    public static BadgeInfo createWithResId(int i) {
        return createWithRes(i);
    }

    private static BadgeInfo createWithRes(int i) {
        BadgeInfo createDefault = createDefault();
        createDefault.num = 1;
        createDefault.res = i;
        createDefault.text = "";
        createDefault.showInParent = true;
        createDefault.type = 2;
        createDefault.position = 1;
        return createDefault;
    }

    public static BadgeInfo createDefault() {
        BadgeInfo badgeInfo = new BadgeInfo();
        badgeInfo.text = "";
        return badgeInfo;
    }

    /**
     * A null badge gets a new instance. A null text becomes "null" through String.valueOf and is
     * stored with num 1.
     */
    public static BadgeInfo withText(BadgeInfo badgeInfo, CharSequence charSequence) {
        if (badgeInfo == null) {
            badgeInfo = new BadgeInfo();
        }
        badgeInfo.setText(String.valueOf(charSequence));
        return badgeInfo;
    }

    /**
     * Copies field by field. A null source yields a default badge.
     */
    public static BadgeInfo copy(BadgeInfo badgeInfo) {
        BadgeInfo createDefault = createDefault();
        if (badgeInfo != null) {
            createDefault.num = badgeInfo.num;
            createDefault.res = badgeInfo.res;
            createDefault.text = badgeInfo.text;
            createDefault.showInParent = badgeInfo.showInParent;
            createDefault.type = badgeInfo.type;
            createDefault.position = badgeInfo.position;
            createDefault.animated = badgeInfo.animated;
            createDefault.scaleRatio = badgeInfo.scaleRatio;
            createDefault.bgColor = badgeInfo.bgColor;
            createDefault.textColor = badgeInfo.textColor;
            createDefault.textSize = badgeInfo.textSize;
        }
        return createDefault;
    }

    public static BadgeInfo createInvisible() {
        BadgeInfo createDefault = createDefault();
        createDefault.num = 1;
        createDefault.text = "";
        createDefault.type = 3;
        return createDefault;
    }

    /**
     * Clamps negative counts to 0. "99+" becomes 100 only when plusEnabled is on and legacyMode is
     * off; any other unparsable text, including values too large for int, gives 1.
     */
    private static int parseNum(String str) {
        int i = 1;
        try {
            i = Math.max(0, Integer.parseInt(str));
        } catch (NumberFormatException e) {
            if ((!FeatureFlags2.legacyMode || !TextUtils.equals("99+", str)) && FeatureFlags2.plusEnabled && TextUtils.equals("99+", str)) {
                return 100;
            }
        }
        return i;
    }

    /**
     * Display form of a count: 1 to 99 as digits, 100 or more as "99+", zero or negative as "".
     */
    public static String textFor(int i) {
        return (i <= 0 || i >= 100) ? i >= 100 ? "99+" : "" : String.valueOf(i);
    }

    public final void setText(String str) {
        // Empty or "0" clears the badge. Texts like "00" or "-1" are kept as text with num 0.
        if (TextUtils.isEmpty(str) || "0".equals(str)) {
            clear();
            return;
        }
        this.type = 1;
        this.text = str;
        this.num = parseNum(str);
    }

    public final void clear() {
        this.text = "";
        this.num = 0;
        // res is reset too, so clearing an icon badge also drops its resource.
        this.res = 0;
        this.type = 0;
    }

    @Override
    public final String toString() {
        return "BadgeInfo[" + hashCode() + "]  (type:" + this.type + ",text:" + this.text + ",num:" + this.num + ",res:" + this.res + ",showInParent:" + this.showInParent + ",scaleRatio:" + this.scaleRatio + ")";
    }

    /**
     * One filter covering several badge-update broadcast actions. The caller registers it.
     */
    public static IntentFilter createCountUpdateFilter() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE");
        intentFilter.addAction("com.htc.launcher.action.UPDATE_SHORTCUT");
        intentFilter.addAction("com.htc.launcher.action.SET_NOTIFICATION");
        intentFilter.addAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intentFilter.addAction("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        return intentFilter;
    }
}
