package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;

import com.dorvivia.launcher.setting.data.SettingData;

/**
 * The themes screen: the installed-themes tab, with the applied theme marked. A theme applied there reaches the
 * launcher through ACTION_APPLY_THEME.
 */
public class ThemeStoreActivity extends Activity {
    MineThemeTabView mTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTab = new MineThemeTabView(this);
        setContentView(mTab);
        mTab.onInitView(savedInstanceState);
        mTab.setCurrentPackage(SettingData.getThemePackageName(this));
        mTab.onShow();
    }
}
