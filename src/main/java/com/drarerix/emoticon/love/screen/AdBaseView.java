/*
 * Base FrameLayout for ad views; subclasses set adType, which getType returns, and may fill
 * appContext.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.FrameLayout;

public class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context, null);
    }

    protected AdType adType;

    public Context appContext;



    public AdType getType() {
        return adType;
    }

}
