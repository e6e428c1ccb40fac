/*
 * Abstract Fragment subclass that adds no members of its own.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
