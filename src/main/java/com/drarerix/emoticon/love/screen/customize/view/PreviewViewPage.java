/*
 * Holds one preview page with an image, a content container and a bottom bar, exposed as public
 * fields once inflation is done. A click on the button inside the bottom bar passes the page
 * itself to the registered listener, so a single listener can tell which page was tapped.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;

public class PreviewViewPage extends FrameLayout {

    public ImageView previewImage;
    public FrameLayout container;
    public LinearLayout bottomBar;
    public int selectedIndex;
    public int pageCount;
    private PageListener listener = null;

    public interface PageListener {
        void onPageClick(PreviewViewPage page);
    }
    public void setListener(PageListener listener) {
        this.listener = listener;
    }
    public PreviewViewPage(Context context) {
        super(context);
    }

    public PreviewViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewViewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgress(String title) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        previewImage = (ImageView) findViewById(R.id.ar6);
        container = (FrameLayout) findViewById(R.id.ar7);
        bottomBar = (LinearLayout) findViewById(R.id.ar8);
        // The button is searched only inside the bottom bar, so it must be a descendant of that
        // bar in the layout.
        View btn = bottomBar.findViewById(R.id.ar9);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Clicks made before setListener, or after it is set to null, are ignored.
              if (listener !=null) {
                  listener.onPageClick(PreviewViewPage.this);
              }
            }
        });
    }
}
