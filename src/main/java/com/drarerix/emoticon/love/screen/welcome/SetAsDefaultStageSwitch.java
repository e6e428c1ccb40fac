package com.drarerix.emoticon.love.screen.welcome;

/**
 * The case each CommonSetAsDefaultLayout.Stage falls under in CommonWelcome.setShowing, indexed by
 * stage - 1: 1 the intro page, 2 the try-again page, 5 and 6 the first and the second attempt
 * waiting in the system's home chooser.
 */
final class SetAsDefaultStageSwitch {
    static final int[] cases = new int[CommonSetAsDefaultLayout.Stage.getValues().length];

    static {
        cases[CommonSetAsDefaultLayout.Stage.INTRO - 1] = 1;
        cases[CommonSetAsDefaultLayout.Stage.TRY - 1] = 2;
        cases[CommonSetAsDefaultLayout.Stage.SUCCESS - 1] = 3;
        cases[CommonSetAsDefaultLayout.Stage.FAILED - 1] = 4;
        cases[CommonSetAsDefaultLayout.Stage.DEFAULT_OFF - 1] = 5;
        cases[CommonSetAsDefaultLayout.Stage.DEFAULT_ON - 1] = 6;
    }

    private SetAsDefaultStageSwitch() {
    }
}
