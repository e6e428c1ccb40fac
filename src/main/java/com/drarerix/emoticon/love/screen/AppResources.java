/*
 * Gives names to fixed integer handles and to attribute arrays, so other code can refer to them by
 * name instead of writing the numbers. Four nested classes hold int constants for styles, layouts,
 * view ids and drawables. In each of these groups every value starts with the same hex prefix, no
 * other group uses that prefix, and no value repeats inside a group. Two more nested classes
 * expose arrays taken from R.styleable, and RatioAttr can be reached through both of them. No
 * methods run here; the only work done is initializing fields.
 */
package com.drarerix.emoticon.love.screen;

/**
 * Works only as a namespace. It is final and has no members of its own, so callers reach every
 * value through a nested class, as in AppResources.IdResources.title.
 */
public final class AppResources {
    /**
     * Each field is a static final int set from a literal, which makes it a compile-time constant
     * that javac copies into every class using it. After changing a value here, recompile those
     * classes, or they keep the old number.
     */
    public static final class StyleResources {
        public static final int Widget_Compat_NotificationActionText=0x7f100099;
        public static final int TextAppearance_Compat_Notification_Info=0x7f100088;
        public static final int Widget_Support_CoordinatorLayout=0x7f10028b;
        public static final int Theme_IAPTheme=0x7f100217;
        public static final int TextAppearance_Compat_Notification_Time=0x7f10008b;
        public static final int AppTheme=0x7f1000e5;
        public static final int TextAppearance_Compat_Notification_Title=0x7f10008d;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f100089;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f1001f3;
        public static final int TextAppearance_Compat_Notification_Media=0x7f10008a;
        public static final int Transparent=0x7f100227;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f1001f4;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f10008e;
        public static final int Widget_Compat_NotificationActionContainer=0x7f100098;
        public static final int TextAppearance_Compat_Notification=0x7f100087;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f10008c;
    }
    /**
     * Follows the same compile-time-constant rule as StyleResources. Every value starts with
     * 0x7f04, a prefix no other group here shares.
     */
    public static final class LayoutResources {
        public static final int notification_template_custom_big=0x7f040248;
        public static final int criteo_htmlinterstial=0x7f040123;
        public static final int notification_template_big_media_narrow_custom=0x7f040247;
        public static final int browser_actions_context_menu_row=0x7f0400fa;
        public static final int criteo_interstial=0x7f040124;
        public static final int notification_template_part_chronometer=0x7f04024d;
        public static final int notification_media_action=0x7f04023d;
        public static final int notification_template_media=0x7f04024b;
        public static final int notification_media_cancel_action=0x7f04023e;
        public static final int browser_actions_context_menu_page=0x7f0400f9;
        public static final int notification_action=0x7f04022c;
        public static final int notification_template_big_media=0x7f040244;
        public static final int notification_action_tombstone=0x7f04022d;
        public static final int notification_template_icon_group=0x7f040249;
        public static final int notification_template_part_time=0x7f04024e;
        public static final int notification_template_lines_media=0x7f04024a;
        public static final int notification_template_big_media_custom=0x7f040245;
        public static final int notification_template_big_media_narrow=0x7f040246;
        public static final int notification_template_media_custom=0x7f04024c;
    }
    /**
     * Some names here also appear in other groups with different values. For example, cancel is
     * 0x7f130657 here but 0x7f0201f2 in DrawableResources, so code must name the right nested
     * class to get the right number.
     */
    public static final class IdResources {
        public static final int blocking=0x7f1300d4;
        public static final int browser_actions_menu_item_text=0x7f1305ce;
        public static final int status_bar_latest_event_content=0x7f13098e;
        public static final int end_padder=0x7f13099b;
        public static final int line3=0x7f130037;
        public static final int tag_transition_group=0x7f130054;
        public static final int time=0x7f130994;
        public static final int end=0x7f130067;
        public static final int privacy_icon=0x7f13065e;
        public static final int img=0x7f13065d;
        public static final int action0=0x7f13097f;
        public static final int browser_actions_menu_view=0x7f1305ca;
        public static final int media_actions=0x7f13098f;
        public static final int right=0x7f130069;
        public static final int webview=0x7f13065a;
        public static final int text2=0x7f130056;
        public static final int forever=0x7f1300d5;
        public static final int cancel_left=0x7f130658;
        public static final int actions=0x7f130999;
        public static final int left=0x7f130068;
        public static final int right_icon=0x7f130998;
        public static final int chronometer=0x7f130995;
        public static final int top=0x7f13006b;
        public static final int icon_group=0x7f13099a;
        public static final int none=0x7f13007c;
        public static final int start=0x7f13006a;
        public static final int normal=0x7f130071;
        public static final int cancel_bottom_right=0x7f13065c;
        public static final int info=0x7f130996;
        public static final int right_side=0x7f130993;
        public static final int cancel_right=0x7f130659;
        public static final int cancel_action=0x7f130980;
        public static final int action_text=0x7f13095b;
        public static final int line1=0x7f130036;
        public static final int action_container=0x7f130959;
        public static final int action_image=0x7f13095a;
        public static final int cancel_bottom_left=0x7f13065b;
        public static final int browser_actions_menu_item_icon=0x7f1305cd;
        public static final int text=0x7f130055;
        public static final int notification_background=0x7f130997;
        public static final int italic=0x7f130070;
        public static final int buttonPanel=0x7f130170;
        /**
         * Shares its name with DrawableResources.cancel. Using the wrong qualifier still compiles,
         * but it yields a drawable handle where a view id was expected.
         */
        public static final int cancel=0x7f130657;
        public static final int notification_main_column_container=0x7f130991;
        public static final int bottom=0x7f130066;
        public static final int browser_actions_menu_items=0x7f1305cc;
        public static final int title=0x7f130059;
        public static final int browser_actions_header_text=0x7f1305cb;
        public static final int notification_main_column=0x7f130992;
        public static final int icon=0x7f13016f;
        public static final int async=0x7f1300d3;
        public static final int action_divider=0x7f130990;
    }
    /**
     * Uses the same constant rules as the groups above. Every value starts with 0x7f02, and no
     * name is repeated inside this class.
     */
    public static final class DrawableResources {
        public static final int notification_template_icon_bg=0x7f020961;
        public static final int cancel_white=0x7f0201f3;
        public static final int notification_icon_background=0x7f020691;
        public static final int notification_bg_low_pressed=0x7f02065c;
        public static final int notification_bg=0x7f020659;
        public static final int notification_action_background=0x7f020658;
        public static final int notification_tile_bg=0x7f020696;
        public static final int notify_panel_notification_icon_bg=0x7f0206a8;
        public static final int notification_bg_low=0x7f02065a;
        public static final int notification_template_icon_low_bg=0x7f020962;
        public static final int notification_bg_normal_pressed=0x7f02065e;
        public static final int notification_bg_normal=0x7f02065d;
        public static final int cancel=0x7f0201f2;
        public static final int notification_bg_low_normal=0x7f02065b;
    }
    /**
     * The styleable attribute sets of the app's custom views, by the names their code uses.
     */
    public static final class StyleableAttrs {
        /**
         * Each array field copies the reference from the matching R.styleable field, not the
         * elements. The array object is therefore shared, and writing an element through this
         * field changes what R.styleable and every other alias read. These fields are not
         * compile-time constants. They are assigned when StyleableAttrs is first initialized, and
         * reading R.styleable at that point initializes that class too.
         */
        public static final int[] PredictedBubbleTextView = R.styleable.PredictedBubbleTextView;
        public static final int[] AllAppsScaleLinearLayout = R.styleable.AllAppsScaleLinearLayout;
        /**
         * The same array object is also exposed as Styleable.RatioAttr, so both fields always see
         * the same elements.
         */
        public static final int[] RatioAttr = R.styleable.RatioAttr;
        public static final int[] NoPaddingTextView = R.styleable.NoPaddingTextView;
        public static final int[] PageIndicator = R.styleable.PageIndicator;
        public static final int[] FixedRatioLayout = R.styleable.FixedRatioLayout;
        public static final int[] PercentageProgressView = R.styleable.PercentageProgressView;
        public static final int[] FallScene = R.styleable.FallScene;

        /**
         * The private constructor blocks instantiation from outside AppResources, because the
         * class serves only through its static fields.
         */
        private StyleableAttrs() {
        }
    }

    /**
     * Holds a second alias of the RatioAttr array. Because both fields point at one object, code
     * may use either Styleable.RatioAttr or StyleableAttrs.RatioAttr.
     */
    public static final class Styleable {
        public static final int[] RatioAttr = R.styleable.RatioAttr;

        /**
         * Private for the same reason as the StyleableAttrs constructor: code outside AppResources
         * can make no instance.
         */
        private Styleable() {
        }
    }
}
