package com.drarerix.emoticon.love.screen;

/**
 * Reads presenter.rule when it runs, not at construction, so the rule must be set by then.
 */
final class CancelToastRunnable implements Runnable {
    // 提示展示器
    private final TipPresenter presenter;

    /**
     * 构造一个 CancelToastRunnable 实例
     *
     * @param present 提示展示器
     */
    CancelToastRunnable(TipPresenter present) {
        this.presenter = present;
    }

    /**
     * 执行时调用提示展示器对应规则的 onDismiss 方法
     */
    @Override
    public final void run() {
        // Same body as RetryToastRunnable and NudgeToastRunnable.
        this.presenter.rule.onDismiss();
    }
}
