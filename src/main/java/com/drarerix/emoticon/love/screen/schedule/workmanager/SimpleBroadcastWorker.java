/*
 * Sends an explicit broadcast whose target class name and action both come from the work's input
 * data. Both values must be non-empty; if either is empty, or the class cannot be loaded, the work
 * fails and nothing is sent.
 */
package com.drarerix.emoticon.love.screen.schedule.workmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.AppWorker;
import com.drarerix.emoticon.love.screen.LauncherApplication;

public class SimpleBroadcastWorker extends AppWorker {
    @Override
    public final int doWork() {
        Data inputData = getInputData();
        String className = inputData.getString("data_key_name");
        String action = inputData.getString("data_key_action");
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(action)) {
            try {
                Context context = LauncherApplication.getContext();
                // Class.forName resolves the name at run time, so a renamed or absent receiver
                // class ends in the catch below and yields FAILURE.
                Intent intent = new Intent(context, Class.forName(className));
                intent.setAction(action);
                context.sendBroadcast(intent);
                return WorkResult.SUCCESS;
            } catch (ClassNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
                return WorkResult.FAILURE;
            }
        }
        return WorkResult.FAILURE;
    }
}
