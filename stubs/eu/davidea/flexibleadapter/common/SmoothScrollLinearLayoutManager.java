/*
 * Stand-in for FlexibleAdapter's SmoothScrollLinearLayoutManager (eu.davidea:flexible-adapter is not
 * served by a registry): a vertical LinearLayoutManager, as the notification cleaner's list uses it.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
