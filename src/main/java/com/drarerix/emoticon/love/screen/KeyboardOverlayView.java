/*
 * Keyboard view that draws keys with theme-generated backgrounds and handles touches itself.
 * setKeyboard must run first, since the key detector and spacebar text size come from the
 * keyboard. setCustomThemeData must supply the theme before keys are drawn or touched. On attach
 * it moves a preview placer and a particle view into the window's content view; on detach it posts
 * their removal. A touch down presses the key, may show a preview, and plays a key sound; up or
 * cancel releases it.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tormerio.inputmethod.keyboard.MainKeyboardView;
import com.tormerio.inputmethod.theme.bean.ResizeMode;

import java.util.HashMap;
import java.util.Map;

final public class KeyboardOverlayView extends BaseKeyboardView {
    /**
     * TAG uses MainKeyboardView's simple name, so log lines appear under that name.
     */
    private static final String TAG = MainKeyboardView.class.getSimpleName();
    private SlideState slideState = new SlideState();
    private ParticleView particleController = new ParticleView(getContext());
    private CustomTheme customTheme;
    private Map<String, Drawable> drawableCache;

    private KeyFilter keyFilter = new KeyFilter();

    private Key languageSpacebarKey;
    private int languageAnimAlpha;
    private int languageTextColor;
    private float languageTextSize;
    /**
     * Fraction of the keyboard's usable height used as the spacebar language text size.
     */
    private float textScale = 0.1f;

    /**
     * Reused buffer for getLocationInWindow, holding this view's x and y in the window.
     */
    private int[] keyboardLocation = new int[2];

    private KeyDetector keyDetector = new KeyDetector();

    private KeyPreviewController keyPreviewController = new KeyPreviewController();

    /**
     * Key currently shown as pressed; it is released on the next down or on up and cancel.
     */
    private Key lastTouchedKey;

    PreviewPlacerView previewPlacer = new PreviewPlacerView(getContext());


    @Override
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        super.setHardwareAcceleratedDrawingEnabled(enabled);
        // Keeps the preview placer's acceleration setting matched to this view's.
        previewPlacer.setHardwareAcceleratedDrawingEnabled(enabled);
    }

    @Override
    public String getViewStyleName() {
        return "MainKeyboardView";
    }

    @Override
    public KeyboardTheme getCurrentTheme() {
        return ThemeManager.getCurrentTheme();
    }



    public int getLanguageOnSpacebarAnimAlpha() {
        return languageAnimAlpha;
    }

    /**
     * Redraws the spacebar key so the new alpha shows.
     */
    public void setLanguageOnSpacebarAnimAlpha(final int alpha) {
        languageAnimAlpha = alpha;
        refreshKey(languageSpacebarKey);
    }

    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public void setKeyboard(final Keyboard keyboard) {
        super.setKeyboard(keyboard);
        // The offsets shift touch coordinates by the padding so they match key coordinates, with
        // the vertical correction added to y.
        keyDetector.setKeyboard(keyboard, -getPaddingLeft(), -getPaddingTop() + getVerticalCorrection());
        // The spacebar is looked up by code 32, the space character.
        languageSpacebarKey = keyboard.getKey(32);
        // For example, a keyboard height of 250 with a vertical gap of 10 gives 240 × 0.1 = 24 px
        // text.
        languageTextSize = keyboard.height - keyboard.verticalGap;
        languageTextSize *= textScale;
        // The language name takes the colour of the theme's text keys.
        languageTextColor = DataConverter.parseColor(getCurrentTheme().textKeyStyle.text_color, 0);
    }

    private void getKeyboardLocInWindow() {
        getLocationInWindow(keyboardLocation);
        // The status bar height is subtracted, so y is measured from below the status bar.
        keyboardLocation[1] -= DisplayUtils.getStatusBarHeight();
    }

    public void setDrawParticle(final boolean enabled) {
        particleController.setEnabled(enabled);
    }

    @Override
    public void setKeyBackground(Key key, Drawable pressKeyBackground) {
        key.setBackground(pressKeyBackground);
    }

    private void dismissPreview(Key key) {
        keyPreviewController.dismiss(key);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preview placer is moved into the window's content view so previews can draw outside
        // this view. It is first removed from any previous parent, because a view can have only
        // one parent and addView would throw otherwise.
        View rootView = getRootView();
        if (rootView == null) {
            Log.w(TAG, "Cannot find root view");
        } else {
            ViewGroup windowContentView = (ViewGroup) rootView.findViewById(android.R.id.content);
            if (windowContentView == null) {
                Log.w(TAG, "Cannot find android.R.id.content view to add DrawingPreviewPlacerView");
            } else {
                ViewParent placerParent = previewPlacer.getParent();
                if (placerParent != null) {
                    ((ViewGroup) placerParent).removeView(previewPlacer);
                }
                windowContentView.addView(previewPlacer);
            }
        }

        rootView = getRootView();
        if (rootView != null) {
            ViewGroup windowContentView = (ViewGroup) rootView.findViewById(android.R.id.content);
            if (windowContentView != null) {
                // The particle view is reparented the same way, so it overlays the whole window
                // content.
                View pragmentView = particleController.getView();
                ViewParent parent = pragmentView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(pragmentView);
                }
                windowContentView.addView(pragmentView);
            }
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The placer's children are removed now; removing the placer itself is posted.
        keyPreviewController.release();

        previewPlacer.removeAllViews();


        View rootView = getRootView();
        if (rootView == null) {
            Log.w(TAG, "Cannot find root view");
        } else {
            final ViewGroup windowContentView = (ViewGroup) rootView.findViewById(android.R.id.content);
            if (windowContentView == null) {
                Log.w(TAG, "Cannot find android.R.id.content view to add DrawingPreviewPlacerView");
            } else {
                // Removal runs on a later message of this thread's looper. By then the view may
                // have been attached again, which the window-token check detects.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is done if this view has been attached again meanwhile.
                        if (getWindowToken() != null) {
                            return;
                        }
                        windowContentView.removeView(previewPlacer);
                        previewPlacer.release();
                    }
                });
            }
        }

        rootView = getRootView();
        if (rootView != null) {
            final ViewGroup windowContentView = (ViewGroup) rootView.findViewById(android.R.id.content);
            // The particle view is only removed when the theme config is enabled; otherwise it
            // stays in the content view.
            if (windowContentView != null && ThemeManager.getConfig().isEnabled()) {
                final View pragmentView = particleController.getView();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getWindowToken() != null) {
                            return;
                        }
                        windowContentView.removeView(pragmentView);
                    }
                });
            }
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent me) {
        final Keyboard keyboard = getKeyboard();
        // Without a keyboard no touches are consumed. Otherwise every event returns true, so this
        // view receives the rest of the gesture.
        if (keyboard == null)
            return false;

        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int x = (int) me.getX();
                final int y = (int) me.getY();
                // A down outside any key leaves the current press state untouched.
                Key key = keyDetector.getKeyAt(x, y);
                if (key != null) {
                    // A new down first releases the previously pressed key, covering the case
                    // where no up arrived. Modifier keys are set to mode 9 while held and back to
                    // 7 on release.
                    if (lastTouchedKey != null) {
                        if (lastTouchedKey.isModifier()) {
                            lastTouchedKey.mode = 7;
                        }
                        lastTouchedKey.pressed = false;
                        refreshKey(lastTouchedKey);
                        // When the isTablet resource is true, no preview is shown or dismissed.
                        if (!MainApplication.getAppContext().getResources().getBoolean(ResourceIds.bool.isTablet)) {
                            dismissPreview(lastTouchedKey);
                        }
                    }
                    if (key.isModifier()) {
                        key.mode = 9;
                    }
                    key.pressed = true;
                    refreshKey(key);
                    if (!MainApplication.getAppContext().getResources().getBoolean(ResourceIds.bool.isTablet)) {
                        if (key != null) {
                            // Repeatable keys get no preview.
                            if (!key.isRepeatable()) {
                                final Keyboard kbd = getKeyboard();
                                if (kbd != null) {
                                    SlideState sliderData = slideState;
                                    // While the slide state is inactive, only its vertical offset
                                    // is set and no preview is shown. For example, a gap of 10 and
                                    // a threshold of 20 give an offsetY of -30.
                                    if (!sliderData.active) {
                                        sliderData.offsetY = -kbd.verticalGap - sliderData.threshold;
                                    } else {
                                        // The placer is positioned with the raw window location.
                                        // The location is then recomputed without the status bar
                                        // for the preview, and recomputed again before the
                                        // particle position is set, so that step does not depend
                                        // on the array after showPreview.
                                        getLocationInWindow(keyboardLocation);
                                        previewPlacer.setPosition(keyboardLocation, getWidth(), getHeight());
                                        getKeyboardLocInWindow();
                                        previewStyle.backgroundColor = Color.parseColor(customTheme.previewConfig.backgroundColor);
                                        keyPreviewController.showPreview(key, kbd.layoutInfo, previewStyle, getWidth(), keyboardLocation, previewPlacer);
                                        getKeyboardLocInWindow();
                                        // The particle origin is the key centre, shifted down by
                                        // the keyboard's window y.
                                        particleController.setPosition(key.x + key.width / 2, key.y + key.height / 2 + keyboardLocation[1]);
                                    }
                                }
                            }
                        }
                    }

                    lastTouchedKey = key;
                    int keyCode = lastTouchedKey.code;
                    BundleInfo bundleInfo = customTheme.currentInfo;
                    if (bundleInfo != null && keyCode != 0) {
                        // No sound is played for keys with code 0, or when no theme bundle is set.
                        // The last path segment is compared, so a bundle named "system" falls back
                        // to the default key sound.
                        String filePath = ThemeStorage.rootDir + bundleInfo.name;
                        KeyboardFeedback feedback = KeyboardFeedback.getInstance();
                        // Themes other than the built-in "system" one play their own key sounds
                        if (filePath != null && !filePath.substring(filePath.lastIndexOf("/") + 1).equals("system")) {
                            feedback.soundPlayer.playSound(filePath, keyCode);
                        } else {
                            feedback.playKeySound(keyCode);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (lastTouchedKey != null) {
                    if (lastTouchedKey.isModifier()) {
                        lastTouchedKey.mode = 7;
                    }
                    lastTouchedKey.pressed = false;
                    refreshKey(lastTouchedKey);
                    if (!MainApplication.getAppContext().getResources().getBoolean(ResourceIds.bool.isTablet)) {
                        dismissPreview(lastTouchedKey);
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    @Override
    public void onDraw(final Canvas c) {
        if (getCurrentTheme() == ThemeManager.getCurrentTheme())
            super.onDraw(c);
    }


    /**
     * Builds a background drawable for a key type and state, such as "text" and "pressed", from a
     * theme style map. The "preview" state and all themes other than "none" take their style from
     * the keyboard theme; "none" uses the registry entry of that name. Returns null when the
     * config or style map is missing. Results are cached by theme name, theme id, type and state,
     * so the first key drawn for a combination fixes the bitmap that later keys stretch.
     */
    public Drawable loadKeyDrawable(Key key, String type, String state) {
        Drawable ninePatch = null;
        Map<String, Object> config = customTheme.themeInfo.config;
        Map<String, Object> styleMap = null;
        if ("preview".equals(state)) {
            styleMap = customTheme.keyboardTheme.buildTextStateDrawable(type, state);
        } else {
            if ("none".equals(customTheme.themeInfo.name)) {
                ThemeItem noneItem = null;
                for (ThemeItem item : ThemeRegistry.getInstance().themes) {
                    if (item.name.equals("none")) {
                        noneItem = item;
                        break;
                    }
                }
                styleMap = noneItem.getStateMap(type, state);
            } else {
                styleMap = customTheme.keyboardTheme.buildTextStateDrawable(type, state);
            }
        }
        if (config != null && styleMap != null) {
            String cacheKey = customTheme.themeInfo.name + "_" + customTheme.keyboardTheme.themeId + "_" + type + "_" + state;
            if (drawableCache == null) {
                drawableCache = new HashMap<>();
            }
            ninePatch = drawableCache.get(cacheKey);
            if (ninePatch == null) {
                // Every theme size is read in dp and converted to pixels.
                int radius = DataConverter.toInteger(
                        ThemeUtils.getValue(config, "corner_radius")).intValue();
                radius = DisplayUtils.dpToPx(MainApplication.getAppContext(), (float) radius);
                int shadowX = DataConverter.toInteger(
                        ThemeUtils.getValue(styleMap, "shadow", "offset", "x")).intValue();
                shadowX = DisplayUtils.dpToPx(MainApplication.getAppContext(), (float) shadowX);
                int blurRadius = DataConverter.toInteger(
                        ThemeUtils.getValue(styleMap, "shadow", "radius")).intValue();
                blurRadius = DisplayUtils.dpToPx(MainApplication.getAppContext(), (float) blurRadius);
                int shadowY = DataConverter.toInteger(
                        ThemeUtils.getValue(styleMap, "shadow", "offset", "y")).intValue();
                shadowY = DisplayUtils.dpToPx(MainApplication.getAppContext(), (float) shadowY);
                int border = DataConverter.toInteger(
                        ThemeUtils.getValue(styleMap, "border", "width")).intValue();
                border = DisplayUtils.dpToPx(MainApplication.getAppContext(), (float) border);
                int backgroundColor = DataConverter.toColor(ThemeUtils.getValue(styleMap, "bgcolor"));
                int borderColor = DataConverter.toColor(ThemeUtils.getValue(styleMap, "border", "color"));
                int shadowColor = DataConverter.toColor(ThemeUtils.getValue(styleMap, "shadow", "color"));
                Math.ceil(DisplayUtils.getDensity());

                // The canvas grows by the shadow offset plus blur on each side so the shadow is
                // not clipped. For example, a 100×60 key with shadow x 2, y 4 and blur 3 gives a
                // 110×74 canvas.
                int canvasWidth = key.getDrawWidth() + (Math.abs(shadowX) + Math.abs(blurRadius)) * 2;
                int canvasHeight = key.height + (Math.abs(shadowY) + Math.abs(blurRadius)) * 2;

                Bitmap keyImage = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                keyImage.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(keyImage);
                int innerRadiusLeft = radius;
                int innerRadiusRight = radius;
                Boolean showShadow = false;
                Boolean showBorder = false;
                // A blur radius of 0 still counts as showing a shadow; only negative values turn
                // it off.
                if (blurRadius >= 0) {
                    showShadow = true;
                }
                if (border > 0) {
                    showBorder = true;
                }
                // Draw the key body, with the shadow layer when enabled
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(backgroundColor);
                if (showShadow) {
                    paint.setShadowLayer(blurRadius, shadowX, shadowY, shadowColor);
                }
                Rect shadowRect = new Rect();
                // Centres the key rectangle in the canvas; with the example above this gives left
                // 5, right 105, top 7 and bottom 67.
                shadowRect.left = (canvasWidth - key.getDrawWidth()) / 2;
                shadowRect.right = (canvasWidth + key.getDrawWidth()) / 2;
                shadowRect.top = (canvasHeight - key.height) / 2;
                shadowRect.bottom = (canvasHeight + key.height) / 2;
                Path path = RoundRectPath.createRoundRect(shadowRect, innerRadiusLeft, innerRadiusRight);
                canvas.drawPath(path, paint);
                // CLEAR over the path erases the body and the shadow lying under it, leaving only
                // the shadow outside the shape. The body is then refilled with no shadow, so its
                // colour is not blended with the shadow.
                if (showShadow) {
                    // Hollow out, then refill without the shadow
                    Paint outerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    outerShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(path, outerShadowPaint);

                    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    shadowPaint.setStyle(Paint.Style.FILL);
                    shadowPaint.setColor(backgroundColor);
                    canvas.drawPath(path, shadowPaint);
                }

                // Draw border
                if (showBorder) {
                    // Hollow out
                    Paint outerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    // The border is made by filling the whole shape in the border colour, then
                    // clearing an inset shape and refilling it with the background. This leaves a
                    // ring that is border pixels wide.
                    outerShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(path, outerShadowPaint);

                    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    borderPaint.setStyle(Paint.Style.FILL);
                    borderPaint.setColor(borderColor);
                    canvas.drawPath(path, borderPaint);

                    Rect innerRect = new Rect(shadowRect.left + border, shadowRect.top + border, shadowRect.right - border,
                            shadowRect.bottom - border);
                    // The inner corner radius is the outer radius minus the border, clamped at 0.
                    // For example, radius 8 and border 3 give 5.
                    int diameter = innerRadiusLeft - border;
                    if (diameter < 0) {
                        diameter = 0;
                    }
                    Path roundRectPath = RoundRectPath.createRoundRect(innerRect, diameter, diameter);

                    // Hollow out
                    Paint innerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    innerBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPath(roundRectPath, innerBorderPaint);

                    Paint innerBorderPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                    innerBorderPaintBg.setStyle(Paint.Style.FILL);
                    innerBorderPaintBg.setColor(backgroundColor);
                    canvas.drawPath(roundRectPath, innerBorderPaintBg);
                }
                // The stretchable area leaves out the corners and border on each side. For
                // example, a draw width of 100 with radius 8 and border 3 gives 100 - 22 = 78.
                int width = key.getDrawWidth() - (radius + border) * 2;
                int height = key.height - (radius + border) * 2;
                ResizeMode resizeMode = new ResizeMode("resizableFitXYUsingStretch", key.getDrawWidth(), key.height, width, height);
                ninePatch = BitmapUtils.createDrawable(keyImage, resizeMode);
                drawableCache.put(cacheKey, ninePatch);
            }
        }
        return ninePatch;
    }

    @Override
    public void drawKey(Key key, Canvas canvas) {
        Drawable ninePatch = null;
        int width = key.getDrawWidth();
        int height = key.height;
        // Each key maps to a style type: mode 6 gives "space", function-like keys give "func" and
        // text keys give "text". The state follows the pressed flag.
        String state = key.pressed ? "pressed" : "normal";
        String[] data = null;
        if (key.mode == 6) {
            data = new String[]{"space", state};
        } else {
            if (key.isModifier() || key.isShift() || key.isDelete() || key.isFunction() || key.isSettings() || key.isMenu()) {
                data = new String[]{"func", state};
            } else if (key.isText()) {
                data = new String[]{"text", state};
            }
        }
        ninePatch = loadKeyDrawable(key, data[0], data[1]);
        if (ninePatch != null) {
            Rect padding = new Rect();
            // The drawable's left and top padding enlarge the drawn area on both sides, and the
            // canvas is shifted back by the same amount so the key body lines up with the key
            // bounds. For example, width 100 with left padding 5 draws 110 wide starting at x -5.
            ninePatch.getPadding(padding);
            int newWidth = width + padding.left * 2;
            int newHeight = height + padding.top * 2;
            int offsetX = -padding.left;
            int offsetY = -padding.top;

            key.offsetX = offsetX;
            key.offsetY = offsetY;
            key.drawnWidth = newWidth;
            key.drawnHeight = newHeight;

            key.intrinsicWidth = ninePatch.getIntrinsicWidth();
            key.intrinsicHeight = ninePatch.getIntrinsicHeight();

            Rect ninePatchRect = ninePatch.getBounds();
            // Bounds are only reset when the size changes; the drawable is shared across keys
            // through the cache.
            if (newWidth != ninePatchRect.right || newHeight != ninePatchRect.bottom) {
                ninePatch.setBounds(0, 0, newWidth, newHeight);
            }
            canvas.translate(offsetX, offsetY);
            ninePatch.draw(canvas);

            // The translation is undone so later drawing on this canvas is not offset.
            canvas.translate(-offsetX, -offsetY);
        }
    }

    @Override
    public void drawKeyLabel(final Key key, final Canvas canvas, final Paint paint, final DrawParams params) {
        // The regular label is drawn first. In language modes, the locale's language name is then
        // drawn right-aligned at the spacebar's top right, with its baseline at the text size plus
        // the top padding.
        super.drawKeyLabel(key, canvas, paint, params);
        if (key.code == Key.CODE_SPACE) {
            final Keyboard keyboard = getKeyboard();
            final int keyboardMode = keyboard.keyboardId.mode;
            if (KeyboardUtils.isLanguageMode(keyboardMode)) {
                final String language = LanguageNameUtils.getLanguageName(keyboard.keyboardId.locale);
                if (language != null) {
                    final int width = key.getDrawWidth();
                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextSize(languageTextSize);
                    float languageY = paint.getTextSize();
                    paint.setColor(languageTextColor);
                    canvas.drawText(language, width - getLanguageOnSpacePaddingRight(), languageY + getLanguageOnSpacePaddingTop(), paint);
                }
            }
        }
    }

    @Override
    public void release() {
        super.release();
        previewPlacer.release();
    }

    @Override
    public boolean isKeyVisible(Key key) {
        final KeyFilter filter = keyFilter;
        // Keys of type -7 are hidden when the filter disallows the language key; every other key
        // is visible.
        if (key.keyType == -7 && !filter.allowsLanguageKey())
            return false;
        return true;
    }

    public void setCustomThemeData(CustomTheme data) {
        customTheme = data;
    }

    protected KeyboardOverlayView() {
        // Built with the application context and no attribute set.
        super(MainApplication.getAppContext(), null);
    }
}
