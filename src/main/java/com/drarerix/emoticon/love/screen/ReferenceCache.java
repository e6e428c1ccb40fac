/*
 * Process-wide map from integer ids to objects, reached through a lazily created instance.
 * removeObject drops the entry for an id; an id that is absent leaves the map unchanged.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ReferenceCache {

	private static ReferenceCache instance;

	private final Context context;

    private final Map<Integer, Object> objectMap;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ReferenceCache getInstance() {
		if (instance == null) {
			instance = new ReferenceCache();
		}
		return instance;
	}

	public ReferenceCache() {
        objectMap = new HashMap<>();
        context = MainApplication.getAppContext();
	}

	public synchronized void removeObject(final int id) {
        final Object object = objectMap.get(id);
        objectMap.remove(id);
    }

	public static interface CacheListener {
	}
}
