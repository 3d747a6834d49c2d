/*
 * Builds and shows the grid of themes the user has: built-in entries picked by a settings value,
 * installed icon packs found through launcher theme intents, downloaded themes read from a JSON
 * config and checked on disk, and DIY themes kept in shared preferences. loadThemes fills three
 * shared collections together: themeList in display order, positionMap from package name to list
 * index, and installedApps with the installed packs' application infos. onShow loads only while
 * needsReload is true and clears it after the first load, while onRefresh reloads every time.
 * Tapping an entry opens an option dialog, and applyTheme moves the current mark and applies the
 * chosen entry, broadcasting downloaded and DIY themes and handing other entries to a delayed
 * ThemeApplyRunnable.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvivia.launcher.LauncherApplication;
import com.dorvivia.launcher.Utilities;
import com.dorvivia.launcher.diytheme.util.DIYUtils;
import com.dorvivia.launcher.service.UploadIconPackService;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.AppUtil;
import com.charging.util.EventLogger;
import com.welrovan.atop.launcher.R;
import com.welrovan.theme.ThemeUrlHelper;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ThemeFiles;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.lib.ch.ChargingVersionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab view listing the user's themes; it is its own grid item listener, so taps reach onItemClick
 * with the index into themeList.
 */
public class MineThemeTabView extends TabView implements AdapterView.OnItemClickListener {
    public static String ACTION_INSTALLED_THEME = "action_installed_theme";

    /**
     * Created and shown by applyTheme for a non-current entry; dismissAndRefresh closes it, with a
     * null check for the case where nothing has been applied yet.
     */
    private ProgressDialog progressDialog;

    private GridView gridView;
    /**
     * Raw-typed list of ThemeInfo entries in display order; loadThemes clears and refills it in
     * place, so the same list object is kept across loads.
     */
    List themeList;
    /**
     * Package name to index in themeList; applyTheme reads it to find the entry whose current mark
     * must be cleared. Built-in, installed and downloaded entries are mapped, DIY entries are not.
     */
    HashMap positionMap;
    /**
     * When true, applyWallpaperFromTheme finds the wallpaper resource but does not set it.
     */
    boolean wallpaperLocked = false;

    /**
     * ApplicationInfo of each installed pack, one per package; uploadInstalledIcons removes the
     * packs already uploaded and sends the rest to the upload service.
     */
    private ArrayList installedApps;

    /**
     * True until the first onShow load; onClear also sets it to false.
     */
    private boolean needsReload = true;

    /**
     * Package of the applied theme, compared with each entry's package to set isCurrent;
     * setCurrentPackage replaces null with this app's own package name.
     */
    String currentPackage;
    Context context;

    private ThemeGridAdapter adapter;

    /**
     * Each constructor keeps the context and inflates the layout into this view; the grid inside
     * it is looked up later, in onInitView.
     */
    public MineThemeTabView(Context context) {
        super(context);
        this.context = context;
        inflateView();
    }

    public MineThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateView();
    }

    public MineThemeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    /**
     * Appends the packs that answer one launcher intent, skipping any package name already in the
     * list. A pack that answers several intents therefore appears once, and its ApplicationInfo is
     * queued for icon upload only once. Each position is the entry's index in the list.
     */
    private void addThemes(PackageManager pm, List<ResolveInfo> infos) {
        boolean contains;
        for (int i = 0; i < infos.size(); i++) {
            ResolveInfo info = infos.get(i);
            ThemeInfo ti = new ThemeInfo();
            ti.packageName = info.activityInfo.packageName;
            ti.name = info.activityInfo.loadLabel(pm).toString();
            ti.isCurrent = isCurrentPackage(ti.packageName);
            // Taken before the duplicate check; when the entry is then added, this equals the
            // index it takes.
            ti.position = themeList.size();
            contains = false;
            for (Object aThemeList : themeList) {
                ThemeInfo item = (ThemeInfo) aThemeList;
                if (TextUtils.equals(item.packageName, ti.packageName)) {
                    // already in the list
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                installedApps.add(info.activityInfo.applicationInfo);
            }
        }
    }

    /**
     * TextUtils.equals accepts nulls, so while currentPackage is still null every entry with a
     * package name compares as not current.
     */
    private boolean isCurrentPackage(String pkg) {
        return TextUtils.equals(pkg, currentPackage);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view.
     */
    private void inflateView() {
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Builds the list in a fixed order: built-in entries, installed packs, downloaded themes
     * sorted by ThemeComparator, then DIY themes. Each mapped position is the list size at the
     * moment the entry is added, so it matches the list index; for example with init type 6 the
     * list starts with Android P at 0 and native at 1, and the first installed pack gets 2.
     */
    private void loadThemes() {
        // Each collection is cleared in place when it exists and created on the first load
        // otherwise.
        if (themeList != null) {
            themeList.clear();
        } else {
            themeList = new ArrayList();
        }

        if (installedApps != null) {
            installedApps.clear();
        } else {
            installedApps = new ArrayList();
        }

        if (positionMap == null) {
            positionMap = new HashMap();
        } else {
            positionMap.clear();
        }

        ThemeInfo ti;
        // The settings value picks the built-in entries that lead the list; each of the cases 0 to
        // 6 ends with the native entry, and any other value adds no built-in entry.
        switch (SettingData.getThemeTabInitType(context)) {
            // Without IS_KK_LAUNCHER this case gives androidL at 0, teardrop at 1, square at 2
            // and, through the fall-through into case 0, native at 3; with the flag the S8 unity
            // and iOS entries take 1 and 2 and the rest move down by two.
            case 1:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_O_theme);
                ti.packageName = "com.dorvivia.launcher.androidL";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                if (Utilities.IS_KK_LAUNCHER) {
                    ti = new ThemeInfo();
                    ti.name = context.getString(R.string.android_S8_theme);
                    ti.packageName = "com.dorvivia.launcher.s8.unity";
                    ti.isCurrent = isCurrentPackage(ti.packageName);
                    ti.position = themeList.size();
                    themeList.add(ti);
                    positionMap.put(ti.packageName, ti.position);

                    ti = new ThemeInfo();
                    ti.name = context.getString(R.string.android_ios_n_theme);
                    ti.packageName = "com.dorvivia.launcher.ios";
                    ti.isCurrent = isCurrentPackage(ti.packageName);
                    ti.position = themeList.size();
                    themeList.add(ti);
                    positionMap.put(ti.packageName, ti.position);
                }
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_teardrop_theme);
                ti.packageName = "com.dorvivia.launcher.teardrop";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_square_theme);
                ti.packageName = "com.dorvivia.launcher.square";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                // falls through: the native theme is listed last
            case 0:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                break;
            // Six entries: the three androidO variants are split by teardrop and square, giving
            // androidO 0, round 1, teardrop 2, square 3, androidO_native 4 and native 5.
            case 2:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_O_theme);
                ti.packageName = "com.dorvivia.launcher.androidO";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_O_theme_round);
                ti.packageName = "com.dorvivia.launcher.androidO_round";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_teardrop_theme);
                ti.packageName = "com.dorvivia.launcher.teardrop";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_square_theme);
                ti.packageName = "com.dorvivia.launcher.square";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_O_theme_native);
                ti.packageName = "com.dorvivia.launcher.androidO_native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                break;
            case 3:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_S8_theme);
                ti.packageName = "com.dorvivia.launcher.s8";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_S8_theme_unity);
                ti.packageName = "com.dorvivia.launcher.s8.unity";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_teardrop_theme);
                ti.packageName = "com.dorvivia.launcher.teardrop";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_square_theme);
                ti.packageName = "com.dorvivia.launcher.square";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                break;
            // Here the iOS entry leads the list, ahead of androidL.
            case 4:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_ios_theme);
                ti.packageName = "com.dorvivia.launcher.ios";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_O_theme);
                ti.packageName = "com.dorvivia.launcher.androidL";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_teardrop_theme);
                ti.packageName = "com.dorvivia.launcher.teardrop";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_square_theme);
                ti.packageName = "com.dorvivia.launcher.square";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                break;
            case 5:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_shape_theme);
                ti.packageName = "com.dorvivia.launcher.colortheme";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_teardrop_theme);
                ti.packageName = "com.dorvivia.launcher.teardrop";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_square_theme);
                ti.packageName = "com.dorvivia.launcher.square";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                break;
            case 6:
                ti = new ThemeInfo();
                ti.name = context.getString(R.string.android_p_theme);
                ti.packageName = "com.dorvivia.launcher.androidP";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);

                ti = new ThemeInfo();
                ti.name = context.getString(R.string.native_theme);
                ti.packageName = "native";
                ti.isCurrent = isCurrentPackage(ti.packageName);
                ti.position = themeList.size();
                themeList.add(ti);
                positionMap.put(ti.packageName, ti.position);
                break;
            default:
                break;
        }
        // The five intent queries run in this order, and a package that answers several of them
        // keeps the place of its first match.
        try {
            PackageManager pm = context.getPackageManager();

            addThemes(pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            addThemes(pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            // OPPO themes
            addThemes(pm, pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            addThemes(pm, pm.queryIntentActivities(intent, 0));

            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory("com.anddoes.launcher.THEME");
            addThemes(pm, pm.queryIntentActivities(intent1, 0));

        } catch (Exception ex) {
            // An exception in any query skips the queries after it, while entries already added
            // stay; an OutOfMemoryError is caught and logged the same way.
            EventLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
        } catch (OutOfMemoryError e) {
            EventLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
        }

        // the downloaded themes
        String jsonData = null;
        // When the config cannot be fetched or is null, both the downloaded and the DIY sections
        // are skipped.
        try {
            jsonData = ThemeConfigService.getThemeConfig();
        } catch (Exception e) {
        }

        if (jsonData != null) {
            int i;
            // Downloaded entries are gathered here first so they can be sorted before being
            // appended to themeList.
            List<ThemeInfo> list = new ArrayList<ThemeInfo>();
            try {
                JSONObject config = new JSONObject(jsonData);
                JSONArray themes = config.getJSONArray("themes");
                // A missing or empty "theme_preview" or "category_name" array leaves the preview or
                // category unset. Any other parse error ends the loop; themes collected before the
                // error are still added below.
                for (i = 0; i < themes.length(); i++) {
                    JSONObject themeJson = themes.getJSONObject(i);
                    ti = new ThemeInfo();
                    ti.name = themeJson.optString("theme_name");
                    // The file checked below is this directory string followed directly by the
                    // name, with no separator added in between.
                    ti.fileDir = ThemeFiles.themeDir;
                    ti.themeId = themeJson.optInt("theme_id");
                    ti.likeCount = themeJson.optInt("theme_like");
                    ti.previewUrls.clear();
                    JSONArray values = themeJson.optJSONArray("theme_preview");
                    for (int j = 0; values != null && j < values.length(); j++) {
                        String url = ThemeUrlHelper.toPreviewUrl(values.getString(j));
                        ti.previewUrls.add(url);
                    }
                    if (!ti.previewUrls.isEmpty()) {
                        ti.previewUrl = (String) ti.previewUrls.get(0);
                    }
                    ti.categoryNames.clear();
                    values = themeJson.optJSONArray("category_name");
                    for (int k = 0; values != null && k < values.length(); k++) {
                        ti.categoryNames.add(values.getString(k));
                    }
                    if (!ti.categoryNames.isEmpty()) {
                        ti.category = (String) ti.categoryNames.get(0);
                    }
                    ti.zipUrl = themeJson.optString("zip_url");
                    // isDownloaded sends the entry down the broadcast path in applyTheme.
                    ti.isDownloaded = true;
                    ti.packageName = "com.welrovan.theme." + ti.name;
                    ti.isCurrent = isCurrentPackage(ti.packageName);
                    // The prefix "com.welrovan.theme." is 19 characters long, so this gives back
                    // the theme name. For example, "Blue" becomes package
                    // "com.welrovan.theme.Blue" and is looked up as file "Blue" in the theme
                    // directory.
                    String fileName = ti.packageName.substring(19);
                    File file = new File(ti.fileDir + fileName);
                    // Config entries without a matching file on disk are left out; for those kept,
                    // the file's modification time is stored on the entry.
                    if (file.exists()) {
                        ti.lastModified = file.lastModified();
                        list.add(ti);
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Each sorted entry's map value is the index it is about to take in themeList.
                Collections.sort(list, new ThemeComparator(this));
                for (i = 0; i < list.size(); i++) {
                    positionMap.put(list.get(i).packageName, themeList.size());
                    ti = list.get(i);
                    themeList.add(ti);
                }
                list.clear();

                // Every value in the diy_theme preferences file is read as a theme name, and only
                // names whose local DIY files exist are added. All of them share one package name
                // and get no positionMap entry; a value that is not a string throws inside this
                // try and ends the DIY loop.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
                Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
                Log.e("TAG", "遍历map的方法   " + map.size());
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    ThemeInfo diyTheme = new ThemeInfo();
                    diyTheme.name = entry.getValue();
                    if (DIYUtils.checkLocalDIYThemeExists(diyTheme.name)) {
                        diyTheme.isDownloaded = true;
                        diyTheme.packageName = "com.dorvivia.launcher.androidDIY";
                        themeList.add(diyTheme);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The null check covers calls made before onShow has created the adapter.
     */
    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends an apply step: closes the progress dialog if one was shown and redraws the grid so the
     * moved current mark appears.
     */
    final void dismissAndRefresh() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        notifyAdapter();
    }

    /**
     * Runs only when ChargingVersionService.isSendAppClick allows it and Wi-Fi is connected.
     */
    private void uploadInstalledIcons() {
        if (ChargingVersionService.isSendAppClick(context)
                && AppUtil.isWifiConnected(context)) {

            // leaves out the packs already uploaded
            SharedPreferences pref = context.getSharedPreferences(
                    "upload_icon_pack", Context.MODE_PRIVATE);
            // The stored value is a run of package names, each followed by ';'.
            String uploadApps = pref.getString("pref_apps_uploaded", "");
            if (installedApps != null && !installedApps.isEmpty()) {
                for (Iterator iterator = installedApps.iterator(); iterator.hasNext(); ) {
                    ApplicationInfo info = (ApplicationInfo) iterator.next();
                    // Matches by substring; for example, with "a.b;x.y;" stored, package "x.y" is
                    // found as "x.y;" and is removed from installedApps itself, so the field keeps
                    // only packs not yet uploaded.
                    if (uploadApps.contains(info.packageName + ";")) {
                        iterator.remove();
                    }
                }
            }
            // The service starts only when at least one pack is left after the filter.
            if (installedApps != null && !installedApps.isEmpty()) {
                Intent intent = new Intent(context.getApplicationContext(),
                        UploadIconPackService.class);
                Bundle uploadData = new Bundle();
                uploadData.putParcelableArrayList(
                        "key_upload_data", installedApps);
                intent.putExtra("extra_upload_data", uploadData);
                context.startService(intent);
            }
        }
    }

    /**
     * Loading, adapter creation and the upload happen only while needsReload is true; any previous
     * adapter gets onShow before it is replaced.
     */
    @Override
    protected final void onShow() {
        super.onShow();
        if (needsReload) {
            loadThemes();
            if (adapter != null) {
                adapter.onShow();
            }
            // A new adapter is built on each load here, over the same themeList object.
            adapter = new ThemeGridAdapter(context, themeList);
            gridView.setAdapter(adapter);
            uploadInstalledIcons();
            needsReload = false;
        }
    }

    /**
     * Does nothing for the current entry. For any other entry it shows a progress dialog first;
     * the downloaded path calls dismissAndRefresh at once when the theme has no wallpaper, and the
     * other path posts ThemeApplyRunnable.
     */
    public final void applyTheme(int position) {
        ThemeInfo ti = (ThemeInfo) themeList.get(position);
        if (!ti.isCurrent) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context
                    .getString(R.string.applying_theme));
            progressDialog.show();
            // Only downloaded and DIY entries are applied in this branch. The entry to unmark is
            // looked up through positionMap. When currentPackage has no entry there, as for a DIY
            // theme, every entry is unmarked instead.
            if (ti.isDownloaded) {
                //apply theme
                if (positionMap.get(currentPackage) != null) {
                    ((ThemeInfo) themeList.get((Integer) positionMap.get(currentPackage))).isCurrent = false;
                } else {
                    for (Object item : themeList) {
                        ((ThemeInfo) item).isCurrent = false;
                    }
                }
                // currentPackage changes before the broadcast, so later isCurrentPackage checks
                // and the next positionMap lookup use the new theme.
                currentPackage = ti.packageName;
                ti.isCurrent = true;

                String fileName = ti.packageName;
                if (ti.name.contains("DIY_")) {
                    fileName = ti.name;
                } else {
                    // This strips the same 19-character "com.welrovan.theme." prefix that
                    // loadThemes adds to downloaded themes. Names containing "DIY_" are used as
                    // the file name unchanged.
                    fileName = fileName.substring(19);
                }
                // The broadcast carries the file name, package and display name of the theme to
                // apply.
                Intent intent = new Intent("com.welrovan.atop.launcher.ACTION_APPLY_THEME");
                intent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                intent.putExtra("EXTRA_THEME_PKG", ti.packageName);
                intent.putExtra("EXTRA_THEME_NAME", ti.name);
                context.sendBroadcast(intent);

                // The wallpaper folder is the theme name with all spaces removed; for example
                // "Blue Sky" is looked up at themeDir + "BlueSky/wallpaper.jpg".
                String assetPath = ti.name.replace(" ","");
                assetPath = assetPath.trim();

                String wallpaperPath = ThemeFiles.themeDir
                        + assetPath + "/wallpaper.jpg";
                if (ThemeFiles.fileExists(wallpaperPath)) {
                    // The wallpaper is set off the main thread, on the shared AsyncTask thread
                    // pool.
                    new ThemeWallpaperTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath);
                } else {//no wallpaper
                    dismissAndRefresh();
                }
                EventLogger.logEvent(context, "ui_theme_apply_para", ti.name);
            } else {
                // Built-in and installed entries are applied 100 ms later by ThemeApplyRunnable,
                // which gets this view and the list index.
                postDelayed(
                        new ThemeApplyRunnable(this, position), 100);
            }
        }
    }

    /**
     * Finds the grid and registers this view for taps; positionMap is also created here, before
     * the first load.
     */
    @Override
    protected final void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        positionMap = new HashMap();
    }

    /**
     * A null name falls back to this app's own package name here, but the superclass still
     * receives the original, possibly null, value.
     */
    @Override
    public final void setCurrentPackage(String packageName) {
        currentPackage = packageName;
        if (currentPackage == null) {
            currentPackage = context.getPackageName();
        }
        super.setCurrentPackage(packageName);
    }

    /**
     * Reloads without checking needsReload and redraws the existing adapter instead of creating
     * one.
     */
    @Override
    public final void onRefresh() {
        loadThemes();
        notifyAdapter();
        uploadInstalledIcons();
    }

    /**
     * Reads the string resource theme_wallpaper from the theme package, uses its value as a
     * drawable name in that package, and sets the drawable as wallpaper. Returns true only when
     * both lookups find a resource and wallpaperLocked is false; any exception returns false.
     */
    protected final boolean applyWallpaperFromTheme(String pkgName) {

        try {
            // The package context gives access to the theme app's resources; a package that is not
            // installed throws and ends in the catch.
            Context themeContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = themeContext.getResources();

            String resString = "theme_wallpaper";
            int resId = res.getIdentifier(resString, "string", pkgName);
            if (resId > 0) {
                String wallID = res.getString(resId);
                resId = res.getIdentifier(wallID, "drawable", pkgName);
                if (resId > 0 && !wallpaperLocked) {
                    AppUtil.setWallpaperByResId(LauncherApplication.getContext(), res, resId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Empties the collections in place and clears needsReload, so a later onShow does not reload
     * them while onRefresh still does.
     */
    @Override
    protected final void onClear() {
        super.onClear();
        needsReload = false;
        adapter.onShow();
        themeList.clear();
        positionMap.clear();
        installedApps.clear();
    }

    /**
     * The option list always holds apply, share and rate. Uninstall is added for any package other
     * than this app, native and the fixed set of built-in theme names. ThemeOptionClickListener
     * gets the index, name, package and dialog to act on the choice.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        ThemeChooseDialog  selectDialog = new ThemeChooseDialog(context);
        // the tapped entry opens its option dialog
        String themePackage = ((ThemeInfo) themeList.get(index)).packageName;
        String themeName = ((ThemeInfo) themeList.get(index)).name;
        ListView lv = new ListView(context);
        List<String> list = new ArrayList<>();

        list.add(context.getString(R.string.theme_apply));
        list.add(context.getString(R.string.theme_share));
        list.add(context.getString(R.string.theme_rate));
        // built-in themes and the launcher itself cannot be uninstalled
        boolean needUninstall = !TextUtils.equals(context.getPackageName(), themePackage)
                && !(TextUtils.equals("native", themePackage)
                || TextUtils.equals("com.dorvivia.launcher", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.androidL", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.androidO", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.androidO_native", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.androidO_round", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.teardrop", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.square", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.s8", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.s8.unity", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.ios", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.colortheme", themePackage)
                || TextUtils.equals("com.dorvivia.launcher.androidP", themePackage));
        if (needUninstall) {
            list.add(context.getString(R.string.theme_uninstall));
        }
        ThemeOptionAdapter adapter = new ThemeOptionAdapter(context, list);
        lv.setAdapter(adapter);
        selectDialog.setListView(lv);
        // The list's layout params are read after the dialog has taken the list, and their width
        // is then set from a dimension resource.
        android.view.ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
        layoutParams.width  = (int)getResources().getDimension(R.dimen.theme_install_choose_list_wigth);

        lv.setOnItemClickListener(new ThemeOptionClickListener(this,index,themeName, themePackage,selectDialog));
        selectDialog.show();


        // The tapped index is logged as a ThemeStore event.
        EventLogger.logEvent(context, "ThemeStore", "installedTab_clickPosition: " + index);

    }


}
