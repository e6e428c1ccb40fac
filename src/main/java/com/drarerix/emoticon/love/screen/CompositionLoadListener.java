/*
 * Once an animation composition has loaded, puts it into the set-as-default layout's animation
 * view and rewinds it to the start. A null result leaves the view untouched.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class CompositionLoadListener implements CompositionListener {
    private final CommonSetAsDefaultLayout layout;

    public CompositionLoadListener(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onCompositionLoaded(Composition c) {
        CommonSetAsDefaultLayout layout = this.layout;
        if (c != null) {
            layout.animationView.setComposition(c);
            // Progress 0 shows the first frame.
            layout.animationView.setProgress(0.0F);
        }
    }
}
