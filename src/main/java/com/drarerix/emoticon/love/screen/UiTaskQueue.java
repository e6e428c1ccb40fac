/*
 * Persists launcher UI tasks, which add shortcuts to a folder or to a desktop screen, as a
 * comma-separated string in preferences. It replays them when a launcher exists and the queue is
 * not paused. addTask appends the task's describe() text and then flushes at once if it can; pause
 * holds tasks back until resume flushes them against the given launcher. Flushing parses every
 * entry back into a task, applies one chosen task first with different flags from the rest, and
 * then clears the stored list.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;

import java.util.ArrayList;
import java.util.List;

public final class UiTaskQueue {

    /**
     * Static, so pausing covers the whole process; it only gates the automatic flush in addTask.
     */
    private static boolean paused = false;

    public static void addTask(UiTask task) {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

        // Tasks are saved before any attempt to run them, so a task added while paused or with no
        // created launcher waits in preferences for a later flush.
        String tasks = prefs.getString("pending.ui.update.tasks", "");

        // Adding a task described as desktop|p|2 to stored text auto_category|q|5 gives
        // auto_category|q|5,desktop|p|2; payloads therefore must contain no comma or pipe.
        String newTasks = tasks.isEmpty() ? task.describe() : tasks + "," + task.describe();

        prefs.putString("pending.ui.update.tasks", newTasks);

        Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;

        // A null created launcher is treated as destroyed, and the task then waits for a later
        // addTask or resume.
        boolean destroyed = launcher == null;

        if (!paused && !destroyed) {
            flushPending(launcher);
        }
    }

    public static void pause() {
        paused = true;
    }

    public static void resume(Launcher launcher) {
        paused = false;
        // Flushes whatever is pending, even if nothing was added while paused.
        flushPending(launcher);
    }

    private static void flushPending(Launcher launcher) {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

        // Splitting the empty default yields one empty string, which the isEmpty check drops, so
        // an empty store gives no tasks.
        String[] split = prefs.getString("pending.ui.update.tasks", "").split(",");

        List<UiTask> tasks = new ArrayList<>();

        for (String s : split) {
            if (!s.isEmpty()) {
                tasks.add(UiTask.parse(s));
            }
        }

        // The loop keeps the last available task in list order, so with two available tasks the
        // later one wins.
        UiTask task = null;
        boolean first = false;
        for (UiTask t : tasks) {
            if (t.isAvailable()) {
                task = t;
            }

            // Set once any auto-category task is pending
            first = t.getType() == UiTaskType.AUTO_CATEGORY || first;
        }

        // The chosen task may show the theme prompt and always binds quietly with theme reload.
        if (task != null) {
            task.applyTask(launcher, false, true, true);
        }

        // Every other task skips the theme prompt and binds non-quietly unless its own payload is
        // current; reloadTheme is true for all of them once any folder task is in the list.
        for (UiTask t : tasks) {
            if (t != task) {
                t.applyTask(launcher, true, false, first);
            }
        }

        // The store is emptied after the tasks are applied, so a flushed task is not replayed by a
        // later flush.
        clearPending();
    }

    private static void clearPending() {
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        prefs.putString("pending.ui.update.tasks", "");
    }

    /**
     * Base for stored tasks: subclass constructors set type, and describe, parse and UiTaskType
     * labels must agree so that stored text round-trips.
     */
    public static abstract class UiTask {

        protected String payload;
        protected UiTaskType type;

        public UiTask(String payload) {
            this.payload = payload;
        }

        public final UiTaskType getType() {
            return type;
        }

        /**
         * A task is available when CurrentUserHolder.isCurrentUser accepts its payload.
         */
        public final boolean isAvailable() {
            return CurrentUserHolder.isCurrentUser(payload);
        }

        /**
         * Parses type|payload|id; for example desktop|p|2 gives a DesktopShortcutTask for screen
         * 2, and auto_category|p|7 gives a FolderShortcutTask for folder 7. Any field count other
         * than three throws, and a non-numeric id throws NumberFormatException.
         */
        public static UiTask parse(String s) {
            String[] split = s.split("\\|");

            if (split.length != 3) {
                throw new IllegalArgumentException("Wrong task format.");
            }

            if (TextUtils.equals(split[0], UiTaskType.AUTO_CATEGORY.toString())) {
                return new FolderShortcutTask(split[1], Long.parseLong(split[2]));
            } else if (TextUtils.equals(split[0], UiTaskType.DESKTOP.toString())) {
                return new DesktopShortcutTask(split[1], Integer.parseInt(split[2]));
            }

            // Unknown type labels return null rather than throwing.
            return null;
        }

        /**
         * Runs a task outside the queue: it may show the theme prompt, and it binds with quietly
         * and reloadTheme false unless the payload is current.
         */
        public final void execute(Launcher launcher) {
            applyTask(launcher, false, false, false);
        }

        protected final void applyTask(Launcher launcher, boolean skipTheme, boolean quietly, boolean reloadTheme) {
            // When the payload is current, binding is forced quiet and with theme reload whatever
            // flags the caller passed.
            boolean forQuietlyRun = CurrentUserHolder.isCurrentUser(payload);

            if (forQuietlyRun && !skipTheme) {
                ThemeInfo3 currentTheme = AppConfig2.getInstance().themeHolder.current;

                // The prompt is skipped only when a current theme exists and its package name
                // equals the payload.
                boolean apply = currentTheme == null
                        || !TextUtils.equals(payload, currentTheme.packageName);

                if (apply) {
                    // Posted to the UI handler, so the guide appears after this call returns and
                    // after bind has been called.
                    UiHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            GuideManager.getInstance()
                                    .show(launcher, GuideManager.GuideType.APPLY_THEME, payload, null);
                        }
                    });
                }
            }

            bind(launcher, forQuietlyRun || quietly, forQuietlyRun || reloadTheme);
        }

        protected abstract void bind(Launcher launcher, boolean quietly, boolean reloadTheme);

        public abstract String describe();
    }

    /**
     * Labels are what toString returns and form the first field of each stored task, so renaming
     * one breaks parsing of tasks already saved.
     */
    public enum UiTaskType {
        AUTO_CATEGORY("auto_category"),
        DESKTOP("desktop");

        private String label;

        UiTaskType(String label) {
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    /**
     * Adds the activities listed for its payload to the folder identified by folderId.
     */
    public static final class FolderShortcutTask extends UiTask {

        private long folderId;

        public FolderShortcutTask(String payload, long folderId) {
            super(payload);
            type = UiTaskType.AUTO_CATEGORY;
            this.folderId = folderId;
        }

        @Override
        protected final void bind(final Launcher launcher, final boolean quietly, boolean reloadTheme) {
            LauncherAppsCompat compat = LauncherAppsCompat.getInstance(launcher);

            ComponentInfo info = ComponentInfo.getDefault();

            List<LauncherActivityInfo> activityInfos = compat.getActivityList(payload, info);

            final List<ItemInfo> items = new ArrayList<>(activityInfos.size());

            for (LauncherActivityInfo activityInfo : activityInfos) {
                items.add(ItemInfo.fromActivityInfo(activityInfo, launcher));
            }

            // Items are built on the calling thread; if no folder has this id, nothing is added.
            final FolderInfo folder = DesktopModel.getFolder(folderId);

            if (folder != null) {
                // Folder changes are posted to the UI thread, and each item gets container -1
                // before folder.add.
                UiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        for (ItemInfo item : items) {
                            new StringBuilder("Add shortcut ")
                                    .append((Object) item.title)
                                    .append(" to folder ")
                                    .append((Object) folder.title);
                            item.container = -1;

                            folder.add(item);
                        }

                        // Outside quiet mode only the first item goes to addItemToFolder; an empty
                        // list skips the call.
                        if (items.size() > 0 && !quietly) {
                            launcher.addItemToFolder(items.get(0), folder);
                        }
                    }
                });
            }
        }

        @Override
        public final String describe() {
            // Uses the same three-field layout that parse reads back, e.g. auto_category|p|7.
            return type.toString() + "|" + payload + "|" + folderId;
        }
    }

    /**
     * Adds the activities listed for its payload to desktop screen `screen` through the launcher's
     * model.
     */
    public static final class DesktopShortcutTask extends UiTask {

        /**
         * The -1 default is overwritten by the only constructor.
         */
        private int screen = -1;

        public DesktopShortcutTask(String payload, int screen) {
            super(payload);
            type = UiTaskType.DESKTOP;
            this.screen = screen;
        }

        @Override
        protected final void bind(Launcher launcher, boolean quietly, boolean reloadTheme) {
            LauncherAppsCompat compat = LauncherAppsCompat.getInstance(launcher);

            ComponentInfo info = ComponentInfo.getDefault();

            List<LauncherActivityInfo> activityInfos = compat.getActivityList(payload, info);

            List<ItemInfo> items = new ArrayList<>(activityInfos.size());

            DesktopModel model = launcher.model;

            SharedFolder sharedFolder = launcher.folder;

            if (sharedFolder != null) {
                sharedFolder.getCurrentPageFolderInfo();
            }

            for (LauncherActivityInfo activityInfo : activityInfos) {
                ItemInfo item = ItemInfo.fromActivityInfo(activityInfo, launcher);

                boolean isGuest = !CurrentUserHolder.getCurrentUser().equals(item.user);
                // Flag 16 receives true exactly when the item's user differs from the current
                // user.
                item.setFlag(16, isGuest);

                items.add(item);
            }

            if (items.size() > 0) {
                new StringBuilder("Ready to add and bind: ")
                        .append((Object) items.get(0).title)
                        .append(", shortcuts count: ")
                        .append(items.size())
                        .append(", quietly: ")
                        .append(reloadTheme)
                        .append(" isRemovePromotion = false isInFolder = false index = -1 rank = -1");
            }

            // The model receives the negation of reloadTheme, so the queue's chosen task, which
            // reloads the theme, passes false.
            model.addItems(launcher, items, screen, !reloadTheme, null);

            // After adding, a background job built from the same model and item list is queued.
            DesktopModel.runInBackground(new DesktopModel$22(model, items));
        }

        @Override
        public final String describe() {
            return type.toString() + "|" + payload + "|" + screen;
        }
    }
}
