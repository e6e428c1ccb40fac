package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.boost.plus.BoostPlusActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostPlusTest {

    private static ActivityManager.RunningAppProcessInfo process(String packageName, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        return info;
    }

    @Test
    public void listsRunningAppsAndStopsTheChosenOnes() throws Exception {
        ToolsTestSupport.install("com.example.mail");
        ToolsTestSupport.install("com.example.game");
        ActivityManager am = (ActivityManager) ToolsTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(ToolsTestSupport.app().getPackageName(), 1));
        processes.add(process("com.example.mail", 2));
        processes.add(process("com.example.game", 3));
        shadowOf(am).setProcesses(processes);

        BoostPlusActivity activity = Robolectric.buildActivity(BoostPlusActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.tools_list);
        ToolsTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);

        // only the game is stopped
        JunkItem mail = (JunkItem) list.getAdapter().getItem(0);
        if (!"com.example.mail".equals(mail.getPackageName())) {
            mail = (JunkItem) list.getAdapter().getItem(1);
        }
        mail.selected = false;
        activity.findViewById(R.id.tools_list_button).performClick();
        ToolsTestSupport.waitFor(activity::isFinishing);

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(ResultPageActivity.EXTRA_COUNT, 0));
    }
}
