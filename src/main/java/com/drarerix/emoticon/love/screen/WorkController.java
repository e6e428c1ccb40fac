package com.drarerix.emoticon.love.screen;

import java.util.UUID;

/**
 * Schedules workers.
 */
public interface WorkController {
    void enqueue(WorkRequest request);

    /** Work under a unique name: policy says what happens while work of that name is pending. */
    WorkContinuation beginUniqueWork(String uniqueName, UniqueWorkPolicy policy, WorkRequest request);

    void cancelWorkById(UUID id);

    void cancelAllWorkByTag(String tag);
}
