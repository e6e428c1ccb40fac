package com.drarerix.emoticon.love.screen;

/**
 * Reads presenter.rule when it runs, not at construction, so the rule must be set by then.
 */
final class RetryToastRunnable implements Runnable {
    private final TipPresenter presenter;

    /**
     * 构造一个 RetryToastRunnable 实例。
     *
     * @param present 提示展示器
     */
    RetryToastRunnable(TipPresenter present) {
        this.presenter = present;
    }

    /**
     * 调用 {@link TipPresenter} 中提示对应规则的 {@link GuideRule#onDismiss()} 方法。
     */
    @Override
    public final void run() {
        // Same body as CancelToastRunnable and NudgeToastRunnable.
        this.presenter.rule.onDismiss();
    }
}
