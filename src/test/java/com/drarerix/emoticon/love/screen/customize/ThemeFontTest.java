package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeLocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FontManager gives the theme screen's button the app's semibold face. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFontTest {

    @Test
    public void applyButtonUsesTheSemiboldFace() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button apply = (Button) activity.findViewById(R.id.a34);
        Typeface face = apply.getTypeface();
        assertEquals(shadowOf(Typeface.create("sans-serif-medium", Typeface.NORMAL)).getFontDescription().getFamilyName(),
                shadowOf(face).getFontDescription().getFamilyName());
    }
}
