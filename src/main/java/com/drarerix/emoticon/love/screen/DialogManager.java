package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps which named dialogs are showing, so that a dialog shown while others are up is reported
 * as a conflict.
 */
public final class DialogManager {
    private static final Set<String> showing = new LinkedHashSet<>();

    /** Told when a dialog shows while others are showing. */
    public interface ConflictListener {
        void onDialogConflict(String dialogWillShow, List dialogsShowing);
    }

    public interface DialogDisplayConflictReporter {
        void report(String currentDialogName, List<String> showingDialogs);
    }

    private DialogManager() {
    }

    private static synchronized List<String> others(String name) {
        List<String> list = new ArrayList<>(showing);
        list.remove(name);
        return list;
    }

    /** Records that the dialog name shows; listener hears of the dialogs already showing. */
    public static void register(String name, ConflictListener listener) {
        List<String> others = others(name);
        if (!others.isEmpty() && listener != null) {
            listener.onDialogConflict(name, others);
        }
        synchronized (DialogManager.class) {
            showing.add(name);
        }
    }

    public static void show(String name, DialogDisplayConflictReporter reporter) {
        List<String> others = others(name);
        if (!others.isEmpty() && reporter != null) {
            reporter.report(name, others);
        }
        synchronized (DialogManager.class) {
            showing.add(name);
        }
    }

    public static synchronized void unregister(String name) {
        showing.remove(name);
    }

    public static synchronized boolean isShowing(String name) {
        return showing.contains(name);
    }
}
