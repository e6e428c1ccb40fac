/*
 * Lazily created singleton that keeps a set of installed package names. The constructor fills the
 * set from the package manager and registers a broadcast receiver on the application context. That
 * receiver adds names on package-added broadcasts and removes them on package-removed ones unless
 * the package is being replaced. isInstalled answers from the set alone.
 */
package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InstalledPackageMonitor {
    private Set<String> installedPackages = new HashSet<String>();
    public List<PackageInfo> packageInfos;

    private List<Object> listeners;

    private static volatile InstalledPackageMonitor instance = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static InstalledPackageMonitor getInstance() {
        if (instance == null) {
            synchronized (InstalledPackageMonitor.class) {
                if (instance == null) {
                    instance = new InstalledPackageMonitor();
                }
            }
        }
        return instance;
    }

    private InstalledPackageMonitor() {
        try {
            // Any failure while listing packages is swallowed, leaving the set empty until
            // broadcasts add names.
            packageInfos = MainApplication.getAppContext().getPackageManager().getInstalledPackages(0);
            if (packageInfos != null && packageInfos.size() > 0) {
                for (PackageInfo info : packageInfos) {
                    installedPackages.add(info.packageName);
                }
            }
        } catch (Exception e) {
            // ignored.
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry the package as a package: URI, so the filter needs this scheme to
        // match them.
        filter.addDataScheme("package");
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        MainApplication.getAppContext().registerReceiver(receiver, filter);

    }

    public boolean isInstalled(final String packageName) {
        return installedPackages.contains(packageName);
    }

    final class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            String action = arg1.getAction();
            Uri data = arg1.getData();
            // For a package: URI the scheme-specific part is the package name itself.
            String packageName = data.getEncodedSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            // During an update the system sends a removed then an added broadcast with
            // EXTRA_REPLACING set. Removal is skipped when replacing, so the name stays in the set
            // throughout.
            boolean replacing = arg1.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (replacing) {
                    if (listeners != null) {
                        for (Object o : listeners) {
                        }
                    }
                } else {
                    // Only a fresh install adds the name, since a replacement was never removed.
                    installedPackages.add(packageName);
                    if (listeners != null) {
                        for (Object o : listeners) {
                        }
                    }
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    installedPackages.remove(packageName);
                }
                if (listeners != null) {
                    for (Object o : listeners) {
                    }
                }
            }
        }
    }
}
