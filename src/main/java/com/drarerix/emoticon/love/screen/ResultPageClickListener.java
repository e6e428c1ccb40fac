/*
 * Closes the result page on click by casting the stored context to ResultPageActivity and calling
 * closePage. Any other context type fails the cast.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

final class ResultPageClickListener implements View.OnClickListener {
    private final Context context;

    ResultPageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ((ResultPageActivity) this.context).closePage();
    }
}
