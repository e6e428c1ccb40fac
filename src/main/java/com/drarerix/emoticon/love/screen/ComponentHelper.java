package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

/** Components of installed apps. */
public final class ComponentHelper {
    private ComponentHelper() {
    }

    /**
     * The activity that opens the package from the launcher (its icon's component); a package with
     * none gives a component with an empty class name. user null is the current user, the only one
     * this launcher shows.
     */
    public static ComponentName fromPackageName(String packageName, UserHandle user) {
        Intent launch = MainApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null && launch.getComponent() != null) {
            return launch.getComponent();
        }
        return new ComponentName(packageName, "");
    }
}
