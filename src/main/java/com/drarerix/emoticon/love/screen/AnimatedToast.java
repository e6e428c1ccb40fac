/*
 * Shows a custom toast again once a second, so that it stays on screen for a chosen number of
 * seconds, and plays one-time entrance animations. show() posts the same runnable several times on
 * a shared Handler. The first tick builds the toast through createToast(), which picks its layout,
 * text and gravity from an integer type, and stores it in currentToast. Every tick then shows that
 * toast again. Only cancel() clears currentToast and drops pending ticks, so a later show()
 * without cancel() reuses the earlier toast whatever type it passes.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class AnimatedToast {
    /**
     * Holds the runnable of the latest show() call; cancel() removes handler callbacks only while
     * this is non-null.
     */
    @SuppressLint({"ShowToast"})
    private static Runnable animationRunnable;
    /**
     * Created lazily by the first successful tick and shared by all ticks and calls until cancel()
     * sets it back to null.
     */
    private static Toast currentToast;
    /**
     * Created when the class is initialised, so it is bound to the Looper of the thread that first
     * uses this class, and every tick runs there.
     */
    private static Handler handler = new Handler();

    /**
     * i is the toast type handed to createToast(); durationCount is one more than the number of
     * ticks posted.
     */
    public static void show(Context context, int i, int durationCount) {
        // A one-element array lets the lambda flip the flag; it belongs to this call only, so each
        // show() replays the entrance animations once.
        final boolean[] firstRun = new boolean[]{true};
        // A second call overwrites this field. cancel() removes the callbacks of every sequence.
        animationRunnable = () -> {
            try {
                // A null from createToast() ends only this tick and the next tick tries again; if
                // currentToast is already set, i is never consulted.
                if (currentToast == null && (currentToast = AnimatedToast.createToast(context, i)) == null) {
                    return;
                }
                // Runs on every tick, so the same toast object is shown again once a second.
                currentToast.show();
                if (firstRun[0]) {
                    // Each animated view is looked up by id and skipped when the chosen layout has
                    // no view with that id.
                    View toastView = currentToast.getView();
                    // First text view animation
                    final View firstVoice = toastView.findViewById(R.id.b_b);
                    if (firstVoice != null) {
                        firstVoice.setVisibility(View.VISIBLE);
                        // The initial values equal the animator's start values, so the view is
                        // already hidden and 30 px low before the animator starts.
                        firstVoice.setAlpha(0.0f);
                        firstVoice.setTranslationY(30.0f);
                        ValueAnimator createAnimator = AnimatorFactory.createAnimator(firstVoice, new PropertyValuesHolder[]{
                            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30f, 0f)
                        });
                        createAnimator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1f));
                        createAnimator.start();
                    }
                    // Second text view animation
                    final View secondVoice = toastView.findViewById(R.id.b_c);
                    if (secondVoice != null) {
                        secondVoice.setVisibility(View.VISIBLE);
                        secondVoice.setAlpha(0.0f);
                        secondVoice.setTranslationY(30.0f);
                        ValueAnimator secondAnimator = AnimatorFactory.createAnimator(secondVoice, new PropertyValuesHolder[]{
                            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30f, 0f)
                        });
                        secondAnimator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1f));
                        // Delayed 1200 ms so the second view enters after the first; until then it
                        // stays transparent and offset because of the values set above.
                        secondAnimator.setStartDelay(1200L);
                        secondAnimator.start();
                    }
                    // Cleared only after both animations start, so an exception before this point
                    // makes the next tick run the animations again.
                    firstRun[0] = false;
                }
            } catch (Exception e) {
                // An exception ends only this tick; the remaining posted ticks still run.
                ThrowableExtension.printStackTrace(e);
            }
        };

        // Delays are i2 * 1000 ms: durationCount 4 posts at 0, 1000 and 2000 ms, and a
        // durationCount of 1 or less posts nothing.
        for (int i2 = 0; i2 < durationCount - 1; i2++) {
            handler.postDelayed(animationRunnable, ((long) i2) * 1000);
        }
    }

    /**
     * Returns null if any step other than the width change throws. The caller then retries on its next tick. Types 1, 2, 3 and
     * any unknown type use the default layout.
     */
    private static Toast createToast(Context context, int type) {
        Toast toastViews = null;
        try {
            toastViews = new Toast(context);
            View toastView = null;
            switch (type) {
                default:
                    // The view under b_b gets string c9p followed by aa6, with every "Launcher" in
                    // aa6 replaced by string ya.
                    toastView = LayoutInflater.from(context).inflate(R.layout.rs, null);
                    TextView applyButton = (TextView) toastView.findViewById(R.id.b_b);
                    String optString = context.getString(R.string.aa6);
                    String applyTips = context.getString(R.string.c9p) + optString.replace("Launcher", context.getString(R.string.ya));
                    applyButton.setText(applyTips);
                    final TextView textView = (TextView) toastView.findViewById(R.id.b_f);
                    final Context actualContext = textView.getContext();
                    textView.setText("");
                    String setDefaultLauncherSetting = actualContext.getString(R.string.aad);
                    // The span covers the six characters of "CHANGE"; if aad lacks that word,
                    // indexOf returns -1, setSpan throws, and createToast() returns null.
                    int indexOf = setDefaultLauncherSetting.indexOf("CHANGE");
                    // Format the text with a custom span for the "CHANGE" keyword
                    SpannableString spannableString = new SpannableString(setDefaultLauncherSetting);
                    Drawable settingIcon = actualContext.getResources().getDrawable(R.drawable.se);
                    // The flag 33 passed with this span is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                    spannableString.setSpan(new ImageSpan(settingIcon) {
                        @Override
                        public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int top, int baseline, int i5, Paint paint) {
                            // Sizes are recomputed on each draw: the drawable is made as wide as
                            // string na measured at 30 dp text, and 30 dp high.
                            int iconSize = DisplayUtils2.dpToPx(30f);
                            int titleSize = DisplayUtils2.dpToPx(16f);
                            String changeText = actualContext.getString(R.string.na);
                            paint.setTextSize((float) iconSize);
                            int changeTextWidth = Math.round(paint.measureText(changeText));
                            getDrawable().setBounds(0, 0, changeTextWidth, iconSize);
                            // count is the font's line height at 30 dp; the bottom argument passed
                            // below, i5 - (i5 - count), equals count, and top is moved down by i5
                            // - count.
                            int count = Math.round(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
                            super.draw(canvas, charSequence, i, i2, f, top + (i5 - count), baseline, i5 - (i5 - count), paint);
                            // The passed paint is left opaque white (-1 is 0xFFFFFFFF) at 16 dp
                            // after this draw.
                            paint.setColor(-1);
                            paint.setTextSize((float) titleSize);
                            int labelWidth = Math.round(paint.measureText(changeText));
                            int labelHeight = Math.round(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
                            // Centres the label on the icon: with an icon width of 120 and a label
                            // width of 64, x is f + 28; y raises the baseline by half the
                            // line-height difference, using integer division.
                            canvas.drawText(changeText, ((float) ((changeTextWidth - labelWidth) / 2)) + f, (float) (baseline - ((count - labelHeight) / 2)), paint);
                        }
                    }, indexOf, indexOf + 6, 33);
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case 4:
                    toastView = LayoutInflater.from(context).inflate(R.layout.rt, null);
                    TextView factoryResetTip = (TextView) toastView.findViewById(R.id.b_e);
                    String resetTip = context.getString(R.string.aao);
                    SpannableString styledSpannableString = new SpannableString(resetTip);
                    String redIPhone = context.getString(R.string.a6p);
                    // Searches for a6p without its first and last characters; a6p needs at least
                    // two characters, or substring throws and the result is null.
                    int redIPhoneIndex = resetTip.indexOf(redIPhone.substring(1, redIPhone.length() - 1));
                    // Index 0 is excluded as well as -1, but an index of 1 still gives a start of
                    // -1, so setSpan throws and the result is null.
                    if (redIPhoneIndex > 0) {
                        int iconSize = DisplayUtils2.dpToPx(40f);
                        AppIconSpan appIconSpan = new AppIconSpan(context, iconSize);
                        // Puts the icon on the single character two positions before the match.
                        styledSpannableString.setSpan(appIconSpan, redIPhoneIndex - 2, redIPhoneIndex - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    factoryResetTip.setText(styledSpannableString);
                    break;
                case 5:
                    toastView = LayoutInflater.from(context).inflate(R.layout.ln, null);
                    break;
                case 6:
                    toastView = LayoutInflater.from(context).inflate(R.layout.lo, null);
                    final TextView backup = (TextView) toastView.findViewById(R.id.ate);
                    final TextView setAsDefault = (TextView) toastView.findViewById(R.id.atf);
                    final TextView hideApp = (TextView) toastView.findViewById(R.id.atg);
                    final TextView moveApp = (TextView) toastView.findViewById(R.id.ati);
                    final TextView uninstall = (TextView) toastView.findViewById(R.id.atk);
                    Resources res = context.getResources();
                    // Backup, set-as-default and uninstall share the aap prefix, while hide and
                    // move use aam and aal.
                    String simple = res.getString(R.string.aap);
                    String hide_app = res.getString(R.string.aam);
                    String move_app = res.getString(R.string.aal);
                    backup.setText(simple + res.getString(R.string.aaj));
                    setAsDefault.setText(simple + res.getString(R.string.aai));
                    hideApp.setText(hide_app + res.getString(R.string.aaf));
                    moveApp.setText(move_app + res.getString(R.string.aah));
                    uninstall.setText(simple + res.getString(R.string.aag));
                    break;
            }
            toastViews.setView(toastView);
            switch (type) {
                case 1:
                    Math.max(toastViews.getView().getHeight(), DisplayUtils2.dpToPx(170.0f));
                    // Only type 1 locks orientation; its toast is centred and moved 30 dp down.
                    OrientationHelper.lockOrientation();
                    toastViews.setGravity(Gravity.CENTER, 0, DisplayUtils2.dpToPx(30.0f));
                    break;
                case 2:
                case 3:
                    toastViews.setGravity(Gravity.BOTTOM, 0, 0);
                    break;
                case 4:
                    toastViews.setGravity(Gravity.TOP, 0, 0);
                    break;
                case 5:
                    toastViews.setGravity(Gravity.CENTER, 0, 0);
                    break;
                case 6:
                    toastViews.setGravity(Gravity.BOTTOM, 0, 0);
                    break;
                // Any type outside 1 to 6 keeps the toast's default gravity.
                default:
                    break;
            }
            // The next line uses reflection to set the window
            // width to MATCH_PARENT, so the toast spans the screen.
            toastViews.setDuration(Toast.LENGTH_LONG);
            // getWindowParams is looked up with no parameter types and invoked with no arguments,
            // and its result is cast to WindowManager.LayoutParams; a failure here leaves the
            // default width.
            try {
                ((WindowManager.LayoutParams) ClassLoaderHelper.getMethod(Toast.class, "getWindowParams", new Class[0]).invoke(toastViews)).width = ViewGroup.LayoutParams.MATCH_PARENT;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            toastViews = null;
        }
        return toastViews;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on the shared handler, from any
     * show() call; the toast is then cancelled and cleared, so the next show() builds a new one.
     */
    public static void cancel() {
        if (animationRunnable != null) {
            handler.removeCallbacksAndMessages(null);
            animationRunnable = null;
        }
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }
}
