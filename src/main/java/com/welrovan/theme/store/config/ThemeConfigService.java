package com.welrovan.theme.store.config;

import com.welrovan.theme.store.util.ThemeFiles;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The theme store's config as last saved beside the downloaded themes (themeDir/theme_config.json):
 * {"themes":[{theme_name, theme_id, theme_like, theme_preview[], category_name[], zip_url}]}.
 */
public final class ThemeConfigService {
    private ThemeConfigService() {
    }

    /** Throws when no config has been saved yet. */
    public static String getThemeConfig() throws Exception {
        return new String(Files.readAllBytes(new File(ThemeFiles.themeDir, "theme_config.json").toPath()), StandardCharsets.UTF_8);
    }
}
