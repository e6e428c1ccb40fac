/*
 * Keeps the stack of Screen objects and makes their lifecycle calls as screens are shown and
 * removed. show pushes a target over the top screen if canCover allows it. With flag 2 it first
 * exits the top screen and parks the target in pendingTransition until finishPending or
 * popIfCurrent is called with the exited screen. popEntry removes an entry and readies the one
 * below it. Listeners get onShow when a show fills an empty stack (unless flag 4 is set) and
 * onHide when popEntry empties it.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ScreenNavigator {
    /**
     * Called by notifyListeners; ScreenVisibilityTracker adds itself here.
     */
    List<VisibilityListener> listeners = new ArrayList<>(1);
    public ScreenStack stack = new ScreenStack();
    /**
     * Set only by a flag-2 show and cleared once finishPending replays it.
     */
    private PendingTransition pendingTransition;

    // 显示Screen
    // flags：1 清空栈；2 等当前Screen退出后再显示；4 不通知监听器；8 不调用enter
    public final void show(Screen target, int flags, Map<String, Object> extras) {
        Screen current = null;
        boolean wasEmpty = true;
        target.getDescription();
        StackEntry top = stack.peek();
        if (top != null) wasEmpty = false;

        // Flag 2 with a screen on top: the top is popped (which resets it), paused and sent
        // exit(true), and the target is shown later by finishPending. On an empty stack flag 2
        // falls through to an ordinary show.
        if ((flags & 2) != 0 && top != null) {
            stack.pop(); // 弹出顶部Screen
            pendingTransition = new PendingTransition(target, top.screen, flags, extras);
            top.removed = true;
            top.screen.setPaused(true);
            top.screen.exit(true);
        } else {
            // Flag 1 exits and resets every entry, so the target is then tested against no current
            // screen.
            if ((flags & 1) != 0) {
                stack.popAll(false);
                top = null;
            }
            if (top != null) current = top.screen;

            // A refused target is dropped without a push or any lifecycle call.
            if (!target.canCover(current)) {
                // 如果不能覆盖前端目标，则忽略请求
                if (current != null) {
                    current.getDescription();
                }
                target.getDescription();
            } else {
                if (top != null && top.resumed) {
                    top.resumed = false;
                    top.screen.setPaused(false);
                }

                // push calls configure with the extras; prepare and then, unless flag 8 is set,
                // enter run in that order.
                push(target, flags, extras).resumed = true;
                target.prepare();
                boolean animation = (flags & 8) == 0;
                if (animation) {
                    // When the "no.animation" key is present it must hold a Boolean: TRUE makes
                    // enter run without animation, while a missing map or key animates.
                    boolean enter = extras == null ||
                            extras.get("no.animation") == null ||
                            !(Boolean) extras.get("no.animation");
                    target.enter(enter);
                }
                // Listeners hear onShow only when this show filled an empty stack and flag 4 is
                // unset.
                if (wasEmpty && (flags & 4) == 0)
                    notifyListeners(false);
            }
        }
    }

    public final boolean hasPending() {
        return pendingTransition != null;
    }

    // 若挂起切换的前一个Screen为current，则执行该切换
    public final void finishPending(Screen current) {
        if (pendingTransition != null &&
                pendingTransition.previous.equals(current)) {
            // Dropping flag 2 stops the replay from parking again, and adding flag 4 keeps
            // listeners quiet. Example: flags 3 become 5, which still clears the stack.
            int flags = (pendingTransition.flags & ~2) | 4;
            show(pendingTransition.target, flags, pendingTransition.extras);
            pendingTransition = null;
        }
    }

    private StackEntry push(Screen target, int flags, Map<String, Object> extras) {
        StackEntry entry = new StackEntry(target, flags, extras);
        stack.push(entry);
        return entry;
    }

    public final void pauseTop() {
        StackEntry top = stack.peek();
        if (top != null && top.resumed) {
            top.screen.getDescription();
            top.resumed = false;
            top.screen.setPaused(false);
        }
    }

    public final void popIfCurrent(boolean animation, Screen screen) {
        StackEntry top = stack.peek();
        // Matches by description, so any screen whose description equals the top's counts as
        // current.
        if (top != null && TextUtils.equals(
                top.screen.getDescription(),
                screen.getDescription())
        ) {
            popEntry(top, animation);
        } else {
            // A screen that flag 2 took off calls this when its exit is over: the screen waiting
            // for it comes in now.
            finishPending(screen);
        }
    }

    public final void popEntry(StackEntry entry, boolean animate) {
        entry.screen.getDescription();
        // An entry already marked removed, by popAll or an earlier pop, is left alone, so this
        // call does not exit it a second time.
        if (entry.removed) { // 无法移除已删除的条目
            entry.screen.getDescription();
        } else {
            stack.remove(entry);
            entry.removed = true;

            if (entry.resumed) {
                entry.resumed = false;
                entry.screen.setPaused(true);
            }

            entry.screen.exit(animate);

            // 准备未恢复的顶部Screen
            StackEntry top = stack.peek();
            if (top != null && !top.resumed) {
                top.resumed = true;
                top.screen.prepare();
            }

            // 栈为空时通知监听器
            if (top == null) {
                notifyListeners(true);
            }
        }
    }

    public final Screen getCurrent() {
        StackEntry top = stack.peek();
        return top == null ? null : top.screen;
    }

    public final boolean isEmpty() {
        return stack.peek() == null;
    }

    public final void notifyListeners(boolean hidden) {
        if (listeners.size() > 0) {
            if (hidden) {
                for (VisibilityListener listener : listeners) {
                    listener.onHide();
                }
            } else {
                for (VisibilityListener listener : listeners) {
                    listener.onShow();
                }
            }
        }
    }

    interface VisibilityListener {
        void onShow();

        void onHide();
    }

    /**
     * A parked flag-2 request: the target to show, the screen whose exit it waits for, and the
     * original flags and extras.
     */
    static final class PendingTransition {
        Screen target;
        Screen previous;
        int flags;
        Map<String, Object> extras;

        PendingTransition(Screen target, Screen previous, int flags, Map<String, Object> extras) {
            this.target = target;
            this.previous = previous;
            this.flags = flags;
            this.extras = extras;
        }
    }
}
