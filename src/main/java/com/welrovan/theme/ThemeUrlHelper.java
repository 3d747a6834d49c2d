package com.welrovan.theme;

import com.dorvivia.launcher.LauncherApplication;
import com.welrovan.atop.launcher.R;

/** Turns a theme's preview path from the store config into a full address on the theme server. */
public final class ThemeUrlHelper {
    private ThemeUrlHelper() {
    }

    public static String toPreviewUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return LauncherApplication.getContext().getString(R.string.server_base_url) + "/theme/" + path;
    }
}
