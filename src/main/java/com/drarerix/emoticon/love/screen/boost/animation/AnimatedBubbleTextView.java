package com.drarerix.emoticon.love.screen.boost.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

/**
 * The desktop's Boost icon: a BubbleTextView whose item is removed through the action sheet's own
 * entry (ActionSheetClickListener) rather than through getShortcutInfo.
 */
public class AnimatedBubbleTextView extends BubbleTextView {

    public AnimatedBubbleTextView(Context context) {
        super(context);
    }

    public AnimatedBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
