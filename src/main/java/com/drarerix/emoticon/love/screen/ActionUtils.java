/*
 * Holds static helpers used by the launcher screens: contact, SMS and dial intents, bitmap loading
 * from a content URI, listing and launching installed apps, a URL test, an animated switch between
 * views, and Java-style unescaping. The intent helpers each check that some activity can handle
 * the intent before starting it, so nothing is started when no handler exists. switchView keeps
 * the shown index in a static field, so every caller shares one current view. unescapeJava is the
 * public entry point, and it feeds a StringWriter through the private unescape state machine.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Patterns;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public final class ActionUtils {
    /**
     * Index of the view that switchView last made visible; it starts at 0 and is shared by every
     * call in the process.
     */
    private static int currentIndex = 0;
    public static final Uri CONTENT_URI;
    public static final String[] PROJECTION;

    static {
        CONTENT_URI = ContactsContract.Data.CONTENT_URI;
        PROJECTION = new String[]{"_id", "lookup", "display_name", "mimetype", "data1", "contact_id", "photo_id", "photo_thumb_uri"};
    }

    public static void openContact(Context context, long id) {
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(contactUri);
        // resolveActivity returns null when no app handles the intent; skipping the start then
        // avoids an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void sendSms(Context context, String phone) {
        // The "smsto:" scheme with SENDTO opens a messaging app addressed to the number without
        // sending anything itself.
        Uri smsUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent("android.intent.action.SENDTO", smsUri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void dial(Context context, String phone) {
        Uri dialUri = Uri.parse("tel:" + phone);
        // DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL", dialUri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null on any failure: an unparsable or unreachable URI, a decode error, or a stream
     * that could not be opened. decodeStream also yields null for data that is not an image.
     */
    static Bitmap loadBitmap(Context context, String uri) {
        Bitmap bitmap;
        try {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    static List<LauncherActivityInfo> loadApps() {
        // Lists launcher activities for the current user only, using the application context so no
        // Activity reference is held.
        UserHandleCompat config = UserHandleCompat.current();
        Context context = MainApplication.getAppContext();
        return LauncherAppsCompat.getInstance(context).getActivityList(null, config);
    }

    static void launchApp(String packageName) {
        PackageInfo packageInfo;
        // A package that is not installed lands in the catch, leaves packageInfo null and makes
        // the method return without launching anything.
        try {
            packageInfo = MainApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            packageInfo = null;
        }
        if (packageInfo != null) {
            Intent launchIntent = new Intent("android.intent.action.MAIN", null);
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            launchIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> apps = MainApplication.getAppContext().getPackageManager().queryIntentActivities(launchIntent, 0);
            // When a package exposes several launcher activities, only the first one returned by
            // the package manager is started.
            ResolveInfo app = apps.isEmpty() ? null : apps.get(0);
            if (app != null) {
                String className = app.activityInfo.packageName;
                String name = app.activityInfo.name;
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setComponent(new ComponentName(className, name));
                // FLAG_ACTIVITY_NEW_TASK is needed to start from the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // RESET_TASK_IF_NEEDED brings an existing task of the app back to its root state,
                // as the launcher normally does.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                ActivityLauncher.launch(MainApplication.getAppContext(), intent);
            }
        }
    }

    /**
     * Returns true only for text of two or more characters that, after quotes are stripped, is not
     * a web URL. Text shorter than two characters always gives false, so "a" counts as a URL for
     * callers. For example, "hello world" gives true and "\"example.com\"" gives false.
     */
    public static boolean isNotWebUrl(String text) {
        if (text.length() >= 2) {
            if (!Patterns.WEB_URL.matcher(text.replace("\"", "")).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cross-fades from the current view to views[to]: the old one shrinks and fades to 0 while the
     * new one grows from 0 to 1, both over 300 ms. For example, with currentIndex 0,
     * switchView(views, 2) animates view 0 out and view 2 in, then hides views 0 and 1. A call
     * with the index already shown does nothing.
     */
    public static void switchView(final View[] views, final int to) {
        if (currentIndex != to) {
            final int finalFrom = currentIndex;
            // The index is updated before the animation runs, so a second call during the
            // animation starts from the new target rather than from the old view.
            currentIndex = to;
            views[finalFrom].setAlpha(1.0f);
            views[finalFrom].setScaleX(1.0f);
            views[finalFrom].setScaleY(1.0f);
            // Both views must be visible while they animate; the outgoing one is hidden only when
            // the animation ends.
            views[finalFrom].setVisibility(View.VISIBLE);
            views[to].setAlpha(0.0f);
            views[to].setScaleX(0.0f);
            views[to].setScaleY(0.0f);
            views[to].setVisibility(View.VISIBLE);

            final ObjectAnimator fromAnimation = ObjectAnimator.ofPropertyValuesHolder(views[finalFrom], new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{0.0f}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{0.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{0.0f})});
            fromAnimation.setInterpolator(new DecelerateInterpolator());
            fromAnimation.setDuration(300);

            final ObjectAnimator toAnimation = ObjectAnimator.ofPropertyValuesHolder(views[to], new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f})});
            toAnimation.setInterpolator(new DecelerateInterpolator());
            toAnimation.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{fromAnimation, toAnimation});
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // If a later switch has moved back to finalFrom before this animation ends,
                    // the hiding is skipped so the view now being shown stays visible.
                    if (currentIndex != finalFrom) {
                        views[finalFrom].setVisibility(View.INVISIBLE);
                        views[to].setVisibility(View.VISIBLE);
                        // The loop covers indices 0 to 2, so views must hold at least three
                        // entries.
                        for (int i = 0; i < 3; i++) {
                            if (i != finalFrom
                                    && i != to) {
                                views[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Returns null for null input. A StringWriter does not throw IOException in practice, so the
     * catch only satisfies the checked signature of unescape.
     */
    public static String unescapeJava(String s) {
        if (s == null) {
            return null;
        }
        try {
            StringWriter out = new StringWriter(s.length());
            unescape(out, s);
            return out.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void unescape(Writer out, String str) throws IOException {
        if (str != null) {
            int sz = str.length();
            StringBuilder unicode = new StringBuilder(4);
            boolean hadSlash = false;
            boolean inUnicode = false;
            for (int i = 0; i < sz; i++) {
                char ch = str.charAt(i);
                if (inUnicode) {
                    unicode.append(ch);
                    if (unicode.length() == 4) {
                        try {
                            // Non-hex digits make parseInt throw, which is rethrown unchecked and
                            // names the collected digits.
                            out.write((char) Integer.parseInt(unicode.toString(), 16));
                            unicode.setLength(0);
                            inUnicode = false;
                            hadSlash = false;
                        } catch (NumberFormatException nfe) {
                            throw new RuntimeException("Unable to parse unicode value: " + unicode, nfe);
                        }
                    }
                } else if (hadSlash) {
                    hadSlash = false;
                    switch (ch) {
                        case '\"':
                            out.write(34);
                            break;
                        case '\'':
                            out.write(39);
                            break;
                        case '\\':
                            out.write(92);
                            break;
                        case 'b':
                            out.write(8);
                            break;
                        case 'f':
                            out.write(12);
                            break;
                        case 'n':
                            out.write(10);
                            break;
                        case 'r':
                            out.write(13);
                            break;
                        case 't':
                            out.write(9);
                            break;
                        case 'u':
                            inUnicode = true;
                            break;
                        default:
                            out.write(ch);
                            break;
                    }
                } else if (ch == '\\') {
                    hadSlash = true;
                } else {
                    out.write(ch);
                }
            }
            // A lone backslash at the very end has no following character, so it is written as a
            // literal backslash. Hex digits still being collected when the string ends are not
            // written.
            if (hadSlash) {
                out.write(92);
            }
        }
    }
}
