package com.drarerix.emoticon.love.screen;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the label of a pressed key enlarged above it, in the preview layer, and hides it again.
 */
public class KeyPreviewController {
    private final Map<Key, TextView> previews = new HashMap<>();

    /**
     * Places the key's preview one key height above the key, inside the keyboard's width, with
     * the style's background colour and 1.5 times the layout's label size.
     */
    public void showPreview(Key key, DrawParams layoutInfo, BaseKeyboardView.PreviewStyle style, int keyboardWidth,
            int[] keyboardLocation, PreviewPlacerView placer) {
        TextView preview = previews.get(key);
        if (preview == null) {
            preview = new TextView(placer.getContext());
            preview.setGravity(Gravity.CENTER);
            previews.put(key, preview);
        }
        preview.setText(key.text);
        preview.setBackgroundColor(style.backgroundColor);
        int labelSize = layoutInfo.labelSize > 0 ? layoutInfo.labelSize : (int) (key.height * 0.4f);
        preview.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, labelSize * 1.5f);
        int left = Math.max(0, Math.min(key.x, keyboardWidth - key.width));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(key.width, key.height);
        params.leftMargin = keyboardLocation[0] + left;
        params.topMargin = keyboardLocation[1] + key.y - key.height;
        if (preview.getParent() != placer) {
            if (preview.getParent() != null) {
                ((FrameLayout) preview.getParent()).removeView(preview);
            }
            placer.addView(preview, params);
        } else {
            preview.setLayoutParams(params);
        }
        preview.setVisibility(View.VISIBLE);
    }

    public void dismiss(Key key) {
        TextView preview = previews.get(key);
        if (preview != null) {
            preview.setVisibility(View.GONE);
        }
    }

    public void release() {
        previews.clear();
    }
}
