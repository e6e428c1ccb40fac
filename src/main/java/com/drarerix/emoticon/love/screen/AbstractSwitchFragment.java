/*
 * Fragment base whose subclasses must report through isActive whether they are active.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Fragment;

public abstract class AbstractSwitchFragment extends Fragment {

    public abstract boolean isActive();
}
