package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;

import com.drarerix.emoticon.love.screen.schedule.workmanager.SimpleBroadcastWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class WorkControllerTest {
    public static class Target extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private static List<Intent> broadcastsAfter(Application app, int count) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().size() < count; i++) {
            Thread.sleep(20);
        }
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void scheduledWorkerRunsWhenItsDelayHasPassed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkControllerImpl.initialize(app, new WorkConfig.Builder().build());
        Data data = new Data.Builder()
                .putString("data_key_name", Target.class.getName())
                .putString("data_key_action", "test.ACTION_DUE")
                .build();
        WorkRequestConfig config = new WorkRequestConfig(SimpleBroadcastWorker.class).setInterval(10, TimeUnit.MINUTES);
        config.inputData = data;
        OneTimeWork work = config.buildOneTimeRequest();
        WorkControllerImpl.getInstance().enqueue(work);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(broadcastsAfter(app, 1).isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        List<Intent> sent = broadcastsAfter(app, 1);
        assertEquals(1, sent.size());
        assertEquals("test.ACTION_DUE", sent.get(0).getAction());
        assertEquals(Target.class.getName(), sent.get(0).getComponent().getClassName());
        for (int i = 0; i < 100 && WorkControllerImpl.getInstance().isPending(work.id); i++) {
            Thread.sleep(20);
        }
        assertFalse(WorkControllerImpl.getInstance().isPending(work.id));
    }

    @Test
    public void keptUniqueWorkIsNotReplacedAndCancelledWorkNeverRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkControllerImpl.initialize(app, new WorkConfig.Builder().build());
        WorkController controller = WorkControllerImpl.getInstance();
        Data data = new Data.Builder()
                .putString("data_key_name", Target.class.getName())
                .putString("data_key_action", "test.ACTION_CANCELLED")
                .build();
        OneTimeWork first = (OneTimeWork) new OneTimeWork.Builder(SimpleBroadcastWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).setInputData(data).build();
        OneTimeWork second = (OneTimeWork) new OneTimeWork.Builder(SimpleBroadcastWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).setInputData(data).build();
        controller.beginUniqueWork("unique", UniqueWorkPolicy.KEEP, first).enqueue();
        controller.beginUniqueWork("unique", UniqueWorkPolicy.KEEP, second).enqueue();
        assertTrue(WorkControllerImpl.getInstance().isPending(first.id));
        assertFalse(WorkControllerImpl.getInstance().isPending(second.id));

        controller.cancelWorkById(first.id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertTrue(broadcastsAfter(app, 1).isEmpty());
    }
}
