package com.drarerix.emoticon.love.screen.junkclean;

/**
 * The fast clean (from the junk notification): the junk cleaner's scan, and then all the junk it
 * found is deleted at once, without waiting for the user's choice.
 */
public class JunkCleanAnimationActivity extends JunkCleanActivity {

    @Override
    protected void onScanFinished() {
        cleanSelected();
    }
}
