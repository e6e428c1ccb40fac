/*
 * A WebView subclass that keeps the Context it was built with and an integer cpid, readable
 * through getCpid; touch events pass unchanged to WebView.
 */
package net.vallara.feast.ui.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ResultWebView extends WebView {
    private final Context context;
    int cpid;

    public ResultWebView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Layout inflation uses this constructor, with attr carrying the attributes from the XML.
     */
    public ResultWebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public int getCpid() {
        return cpid;
    }


}
