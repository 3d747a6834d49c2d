/*
 * Runs on IntentService's worker thread, one intent at a time: it reads the ApplicationInfo list
 * from the bundle extra, sends each package's name and label to the upload URL, and appends the
 * package to the "pref_apps_uploaded" string whenever the reply is non-empty.
 */
package com.dorvivia.launcher.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnotia.net.StatsHelper;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports the installed icon packs to the theme server (<server_base_url>/iconpack/upload), one
 * package a request; each one the server answers is recorded as "pkg;" in the prefs
 * "upload_icon_pack"/"pref_apps_uploaded" and not sent again.
 */
public class UploadIconPackService extends IntentService {
    public UploadIconPackService() {
        super("UploadIconPackService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent, bundle or list ends the work before any request is made.
        Bundle data = intent == null ? null : intent.getBundleExtra("extra_upload_data");
        ArrayList<ApplicationInfo> apps = data == null ? null : data.<ApplicationInfo>getParcelableArrayList("key_upload_data");
        if (apps == null) {
            return;
        }
        SharedPreferences pref = getSharedPreferences("upload_icon_pack", Context.MODE_PRIVATE);
        String url = getString(R.string.server_base_url) + "/iconpack/upload";
        for (ApplicationInfo info : apps) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("package_name", info.packageName);
            params.put("label", String.valueOf(info.loadLabel(getPackageManager())));
            // A null or empty reply counts as failure, and that package is not recorded.
            if (!TextUtils.isEmpty(new StatsHelper().requestWithParamsRetry(url, params, null))) {
                // The whole string is read and rewritten for each package: "" becomes "a;", then
                // "a;b;".
                pref.edit().putString("pref_apps_uploaded", pref.getString("pref_apps_uploaded", "") + info.packageName + ";").apply();
            }
        }
    }
}
