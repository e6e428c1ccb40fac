/*
 * Filters a fixed app list against a typed query and reports the matching component keys through a
 * Handler. searchAsync scores every app on the calling thread, then posts the result so the
 * listener runs on the handler's looper. cancelPending drops results still queued once the text
 * becomes empty, and subclasses supply the scoring through matchScore.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * search component.
 */
public abstract class AppSearchBase {

    protected final List<AppInfo> apps;
	protected final Handler handler;
    /**
     * Splits on runs of whitespace, Java space characters or the literal '|'; for example "foo
     * bar" yields "foo" and "bar".
     */
    protected static final Pattern SPACE_PATTERN = Pattern.compile("[\\s|\\p{javaSpaceChar}]+");

    public AppSearchBase(List<AppInfo> items) {
        this.apps = items;
		// The Handler binds to the looper of the thread that constructs this object.
		this.handler = new Handler();
	}

    /**
     * A score above zero counts as a match; the keywords are already lowercased.
     */
    public abstract int matchScore(CharSequence label, String[] keywords);

	public final void cancelPending(boolean isTextEmpty) {
		if (isTextEmpty) {
			handler.removeCallbacksAndMessages(null);
        }
	}

	public final void searchAsync(final String query, final AllAppsViewController.AllAppsViewListener listener) {
		// A null query is answered at once on the calling thread, with an empty query and no
		// results.
		if (query == null) {
			listener.onSearchResults("", new ArrayList<AppEntry2>(0));
			return;
		}

		final ArrayList<AppEntry2> result = filterApps(query);

		handler.post(new Runnable() {
			@Override
            public void run() {
                listener.onSearchResults(query, result);
            }
		});
	}

	protected ArrayList<AppEntry2> filterApps(String query) {
		String lowerCase = query.toLowerCase();
        String[] keywords = SPACE_PATTERN.split(lowerCase);
		ArrayList<AppEntry2> result = new ArrayList<>();
        for (AppInfo app : apps) {
            if (matchScore(app.label, keywords) > 0) {
                result.add(app.getComponentKey());
            }
        }
		return result;
	}
}
