/*
 * Holds one promotion entry read from a config map and checks its required fields, throwing
 * PromotionConfig.ConfigException when the icon, the package name or the display name is empty.
 * IconSource sorts the icon string into a packaged drawable or a URI and turns it back into a Uri
 * when asked.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public final class PromotionItem {
    public String background;
    public String banner;
    public String displayName;
    public IconSource icon;
    public String iconStyle;
    public String packageName;
    public String shortDescription;

    public static final class IconSource {
        public int type;
        private String source;

        private IconSource(String source) throws PromotionConfig.ConfigException {
            if (TextUtils.isEmpty(source)) {
                throw new PromotionConfig.ConfigException("No icon resource configured");
            }
            if (source.startsWith("drawable://")) {
                this.type = 0;
            } else {
                this.type = 1;
            }
            this.source = source;
        }

        public final Uri getUri() {
            switch (this.type) {
                case 0:
                    Context context = MainApplication.getAppContext();
                    String packageName = context.getPackageName();
                    String resourceName = this.source.replace("drawable://", "");
                    return Uri.parse("android.resource://" + packageName + "/" + context.getResources().getIdentifier(resourceName, "drawable", packageName));
                case 1:
                    return Uri.parse(this.source);
                default:
                    return null;
            }
        }
    }

    PromotionItem(Map<String, ?> item) throws PromotionConfig.ConfigException {
        this.packageName = MapUtils.getString(item, "PackageName");
        this.displayName = MapUtils.getString(item, "DisplayName");
        this.shortDescription = MapUtils.getString(item, "ShortDescription");
        // The icon is checked before the package and display names, so an entry missing several
        // fields reports the missing icon first.
        this.icon = new IconSource(MapUtils.getString(item, "Icon"));
        this.iconStyle = MapUtils.getString(item, "IconIstyle");
        this.banner = MapUtils.getString(item, "Banner");
        this.background = MapUtils.getString(item, "Background");
        if (TextUtils.isEmpty(this.packageName)) {
            throw new PromotionConfig.ConfigException("No package name configured");
        } else if (TextUtils.isEmpty(this.displayName)) {
            throw new PromotionConfig.ConfigException("No display name configured");
        }
    }
}
