package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CategoryItemView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ThemeListAdapter3;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeCategoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category card of the customize centre opens the category's online themes, in its order. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCategoryTest {

    private static JSONObject theme(String name, int updateId) throws Exception {
        return new JSONObject().put("Name", name).put("Boutique", false).put("UpdateId", updateId)
                .put("PreviewImages", new JSONArray().put("http://127.0.0.1/p/" + name + ".jpg"));
    }

    private static CategoryItemView findCategoryView(View view) {
        if (view instanceof CategoryItemView) {
            return (CategoryItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CategoryItemView found = findCategoryView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView findList(View view, Class<?> adapterClass) {
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), adapterClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void categoryCardListsTheCategoryThemesInItsOrder() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Themes", new JSONObject()
                .put("TopThemeId", 3)
                .put("ThemeList", new JSONArray().put("com.themelab.launcher.love")
                        .put("com.themelab.launcher.sea").put("com.themelab.launcher.rain"))
                .put("OnlineDescriptions", new JSONObject()
                        .put("com.themelab.launcher.love", theme("Love", 1))
                        .put("com.themelab.launcher.sea", theme("Sea", 2))
                        .put("com.themelab.launcher.rain", theme("Rain", 3)))
                .put("Categories", new JSONArray().put(new JSONObject().put("Identifier", "romance")
                        .put("Name", "Romance").put("Themes", new JSONArray()
                                .put("com.themelab.launcher.love").put("com.themelab.launcher.rain"))))));
        Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get()
                .onBind(new Intent(CustomizeService.class.getName()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);

        CustomizeActivity centre = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 0)).setup().get();
        ((ViewPager) centre.findViewById(R.id.b3g)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        CategoryItemView card = findCategoryView(centre.findViewById(R.id.b3g));
        assertNotNull(card);
        card.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeCategoryActivity.class.getName(), intent.getComponent().getClassName());

        ThemeCategoryActivity activity = Robolectric.buildActivity(ThemeCategoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.a37);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Sea is not in the category; the category's order beats the newest-first catalog order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) list.getChildAt(0).findViewById(R.id.pq)).getText().toString());
        assertEquals("Rain", ((TextView) list.getChildAt(1).findViewById(R.id.pq)).getText().toString());
    }

    @Test
    public void newPageListsTheUnlockedThemeWhenANewerOneWaits() throws Exception {
        // Top id 1 unlocks only Love, fewer than the page of 2, while Sea (2) is newer.
        RemoteConfig.setConfig(new JSONObject().put("Themes", new JSONObject()
                .put("TopThemeId", 1)
                .put("ThemeList", new JSONArray().put("com.themelab.launcher.love").put("com.themelab.launcher.sea"))
                .put("OnlineDescriptions", new JSONObject()
                        .put("com.themelab.launcher.love", theme("Love", 1))
                        .put("com.themelab.launcher.sea", theme("Sea", 2)))));
        Application app = RuntimeEnvironment.getApplication();
        CustomizeActivity centre = Robolectric.buildActivity(CustomizeActivity.class,
                CustomizeActivity.createIntent(app, "Test", 0)).setup().get();
        ((ViewPager) centre.findViewById(R.id.b3g)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = findList(centre.findViewById(R.id.b3g), ThemeListAdapter3.class);
        assertNotNull(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Love and the page's footer
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) list.getChildAt(0).findViewById(R.id.pq)).getText().toString());
    }
}
