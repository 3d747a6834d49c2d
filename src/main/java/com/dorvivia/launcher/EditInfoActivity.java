/*
 * Lets the user change a launcher item's label and icon, then sends the result out as a broadcast.
 * The editor is opened through startActivity with the item's id, title, bitmap, component and
 * origin, and a null component marks a non-app item. The icon can be reset to the theme or package
 * icon, masked by one of eight template shapes, set on a white base plate, or replaced by an
 * icon-pack icon or a cropped photo. The last two come back through onActivityResult, under
 * request code 16 or under 14 and then 15. tempBitmap holds the base image that templates and the
 * base plate are built from, appIcon shows the latest result, and OK reads its bitmap from
 * appIcon.
 */
package com.dorvivia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.analytics.Analytics;
import com.dorvivia.launcher.desktop.ChangeIconPreference;
import com.dorvivia.launcher.desktop.ChangeIconSelectActivity;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.util.BitmapUtil;
import com.dorvivia.launcher.util.FileUtil;
import com.welrovan.atop.launcher.R;
import com.welrovan.theme.ThemeInfo;
import com.welrovan.theme.ThemeManager;
import com.welrovan.theme.ThemeSelectCallback;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own click, focus and editor-action listener; onCreate registers it on the cancel, OK
 * and reset buttons and on the name field.
 */
public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private ImageView resetIcon;
    private EditText editIconName;
    ImageView appIcon;
    private Button editCancel;
    private Button editOK;
    private RecyclerView templateList;
    /**
     * Raw list of drawable resource ids shared with TemplateListAdapter, which reads its size and
     * entries directly.
     */
    ArrayList mDatas = new ArrayList();
    private CheckBox mCheckBox;
    private CheckBox mAddIconBase;
    private TemplateListAdapter mTemplateListAdapter;
    private boolean isNoCrop = false;
    private boolean isWorkspace = false;
    /**
     * Mirrors the drawer check box and travels with the OK broadcast.
     */
    boolean isApplyInDrawer = false;
    // 是不是重置回来的 (true重置 false有模版回来的)
    boolean isReset = false;
    // 是不是添加底图
    boolean isAddIconBase = false;
    /**
     * Database id of the edited item, sent back with the result and used to read and update the
     * record of a non-app item.
     */
    private long id;
    private String title;
    /**
     * Component of the app being edited; null for non-app items, and onCreate derives itemType
     * from it.
     */
    private ComponentName mComponentName;
    private int itemType; // 0 是App 1其他
    /**
     * Path of the crop output file; it is built when a picture is picked and read back when the
     * crop returns without a Uri.
     */
    private String tempFile;
    private InputMethodManager mInputMethodManager;
    private Toolbar toolbar;
    /**
     * icon is the working bitmap of the current step, tempBitmap the base image that templates and
     * the base plate start from, and tempIconBase the last plated image, which templates use while
     * the base plate box is checked.
     */
    Bitmap icon, tempBitmap, tempIconBase;


    /**
     * Looks up a replacement picture for a non-app item in the current theme's folder. The item's
     * stored intent URI is parsed and its host is mapped first to a type number and then to a PNG
     * name; for example host launcher_setting gives type 1 and the file setting.png. Returns null
     * when the URI has no data or host, when the theme folder or the file is missing, when the
     * host is unknown, or when the URI does not parse.
     */
    private Bitmap getThemeIcon(Context context) {
        Bitmap iconBitmap = null;
        String currentTheme = SettingData.getThemeFileName(context);
        String path = FileUtil.THEME_FILE_PATH + currentTheme;
        File themeFile = new File(path);
        String uri = LauncherModel.queryMyWidgetIconIntent(this, id);
        try {
            Intent intent = Intent.parseUri(uri, 0);
            Uri data = intent.getData();
            if (data == null) return null;
            String host = data.getHost();
            if (host == null) return null;
            if (themeFile.exists()) {
                // Stays -1 for any host not listed, which sends the second switch to its default
                // and clears path.
                int type = -1;
                switch (host) {
                    case "kk_tool_box":
                        type = 2;
                        break;
                    case "kk_picks":
                        type = 3;
                        break;
                    case "usage_data":
                        type = 6;
                        break;
                    case "launcher_custompageview":
                        type = 4;
                        break;
                    case "launcher_setting":
                        type = 1;
                        break;
                    case "apps_manager":
                        type = 5;
                        break;
                    case "theme":
                        type = 0;
                        break;

                }
                switch (type) {
                    case 6:
                        path += "/ic_tool_box_data_usage.png";
                        break;
                    case 5:
                        path += "/ic_tool_box_app_manage.png";
                        break;
                    case 2:
                        path += "/tool_box.png";
                        break;
                    case 3:
                        path += "/app_picks.png";
                        break;
                    case 4:
                        path += "/allapps.png";
                        break;
                    case 1:
                        path += "/setting.png";
                        break;
                    case 0:
                        path += "/desktop_theme.png";
                        break;
                    default:
                        path = null;
                }
                if (path != null) {
                    if (FileUtil.isExistsFile(path)) {
                        BitmapDrawable drawable = new BitmapDrawable(path);
                        iconBitmap = Utilities.createIconBitmap(drawable, context);
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return iconBitmap;
    }

    /**
     * Scales icon to width x height.
     * hScale is width / source width. Each factor is floored at 0.2. For example, 192x192 to 96x96
     * gives 0.5 in both directions, while 100 px to 10 px clamps to 0.2 and gives 20 px.
     */
    static Bitmap scaleBitmap(Bitmap icon, int width, int height) {
        if (icon == null) return null;
        int srcHeight = icon.getHeight();
        int srcWidth = icon.getWidth();
        float hScale = Math.max(0.2f, (float) width / srcWidth);
        float vScale = Math.max(0.2f, (float) height / srcHeight);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(hScale, vScale);
        // Filtering is on, so the resized copy is smoothed; its size is the source size times each
        // factor.
        return Bitmap.createBitmap(icon, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * Opens the editor for one item, and onCreate reads back these same extra keys.
     * FLAG_ACTIVITY_NEW_TASK lets the call come from a context that is not an activity.
     */
    public static void startActivity(Context context, long id, String title, Bitmap iconBitmap, ComponentName componentName, boolean isWorkspace) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", iconBitmap);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", isWorkspace);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Handles the results of the icon sources. Code 14 is the picked image, which is passed on to
     * a square crop; 15 is the crop result, loaded as the new icon; 16 is the icon bytes returned
     * by ChangeIconSelectActivity. A result other than RESULT_OK leaves the icon as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Bitmap newIcon = null;
        if (resultCode == RESULT_OK) {

            if (requestCode == 14) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The file name is built from the current time down to the second, so each
                    // pick writes a new file under the base path.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String basePath = FileUtil.getBasePath();
                    tempFile = basePath + "/launcher_" + sdf.format(new Date()) + ".png";
                    File file = new File(basePath);
                    // The crop writes into this folder, so it is created first when missing.
                    if (!file.exists()) {
                        // noinspection ResultOfMethodCallIgnored
                        file.mkdirs();
                    }
                    if (!isNoCrop) {
                        // Asks a crop activity for a 1:1 crop scaled to app_icon_size on both
                        // sides and written as PNG to tempFile; its result returns as request code
                        // 15.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        int iconSize = (int) getResources().getDimension(R.dimen.app_icon_size);
                        intent.putExtra("outputX", iconSize);
                        intent.putExtra("outputY", iconSize);
                        intent.putExtra("scale", true);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile)));
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                        Utilities.startActivityForResultSafely(this, intent, 15);
                    }
                }
            } else if (requestCode == 15) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        int iconSize = (int) getResources().getDimension(R.dimen.app_icon_size);
                        // When the crop returns a Uri, the picture is read from its path, bounded
                        // to the icon size and resampled. Without a Uri the crop output is taken
                        // from tempFile.
                        if (uri != null) {
                            Bitmap bitmap = BitmapUtil.getBitmap(uri.getPath(), iconSize, iconSize);
                            if (bitmap != null) {
                                newIcon = Utilities.resampleIconBitmap(bitmap, this);
                            }
                        } else {
                            newIcon = BitmapUtil.getBitmap(tempFile);
                        }

                        // A null result from either path, such as an unreadable file, only shows a
                        // toast and keeps the current icon.
                        if (newIcon == null) {
                            Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
                        } else {
                            icon = newIcon;
                            // tempBitmap is set before the base plate box is unchecked, because
                            // the uncheck listener shows tempBitmap; in this order it shows the
                            // new picture, not the old one.
                            tempBitmap = icon;
                            appIcon.setImageBitmap(icon);
                            isAddIconBase = false;
                            if (mAddIconBase.isChecked()) {
                                mAddIconBase.setChecked(false);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (requestCode == 16) {
                if (data != null) {
                    byte[] buffer = data.getByteArrayExtra("package_icon");
                    try {
                        // A missing package_icon extra leaves buffer null; the exception this
                        // raises is swallowed and the icon stays unchanged.
                        icon = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        tempBitmap = icon;
                        appIcon.setImageBitmap(icon);
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) {
                            mAddIconBase.setChecked(false);
                        }
                    } catch (Exception ignored) {

                    }
                }

            }
        }
        // The base class still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so the name field, which
     * gets this callback in onCreate, shows no text selection action bar.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            return false;
        }

        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        public final void onDestroyActionMode(ActionMode actionMode) {
        }

        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }
    };

    /**
     * Handles cancel, OK and the reset button; template cells report through their own listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_cancel:
                EditInfoActivity.this.finish();
                break;
            case R.id.edit_ok:
                // A reset non-app item only closes. Its reset was already written to the database
                // when reset was pressed, so nothing is broadcast.
                if (itemType == 1 && isReset) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("icon_id", id);
                    intent.putExtra("icon_title", editIconName.getText().toString().trim());
                    // The bitmap is attached unless this is a plain reset of an app with no stored
                    // custom icon, in which case no bitmap is sent. mComponentName is read only
                    // when isReset is true, and a reset non-app item has already finished above,
                    // so the component here belongs to an app and is not null.
                    if (!isReset || (ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(), mComponentName.getClassName()) != null)) {
                        Drawable drawable = appIcon.getDrawable();
                        // The bitmap comes straight from a BitmapDrawable or from the current
                        // state of a StateListDrawable; any other drawable type sends null.
                        Bitmap iconBitmap = drawable instanceof BitmapDrawable
                                ? ((BitmapDrawable)drawable).getBitmap()
                                : drawable instanceof android.graphics.drawable.StateListDrawable
                                ? ((BitmapDrawable)drawable.getCurrent()).getBitmap() : null;
                        intent.putExtra("icon_bitmap", iconBitmap);
                    }
                    intent.putExtra("component_name", mComponentName);
                    intent.putExtra("isApplyInDrawer", isApplyInDrawer);
                    intent.putExtra("isReset", isReset);
                    intent.setAction("com.welrovan.atop.launcher_editinfo_action");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The edit leaves as a broadcast with the action set above; this activity does
                    // not store the new title or bitmap itself.
                    EditInfoActivity.this.sendBroadcast(intent);
                    EditInfoActivity.this.finish();
                }
                break;
            case R.id.reset_icon:
                // Set first so OK knows the shown icon is a reset. Unchecking the base plate then
                // fires its listener, which shows tempBitmap until the code below replaces it.
                isReset = true;
                if (mAddIconBase.isChecked()) {
                    mAddIconBase.setChecked(false);
                }
                if (itemType == 0) {

                    try {
                        // For apps, the themed icon from the icon cache is used unless a custom
                        // icon is stored for the component. Either way the label is reloaded from
                        // the package manager and tempBitmap is set, so later templates start from
                        // the reset icon. A package that is not found only logs the exception and
                        // leaves the view as it was.
                        Bitmap themeIcon = LauncherAppState.getInstance().getIconCache().getThemeIconFromIconCache(mComponentName);
                        Object customIcon = ChangeIconPreference.getInstance(this).getValue(mComponentName.getPackageName(), mComponentName.getClassName());
                        if (themeIcon != null && customIcon == null) {
                            appIcon.setImageBitmap(themeIcon);

                            PackageManager pm = getPackageManager();
                            PackageInfo pi = pm.getPackageInfo(mComponentName.getPackageName(), 0);
                            editIconName.setText(pi.applicationInfo.loadLabel(pm));
                            // Puts the cursor after the last character of the restored label.
                            editIconName.setSelection(pi.applicationInfo.loadLabel(pm).length());
                            tempBitmap = themeIcon;
                        } else {

                            PackageManager pm = getPackageManager();
                            PackageInfo pi = pm.getPackageInfo(mComponentName.getPackageName(), 0);
                            editIconName.setText(pi.applicationInfo.loadLabel(pm));
                            editIconName.setSelection(pi.applicationInfo.loadLabel(pm).length());
                            Bitmap iconbitmap = Utilities.createIconBitmap(pi.applicationInfo.loadIcon(pm), getApplicationContext());
                            appIcon.setImageBitmap(iconbitmap);
                            tempBitmap = iconbitmap;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if (itemType == 1) {
                    // For non-app items the icon type is written to the database at once, before
                    // OK, which is why OK only closes after a reset.
                    ContentValues values = new ContentValues();
                    values.put("iconType", 0);
                    LauncherModel.updateItemInDatabaseHelper(this, values, id);
                    // A picture in the current theme's folder comes first; when one is found the
                    // method returns here and the resource lookup below is skipped.
                    Bitmap themeIcon = getThemeIcon(view.getContext());
                    if (themeIcon != null) {
                        appIcon.setImageBitmap(themeIcon);
                        tempBitmap = themeIcon;
                        return;
                    }


                    // Otherwise the item's stored resource name is used. For the themes in the
                    // first check, the first name in replaceName that occurs is swapped for the
                    // entry at the same index in curName, and the break stops after that one swap;
                    // for example a name containing setting gets curName[1] in its place.
                    String themeIconName = LauncherModel.queryMyWidgetIcon(this, id);
                    String[] replaceName = {"desktop_theme", "setting"};
                    String[] curName = {"s8_theme_themes", "s8_theme_launcher_setting"};
                    String theme = SettingData.getThemePackageName(this);
                    if (TextUtils.equals("com.dorvivia.launcher.s8", theme) || TextUtils.equals("com.dorvivia.launcher.s8.unity", theme)) {
                        for (int i = 0; i < 2; i++) {
                            if (themeIconName != null && themeIconName.contains(replaceName[i])) {
                                themeIconName = themeIconName.replace(replaceName[i], curName[i]);
                                break;
                            }
                        }
                    }

                    // The same swap runs for the themes in the second check, with curNameO as the
                    // replacement list.
                    String[] curNameO = {"theme_round_theme", "theme_round_setting"};

                    if (TextUtils.equals("com.dorvivia.launcher.androidO_native", theme) || TextUtils.equals("com.dorvivia.launcher.androidO", theme)) {
                        for (int i = 0; i < 2; i++) {
                            if (themeIconName != null && themeIconName.contains(replaceName[i])) {
                                themeIconName = themeIconName.replace(replaceName[i], curNameO[i]);
                                break;
                            }
                        }
                    }


                    if (themeIconName != null) {
                        // Both type and package are null, so themeIconName must be a full
                        // "package:type/name".
                        int resId = getResources().getIdentifier(themeIconName, null, null);
                        Drawable drawable;
                        // For the themes in the first check, the all-apps button resource is
                        // replaced by a bundled drawable; any other name goes through the icon
                        // cache's full-resolution lookup by resId.
                        if ((TextUtils.equals("com.dorvivia.launcher.s8", SettingData.getThemePackageName(this)) || TextUtils.equals("com.dorvivia.launcher.s8.unity", SettingData.getThemePackageName(this)))
                                && TextUtils.equals(themeIconName, "com.welrovan.gsl:drawable/all_apps_button_icon")) {
                            drawable = getResources().getDrawable(R.drawable.s8_theme_ic_allapps);

                        } else {
                            drawable = LauncherAppState.getInstance().getIconCache().getFullResIcon(getResources(), resId);

                        }
                        appIcon.setImageDrawable(drawable);
                        // icon keeps its previous value when the drawable is neither a
                        // BitmapDrawable nor a StateListDrawable.
                        if (drawable instanceof BitmapDrawable) {
                            icon = ((BitmapDrawable) drawable).getBitmap();
                        } else if (drawable instanceof StateListDrawable) {
                            icon = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                        }
                        // tempBitmap is rebuilt from the new icon at the old tempBitmap size, so
                        // template compositing keeps the same canvas; for example a 144 px
                        // drawable replacing a 192 px icon is scaled by 192 / 144 = 1.33.
                        tempBitmap = scaleBitmap(icon, tempBitmap.getWidth(), tempBitmap.getHeight());
                    }
                }
                break;
        }
    }

    /**
     * Binds the views, reads the extras written by startActivity, and wires the template grid, the
     * two check boxes and the name field. ADJUST_PAN pans the window when the keyboard opens
     * instead of resizing the layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.edit_info_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        resetIcon = (ImageView) findViewById(R.id.reset_icon);
        editIconName = (EditText) findViewById(R.id.edit_icon_name);
        appIcon = (ImageView) findViewById(R.id.info_icon);
        editCancel = (Button) findViewById(R.id.edit_cancel);
        editOK = (Button) findViewById(R.id.edit_ok);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        mAddIconBase = (CheckBox) findViewById(R.id.checkbox2);
        templateList = (RecyclerView) findViewById(R.id.template_list);
        templateList.setLayoutManager(new GridLayoutManager(this, 4));
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        Intent data = getIntent();
        id = data.getLongExtra("icon_id", -1);
        icon = data.getParcelableExtra("icon_bitmap");
        title = data.getStringExtra("icon_title");
        mComponentName = data.getParcelableExtra("component_name");
        isWorkspace = data.getBooleanExtra("launcher_state", false);
        // tempBitmap starts as the passed icon, so the first template or base plate is applied to
        // the original image.
        tempBitmap = icon;
        appIcon.setImageBitmap(icon);

        if (mComponentName == null) {
            itemType = 1;
        } else {
            itemType = 0;
        }
        editIconName.setText(title);

        // The drawer check box is shown only for items opened from the workspace while the app
        // drawer is enabled. When it is hidden, the base plate box gets new layout params with a
        // zero right margin.
        if (!isWorkspace || AppsCustomizePagedView.DISABLE_ALL_APPS) {
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            mAddIconBase.setLayoutParams(params);
        } else {

            mCheckBox.setVisibility(View.VISIBLE);
        }


        // The order fixes what each position does: indexes 0 to 7 are template masks, 8 opens the
        // icon-pack chooser and 9 the photo picker, which is how onItemClick and the adapter's
        // captions treat them.
        mDatas.add(R.drawable.template_1);
        mDatas.add(R.drawable.template_2);
        mDatas.add(R.drawable.template_3);
        mDatas.add(R.drawable.template_4);
        mDatas.add(R.drawable.template_5);
        mDatas.add(R.drawable.template_6);
        mDatas.add(R.drawable.template_7);
        mDatas.add(R.drawable.template_8);
        mDatas.add(R.drawable.icon_pack);
        mDatas.add(R.drawable.select_pic);


        mTemplateListAdapter = new TemplateListAdapter(this);
        templateList.setAdapter(mTemplateListAdapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditInfoActivity.this.finish();
            }
        });
        resetIcon.setOnClickListener(this);

        mTemplateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // 修改图标
                isReset = false;
                // Templates start from the plated image when the base plate box is checked, else
                // from tempBitmap. The result is not stored back into tempBitmap, so picking
                // another template replaces the previous one instead of stacking on it.
                if (position >= 0 && position <= 7) {
                    if (isAddIconBase) {
                        icon = tempIconBase;
                    } else {
                        icon = tempBitmap;
                    }
                    Bitmap baseBitmap = icon;
                    Bitmap template = BitmapFactory.decodeResource(getResources(), (Integer) mDatas.get(position));
                    float[] iconScaleXY = Utilities.getIconScaleXY(icon);
                    int left = 0, top = 0;
                    Bitmap scaledTemplate = null;
                    // If the icon's content fills the bitmap, the template covers it fully.
                    // Otherwise the template is shrunk to the content scale and centred. For
                    // example, 192 px at 0.75 gives 144 px and left = (192 - 144) / 2 = 24. top
                    // is found the same way from the height.
                    if (iconScaleXY[0] == 1f && iconScaleXY[1] == 1f) {
                        scaledTemplate = scaleBitmap(template, icon.getWidth(), icon.getHeight());
                    } else {
                        scaledTemplate = scaleBitmap(template, (int) (baseBitmap.getWidth() * iconScaleXY[0]), (int) (baseBitmap.getHeight() * iconScaleXY[1]));
                        left = (icon.getWidth() - (int) (icon.getWidth() * iconScaleXY[0])) / 2;
                        top = (icon.getHeight() - (int) (icon.getHeight() * iconScaleXY[1])) / 2;
                    }
                    // The output has tempBitmap's size, and src and dst both span that same
                    // rectangle.
                    Bitmap resBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(resBitmap);
                    canvas.drawARGB(0, 0, 0, 0);
                    Paint paint = new Paint();
                    paint.setColor(0xFF424242);
                    paint.setAntiAlias(true);
                    Rect dst = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
                    Rect src = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());

                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    // The template is drawn first as the mask. SRC_IN then keeps the icon's pixels
                    // only where the template has alpha, so the icon takes the template's shape.
                    canvas.drawBitmap(scaledTemplate, left, top, paint);

                    paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(baseBitmap, src, dst, paint);

                    canvas.setBitmap(null);

                    appIcon.setImageBitmap(resBitmap);


                } else if (position == 8) {
                    // 修改图标
                    ThemeManager themeManager = new ThemeManager();
                    themeManager.init();
                    // The callback logs the chosen theme and, for any theme other than the listed
                    // package, opens ChangeIconSelectActivity with its package and app name; the
                    // chosen icon returns as request code 16. Choosing the listed package opens
                    // nothing.
                    themeManager.selectTheme(EditInfoActivity.this, new ThemeSelectCallback() {
                        @Override
                        public final void event(Object theme) {
                            ThemeInfo item = (ThemeInfo)theme;
                            String packageName = item.getPackageName();
                            String appName = item.getAppName();
                            try {
                                // A failure to log is swallowed so it cannot stop the chooser from
                                // opening.
                                Analytics.logEvent(EditInfoActivity.this.getApplicationContext(), "Theme_EditIcon", appName + " " + packageName);
                            } catch (Exception e) {
                            }
                            if (!packageName.equals("com.dorvivia.launcher")) {
                                Intent intent = new Intent(EditInfoActivity.this.getApplicationContext(), ChangeIconSelectActivity.class);
                                intent.putExtra("package_name", item.getPackageName());
                                intent.putExtra("app_name", item.getAppName());
                                EditInfoActivity.this.startActivityForResult(intent, 16);
                            }
                        }
                    });
                } else if (position == 9) {
                    try {
                        Intent photoPickerIntent = new Intent().setType("image/*");
                        // Below KitKat the intent uses GET_CONTENT, from KitKat on PICK. The
                        // chooser's result arrives as request code 14, and any exception while
                        // starting it is ignored.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
                        } else {
                            photoPickerIntent.setAction("android.intent.action.PICK");
                        }
                        Utilities.startActivityForResultSafely(EditInfoActivity.this, Intent.createChooser(photoPickerIntent,
                                EditInfoActivity.this.getString(R.string.select_image)), 14);
                    } catch (Exception e) {

                    }

                }
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isApplyInDrawer = isChecked;
            }
        });
        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);

        mAddIconBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When checked, the shown icon is shrunk to 80% and centred on a white square of
                // the same size; for 192 px, move = (192 - 153.6) / 2 = 19.2, cut to 19, so the
                // icon covers about 19 to 173 px. The plate is kept in tempIconBase for later
                // templates. Unchecking shows tempBitmap again, which drops any template applied
                // over the plate.
                isAddIconBase = isChecked;
                if (isChecked) {
                    Drawable drawable = appIcon.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        icon = ((BitmapDrawable) appIcon.getDrawable()).getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        icon = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    }

                    // Same size and config as the icon, so the plate can replace it in the view
                    // and in template compositing.
                    Bitmap baseBitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), icon.getConfig());

                    // 画底图
                    baseBitmap.eraseColor(0xffffffff);
                    Paint paint = new Paint();
                    paint.setColor(0xFF424242);
                    paint.setAntiAlias(true);

                    final Canvas canvas = new Canvas(baseBitmap);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    canvas.drawARGB(0, 0, 0, 0);
                    // save and restore limit the translate and scale to this one drawBitmap call.
                    canvas.save();
                    float scale = 0.8f;
                    int move = (int) ((icon.getWidth() - icon.getWidth() * scale) / 2.0f);
                    canvas.translate(move, move);
                    canvas.scale(scale, scale);
                    canvas.drawBitmap(icon, 0, 0, paint);
                    canvas.restore();

                    appIcon.setImageBitmap(baseBitmap);
                    tempIconBase = baseBitmap;
                    canvas.setBitmap(null);
                } else {
                    appIcon.setImageBitmap(tempBitmap);
                }
            }
        });
        // Focus opens the keyboard, Done closes it, and the whole name is selected on focus so
        // typing replaces it.
        editIconName.setOnFocusChangeListener(this);
        editIconName.setSelectAllOnFocus(true);
        editIconName.setOnEditorActionListener(this);
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        // Adds word capitalisation and no suggestions to the input type the layout already set.
        editIconName.setInputType(editIconName.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editIconName.setFocusableInTouchMode(true);
    }

    /**
     * Only the Done action is consumed, after the keyboard is hidden; any other action returns
     * false so the field's default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }

    /**
     * Toggles the soft keyboard when the name field gains focus; losing focus does nothing here.
     */
    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
