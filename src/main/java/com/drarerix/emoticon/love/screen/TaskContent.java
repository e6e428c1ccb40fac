package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

/**
 * The content the server gave for one task of a session: its test and content ids and the content.
 */
public final class TaskContent {
    public final String task;
    public final String testId;
    public final String contentId;
    public final JSONObject content;

    public TaskContent(String task, String testId, String contentId, JSONObject content) {
        this.task = task;
        this.testId = testId;
        this.contentId = contentId;
        this.content = content;
    }
}
