/*
 * Hosts the app drawer as a FrameLayout. After inflation it wires the search bar, voice button,
 * drop-down menu, A–Z ruler, gift box and, for non-prime users, a banner ad, and it forwards
 * launcher transition callbacks to the paged app view it contains. onFinishInflate must run before
 * most other methods, because they use the views it looks up (mTabsContainer, mAppsCustomizePane,
 * mContent) without null checks. onLauncherTransitionPrepare sets the transition flags and
 * onLauncherTransitionEnd clears them; reset and the touch handlers read them. Menu choices write
 * SettingData values and then refresh the paged view and the ruler. shouldContainerScroll uses the
 * current page's scroll state to decide whether a drag should move the whole drawer container.
 */
package com.dorvivia.launcher;

import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.preference.Preference;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.dorvivia.ad.BannerAdContainerView;
import com.dorvivia.analytics.Analytics;
import com.dorvivia.blurfilter.BlurFilter;
import com.dorvivia.launcher.allapps.AllAppsRecyclerView;
import com.dorvivia.launcher.dialog.MaterialDialog;
import com.dorvivia.launcher.locker.UnlockPatternActivity;
import com.dorvivia.launcher.setting.data.SettingData;
import com.dorvivia.launcher.setting.pref.DrawerSortingPrefActivity;
import com.dorvivia.launcher.setting.sub.MaterialListPreference;
import com.dorvivia.launcher.util.AppUtil;
import com.dorvivia.launcher.util.UsageStaUtil;
import com.dorvivia.launcher.widget.RulerView;
import com.dorvivia.launcher.widget.SimpleDropDownAdapter;
import com.dorvivia.launcher.widget.SimpleSpinner;
import com.dorvivia.lottery.LotteryActivity;
import com.dorvivia.ripple.layout.OnRippleCompleteListener;
import com.dorvivia.ripple.layout.RippleView;
import com.example.search.SearchActivity;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;

/**
 * Container for the tabbed content view in all apps.
 */
public class AppsCustomizeTabHost extends FrameLayout implements View.OnClickListener,Insettable,
        LauncherTransitionable, SimpleSpinner.OnDropDownListener {

    /**
     * The insets last passed to setInsets. The same values are also applied to the content,
     * navigation bar and status bar margins and heights there.
     */
    public final Rect mInsets = new Rect();

    /**
     * Loaded from the drawer setting in onFinishInflate and changed through setmIsHideMenu. While
     * true, showTabBar keeps the tab bar GONE.
     */
    private boolean mIsHideMenu;
    SimpleSpinner mMenuButton;
    /**
     * Sort style as stored by SettingData.getAppsSort. The sort dialog maps 0 alphabetical, 1
     * newest install, 2 earliest install, 4 most used and 5 own edit order. The ruler is shown
     * only for 0.
     */
    protected int mSortStyle;
    public LinearLayout mContent;
    public ViewGroup mTabsContainer;
    /**
     * Quick A–Z bar setting, reloaded in onWindowVisible. refreshShowRulerView needs both this and
     * sort style 0 before it shows the ruler.
     */
    protected boolean mIsEnableAZ;
    /**
     * Navigation-bar background view. It is looked up only in setInsets, so it stays null until
     * insets arrive, which is why the transition code checks it for null.
     */
    protected View mNavBar;
    public View mStatusBarBg;
    private ViewGroup mGiftBoxContainer;
    private ImageView mGiftBox;
    View mDismissButtonView;
    private ImageView mEditBackIcon;
    private TextView mEditContent;
    FrameLayout mAnimationBuffer;
    AppsCustomizePagedView mAppsCustomizePane;
    public RulerView mRulerView;
    View mAppsCustomizeBg;
    /**
     * Color drawable installed on mAppsCustomizeBg by setBackgroundAlpha. Once it is non-null,
     * setBackgroundAlpha returns at once. The blur branch never creates it, so
     * setRevealDrawableColor does nothing in blur mode.
     */
    ColorDrawable mAppsCustomizeBgDrawable;
    /**
     * Run from onMeasure once the paged view reports a positive page content width. It only
     * adjusts the tab bar's alpha.
     */
    private Runnable mRelayoutAndMakeVisible;

    private final LayoutInflater mLayoutInflater;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    /**
     * Walks the list from the end to the start and calls setDrawerEnableQuickAZBar once for each
     * item whose id is 307, the id the menu gives its edit entry. A list without that id writes
     * nothing.
     */
    private void setQuickAZBar(ArrayList<SimpleDropDownAdapter.DropDownItem> dropDownItems) {
        for (int i = dropDownItems.size() - 1; i >= 0; i--) {
            if (dropDownItems.get(i).id == 307) {
                SettingData.setDrawerEnableQuickAZBar(mContext);
            }
        }
    }

    /**
     * mContext is assigned here before the runnable is built. The runnable casts it to Launcher,
     * so running it from a host inflated in any other context throws ClassCastException.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Hides the tab bar by alpha only, leaving its visibility unchanged. Edit mode hides it
        // through visibility instead, and a zero alpha keeps a re-measure from making it reappear.
        mRelayoutAndMakeVisible = new Runnable() {
            public void run() {
                // Keep the tab bar hidden while the drawer is in edit mode
                if (((Launcher) mContext).mAppsCustomizeContent != null
                        && ((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
                    mTabsContainer.setAlpha(0);
                } else {
                    mTabsContainer.setAlpha(1f);
                }
            }
        };
    }

    Context mContext;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup the tabs
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        RippleView search = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
        if (search != null) {
            if("com.welrovan.gsl".equals("com.welrovan.atop.launcher")){
                ((FrameLayout)findViewById(R.id.search_tab_container)).setPadding(0,getResources().getDimensionPixelOffset(R.dimen.drawer_search_margin_top),0,0);
                ((FrameLayout)findViewById(R.id.tabcontain)).setPadding(0,getResources().getDimensionPixelOffset(R.dimen.drawer_app_margin_top),0,0);
                String bgStyle = SettingData.getDrawerBgColorStyle(mContext);
                // The light search-bar selector is chosen unless the style is Light, or the style
                // is Custom with a white color. A Circle drawer transition forces the light
                // selector in every case.
                if (!"Light".equals(bgStyle) && (!"Custom".equals(bgStyle) || SettingData.getDrawerCustomBgColor(getContext()) != Color.WHITE)
                        || TextUtils.equals("Circle", SettingData.getDrawerTransitionAnimation(mContext))) {
                    search.setBackgroundResource(R.drawable.drawer_searchbar_light_bg_selector);
                } else {
                    search.setBackgroundResource(R.drawable.drawer_searchbar_dark_bg_selector);
                }
            }else if(Launcher.DRAWER_NIGHT_MODE) {
                ImageView searchButton = (ImageView) search.findViewById(R.id.search_button_apps_custom);
                if (searchButton != null) {
                    searchButton.setColorFilter(
                            getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
                }
                TextView searchWebText = (TextView) search.findViewById(R.id.Search_app_web);
                if (searchWebText != null) {
                    searchWebText.setTextColor(getResources().getColor(
                            R.color.drawer_menu_color_dark));
                }
            }
            // After the ripple finishes, the action depends on the desktop search page setting.
            // Enhanced or google: recent apps are pushed to the search page, SearchActivity opens,
            // and a click event is logged. Native: the system global search opens. Any other
            // value, or a host not in a Launcher, does nothing.
            search.setOnRippleCompleteListener(new OnRippleCompleteListener() {
                @Override
                public void onComplete() {
                    if (mContext instanceof Launcher) {
                        Launcher launcher = (Launcher) mContext;

                        String desktopSearchPage = SettingData
                                .getDesktopSearchPage(launcher.getApplicationContext());

                        if (!"enhanced_search_page".equals(desktopSearchPage)
                                && !"google_search_page".equals(desktopSearchPage)) {
                            if ("native_search_page".equals(desktopSearchPage)) {
                                // launch the system global search
                                ComponentName globalSearchActivity = ((SearchManager) launcher
                                        .getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                                // getGlobalSearchActivity returns null when the device has no
                                // global search provider, and in that case nothing is launched.
                                // FLAG_ACTIVITY_NEW_TASK makes the search run in its own task. A
                                // missing activity is only logged, so the tap does not crash the
                                // launcher.
                                if (globalSearchActivity != null) {
                                    Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(globalSearchActivity);
                                    try {
                                        launcher.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Log.e("Launcher", "Global search activity not found: " + globalSearchActivity);
                                    }
                                }
                            }
                        } else {

                            launcher.setRecentAppsToSearchPage();

                            // launch search activity
                            SearchActivity.launch(launcher, true);

                            Analytics.logEvent(launcher, "drawer_click_search");
                        }

                    }
                }

            });
        }

        // Read once at inflate. Later changes arrive only through setmIsHideMenu.
        mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
        Resources r = getResources();

        // init menu button
        SimpleSpinner menuButton = (SimpleSpinner) findViewById(R.id.menu_button);

        // Each DropDownItem carries the numeric id that onDropDownItemClick switches on, plus a
        // label and an icon resource. Adding a menu entry therefore needs a matching case there.
        ArrayList<SimpleDropDownAdapter.DropDownItem> items = new ArrayList<SimpleDropDownAdapter.DropDownItem>();
        items.add(new SimpleDropDownAdapter.DropDownItem(
                303,
                r.getString(R.string.menu_hide_app), R.drawable.menu_hide_app));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                308, getResources().getString(
                        R.string.menu_apps_sort),
                        R.drawable.menu_apps_sort_style));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                305,
                getResources().getString(R.string.menu_apps_sort_style),
                R.drawable.menu_apps_sort_style));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                302,
                getResources().getString(R.string.menu_create_folder),
                R.drawable.menu_create_folder));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                306,
                getResources().getString(R.string.menu_drawer_color),
                R.drawable.menu_drawer_color));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                304,
                getResources().getString(R.string.menu_drawersetting),
                R.drawable.menu_drawersetting));

        items.add(new SimpleDropDownAdapter.DropDownItem(
                307,
                getResources().getString(R.string.apps_menu_edit),
                R.drawable.menu_draweredit));

        // checkItems runs on the list before the adapter is built from it, so the adapter receives
        // the list in the state checkItems leaves it.
        menuButton.checkItems(items);

        menuButton.setSpinnerAdapter(new SimpleDropDownAdapter(mContext, items));
        // Registering this host sends every selection to onDropDownItemClick.
        menuButton.setOnDropDownListener(this);
        mMenuButton = menuButton;
        ((RippleView)mMenuButton.getParent()).setOnRippleCompleteListener(new OnRippleCompleteListener() {
            @Override
            public void onComplete() {
                mMenuButton.toggleDropDownList(mMenuButton);
            }
        });
        if(Launcher.DRAWER_NIGHT_MODE){
            menuButton.setColorFilter(
                    getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
        }
        // The voice button is forced visible when the layout has one. On ripple completion it asks
        // the Launcher to start voice input, and it does nothing in a non-Launcher context.
        RippleView voiceRipple = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_voice_container);
        if (voiceRipple != null) {
            voiceRipple.setVisibility(View.VISIBLE);
            voiceRipple.setOnRippleCompleteListener(new OnRippleCompleteListener() {
                @Override
                public void onComplete() {
                    if (mContext instanceof Launcher) {
                        Launcher launcher = (Launcher) mContext;
                        launcher.startVoice();
                    }
                }
            });
        }
        mTabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        mDismissButtonView = findViewById(R.id.dismiss_edit_button);
        mDismissButtonView.setOnClickListener(this);
        mEditBackIcon = (ImageView)findViewById(R.id.edit_back_icon);
        mEditContent = (TextView) findViewById(R.id.edit_content);
        mAppsCustomizePane = (AppsCustomizePagedView)
                findViewById(R.id.apps_customize_pane_content);
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        mContent = (LinearLayout) findViewById(R.id.apps_customize_content);
        // Later methods such as showTabBar, reset and the transition callbacks use
        // mAppsCustomizePane without a null check. Inflation therefore fails immediately when the
        // pane id is missing.
        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }

        // The background view is looked up only if it was not already set. It is fetched before
        // setBackgroundAlpha, which returns early while it is null.
        if (mAppsCustomizeBg == null) {
            mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
        }

        // This call must follow the pane lookup, because the blur branch calls mAppsCustomizePane.
        // It must also follow the mTabsContainer lookup, because the Circle branch may recolor the
        // tab bar.
        setBackgroundAlpha();

        // The layout must contain ruler_view, since the listener is set without a null check. The
        // paged view receives ruler changes, letting a letter tap move its content.
        mRulerView = (RulerView) findViewById(R.id.ruler_view);
        mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
        mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
        setRulerViewLayout();

        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mSortStyle = SettingData.getAppsSort(getContext());
        // The gift box is sized to the tab bar height with wrap-content width and a left margin,
        // then pinned to the top or bottom with a margin.
        mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
        if (mGiftBoxContainer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mGiftBoxContainer.getLayoutParams();

            params.height=mContext.getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.leftMargin=mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);

            if ("com.welrovan.gsl".equals("com.welrovan.atop.launcher")) {
                params.gravity=Gravity.BOTTOM;

                ViewConfiguration viewConfig = ViewConfiguration.get(mContext);
                boolean hasMenuKey  = viewConfig.hasPermanentMenuKey();
                boolean backKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                boolean homeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

                // A device with any hardware menu, back or home key gets no bottom margin.
                // Otherwise the gift_box_top_margin dimension is used as the bottom margin.
                if (hasMenuKey || backKey || homeKey) {
                    params.bottomMargin = 0;
                } else {
                    params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
                }
            }else {
                params.gravity=Gravity.TOP;
                params.topMargin=mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
            }

            mGiftBoxContainer.setLayoutParams(params);

            mGiftBox = (ImageView) mGiftBoxContainer.findViewById(R.id.iv_gift_box);
            // Without a network connection the tap shows a toast and nothing else. With a
            // connection it opens LotteryActivity.
            mGiftBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    boolean isConnect = Utilities.isNetworkConnected(mContext);
                    if (!isConnect) {
                        Toast.makeText(mContext, R.string.no_network_text, Toast.LENGTH_SHORT).show();
                    } else {
                        LotteryActivity.start(mContext);
                    }
                }
            });
        }

        // 抽离部分处理单图广告显示
        if (!AppUtil.isPrimeUser(getContext())) {
            mBannerContainerView = new BannerAdContainerView(getContext());
            mBannerContainerView.setVisibility(GONE);
            mBannerContainerView.setAlpha(1F);
            mContent.addView(mBannerContainerView);
            final com.facebook.ads.NativeAdBase bannerAd = new com.facebook.ads.NativeAdBase(getContext(), "drawer_banner");
            bannerAd.setAdListener(new com.facebook.ads.NativeAdListener() {
                public void onAdLoaded(com.facebook.ads.NativeAdRef ad) {
                    mBannerContainerView.bindAd(bannerAd);
                }

                public void onAdClicked(com.facebook.ads.NativeAdRef ad) {
                }

                public void onError(com.facebook.ads.NativeAdRef ad, com.facebook.ads.BaseAdError error) {
                }

                public void onLoggingImpression(com.facebook.ads.NativeAdRef ad) {
                }
            });
            bannerAd.loadAd();
        }
    }

    // 标记是否显示dismissbutton
    private boolean isShowDismissButton;

    /**
     * The tab bar appears only after the paged view has finished binding all apps and while the
     * menu is not hidden. In every other case it is GONE, so it takes no layout space.
     */
    public final void showTabBar() {
        if (mAppsCustomizePane.finishAllAppsBind && !mIsHideMenu) {
            mTabsContainer.setVisibility(View.VISIBLE);
        } else {
            mTabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A reset requested mid-transition is only flagged. It runs at the start of the next
     * onLauncherTransitionPrepare, not when the current transition ends.
     */
    public final void reset() {
        if (mInTransition) {
            mResetAfterTransition = true;
        } else {
            mAppsCustomizePane.reset();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    // Block focus on the children while the host is not visible.
    @Override
    public int getDescendantFocusability() {
        // Because visibility is checked on every query, hiding the host blocks child focus without
        // changing the stored focusability, and showing it restores the normal behavior.
        if (getVisibility() != VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    /**
     * With circle icons, the ruler gets 5dp right padding and margins of 6dp top, 7dp right, and
     * the page indicator offset plus 9dp at the bottom. Otherwise it gets 7dp top, 5dp right and
     * 8dp bottom padding, and all margins are cleared. The layout params object is edited in
     * place.
     */
    final void setRulerViewLayout() {
        if (mRulerView != null) {
            Resources resources = getResources();
            DisplayMetrics metric = resources.getDisplayMetrics();
            if (Launcher.isCircle) {
                // 适配圆形图标
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mRulerView.getLayoutParams();
                mRulerView
                        .setPadding(0, 0,
                                DynamicGrid.pxFromDp(5, metric), 0);
                lp.setMargins(0, DynamicGrid.pxFromDp(6, metric),
                        DynamicGrid.pxFromDp(7, metric),
                        resources.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset)
                                + DynamicGrid.pxFromDp(9, metric));
            } else {
                mRulerView.setPadding(0, DynamicGrid.pxFromDp(7, metric),
                        DynamicGrid.pxFromDp(5, metric),
                        DynamicGrid.pxFromDp(8, metric));
                MarginLayoutParams vlp = (MarginLayoutParams) mRulerView.getLayoutParams();
                vlp.setMargins(0, 0, 0, 0);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss button is registered with this listener, so the check guards against
        // other views being wired to it later.
        if (v == mDismissButtonView) {
            hideDismissView();
        }
    }

    private void setRulerViewVisibility(int visibility) {
        if (mRulerView != null) {
            mRulerView.setVisibility(visibility);
        }
    }

    /**
     * Re-reads the sort style and A–Z setting, rebuilds the apps view only if the paged view
     * reports changed settings, and re-evaluates the ruler. When visible, content stays INVISIBLE
     * while the hide-apps screen is flagged as showing. loadAssociatedPages is then called for the
     * current page twice, first with the extra true argument and then in its one-argument form.
     */
    public final void onWindowVisible() {
        // The sort and drawer settings may have changed meanwhile.
        mSortStyle = SettingData.getAppsSort(mContext);
        mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(mContext);
        if (mAppsCustomizePane.isSettingChanged()) {
            mAppsCustomizePane.refreshAppsView();
        }
        refreshShowRulerView();
        if (getVisibility() == View.VISIBLE) {

            if (HideAppsShowActivity.isHideAppsShow) {
                setContentVisibility(View.INVISIBLE);
            } else {
                setContentVisibility(View.VISIBLE);
            }
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    /**
     * Siblings before this host in the parent's child order are drawn beneath it, so the loop
     * stops at this host. GONE siblings are skipped and stay GONE. The method throws when custom
     * child drawing order is enabled, because child index would then no longer match drawing
     * order. The context must be a Launcher, because it is cast.
     */
    private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            ViewGroup overviewPanel = ((Launcher) getContext()).mOverviewPanel;
            final int count = parent.getChildCount();
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                if (child == this) {
                    break;
                } else if (child.getVisibility() != GONE) {
                    child.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        // The paged view is notified first, then the flags are set, so touch handling changes for
        // the whole transition. Going to the workspace shows the views beneath again and hides the
        // nav bar background unless in pull-up mode. Opening the drawer shows the content, loads
        // the current page, and shows the nav bar for vertical scrolling or pull-up.
        mAppsCustomizePane.onLauncherTransitionPrepare(launcher, animated, toWorkspace);
        mInTransition = true;
        mTransitioningToWorkspace = toWorkspace;
        if (toWorkspace) {

            // Show the views below the drawer again
            setVisibilityOfSiblingsWithLowerZOrder(View.VISIBLE);
            if (!Launcher.ALL_APPS_PULL_UP && mNavBar != null) {
                mNavBar.setVisibility(View.INVISIBLE);
            }

        } else {

            mContent.setVisibility(View.VISIBLE);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);

            if (mNavBar != null && (mAppsCustomizePane.mIsScrollVertical || Launcher.ALL_APPS_PULL_UP)) {
                mNavBar.setVisibility(View.VISIBLE);
            }

        }

        // A reset deferred by reset() is applied here, after the paged view has been told about
        // the transition, and the flag is cleared so it runs once.
        if (mResetAfterTransition) {
            mAppsCustomizePane.reset();
            mResetAfterTransition = false;
        }
    }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated) {
        // Choose whether we should be in a hardware layer or not - we can only
        // do this if we
        // are indeed going to be animated
        if (animated && isHardwareAccelerated()) {
            if (!Launcher.ALL_APPS_PULL_UP) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            try {
                buildLayer();
            } catch (Exception e) {
            }
        }

        // Dismiss the cling
        launcher.dismissWorkspaceCling(null);
    }

    /**
     * Per-frame progress is not used by this host.
     */
    @Override
    public final void onLauncherTransitionStep(float t) {
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        // Clearing mInTransition here ends the touch interception that onInterceptTouchEvent
        // applies while heading to the workspace.
        mAppsCustomizePane.onLauncherTransitionEnd(launcher, animated, toWorkspace);
        mInTransition = false;

        // The layer type is reset after any animated transition, including pull-up mode where no
        // hardware layer was requested.
        if (animated) {
            // Turn off hardware layers after the animation
            setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (!toWorkspace) {
            // We dismiss the cling when all transitions are complete
            mAppsCustomizePane.showAllAppsCling();

            // Make sure the current page is loaded (we start loading the side
            // pages after the
            // transition to prevent slowing down the animation)
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());

            // Hide the workspace, once we've transitioned to the all apps view
            setVisibilityOfSiblingsWithLowerZOrder(View.INVISIBLE);

            // The screenshot check runs only after opening the drawer. Any exception from it is
            // swallowed, so it cannot interrupt the transition's end.
            try {
                UsageStaUtil.checkDrawerScreenShot(mContext, launcher.getDragLayer());
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We hide stuff until the width is valid. We can't do this in an
        // onLayoutChange
        // because that seems to get called before onMeasure().
        boolean shouldRelayout = mTabsContainer.getLayoutParams().width <= 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (shouldRelayout) {
            if (mAppsCustomizePane.getPageContentWidth() > 0) {
                mRelayoutAndMakeVisible.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercept touch while in transition to the workspace
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During the transition to the workspace, handle the touch normally
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(ev);
        } else {
            // Intercept this touch if it is above the bottom of the content
            if (ev.getY() < mAppsCustomizePane.getBottom()) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only the first call that reaches the color branch takes effect, because it sets
     * mAppsCustomizeBgDrawable and later calls return early. The blur branch sets no drawable, so
     * it repeats on every call while the style is blur.
     */
    final void setBackgroundAlpha() {
        if (mAppsCustomizeBg == null) {
            return;
        }
        if (mAppsCustomizeBgDrawable != null) {
            return;
        }
        String bgColorStyle = SettingData.getDrawerBgColorStyle(mContext);

        Context context = getContext();
        boolean nightMode = SettingData.getNightModeEnable(context);

        // Blur is used only when night mode is off. The wallpaper is cropped from its top-left
        // corner to the smaller of screen and wallpaper in each dimension. For example, a
        // 1080x1920 screen and a 2160x1920 wallpaper give a 1080x1920 crop. A recycled or
        // non-bitmap wallpaper is skipped, but page backgrounds are still turned off.
        if (TextUtils.equals("Blur wallpaper",
                bgColorStyle) && !nightMode) {

            WallpaperManager wm = WallpaperManager.getInstance(mContext);
            DisplayMetrics metric = new DisplayMetrics();
            ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
            Drawable d = wm.getDrawable();
            Bitmap wallpaper = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
            if (wallpaper != null) {
                int width = metric.widthPixels > wallpaper.getWidth() ? wallpaper
                        .getWidth() : metric.widthPixels;
                int height = metric.heightPixels > wallpaper.getHeight() ? wallpaper
                        .getHeight() : metric.heightPixels;
                if (!wallpaper.isRecycled()) {
                    Bitmap cropped = Bitmap.createBitmap(wallpaper, 0, 0, width, height);
                    BlurFilter.apply(cropped, mAppsCustomizeBg);
                }
            }
            mAppsCustomizePane.setPageBackgroundsVisible(false);
        } else {
            int color;
            // The night-mode drawer color applies only when both the drawer night setting and
            // global night mode are on. Otherwise the configured drawer color is used.
            if (SettingData.getNightModeDrawer(mContext) && nightMode) {
                color = ContextCompat.getColor(mContext, R.color.setting_item_color);
            } else {
                color = SettingData.getDrawerBgColor(mContext);
            }
            mAppsCustomizeBgDrawable = new ColorDrawable(color);
            mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);

            if (Launcher.isCircle && mTabsContainer != null && !TextUtils.equals("com.welrovan.gsl",
                    "com.welrovan.atop.launcher")) {
                mTabsContainer.setBackgroundDrawable(new ColorDrawable(color));
            }
            // In circle mode the drawable starts fully transparent, and the tab bar may get its
            // own copy of the color. setRevealDrawableColor and setRevealBgAlpha then drive the
            // background's visibility.
            if (Launcher.isCircle) {
                mAppsCustomizeBgDrawable.setAlpha(0);
            }
        }

    }

    /**
     * Null-safe, so callers can use it before or without inflation completing.
     */
    public final void setContentVisibility(int visibility) {
        if (mContent != null) {
            mContent.setVisibility(visibility);
        }
    }

    /**
     * Delegates to setBackgroundAlpha, so it has no effect once the color drawable exists.
     */
    final void setContentTypeImmediate() {
        setBackgroundAlpha();
    }

    @Override
    public final void setInsets(Rect insets) {
        mInsets.set(insets);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);

        if (Launcher.isCircle
                && !SettingData.getDrawerBgColorStyle(
                        mContext).equals("Blur wallpaper")) {
            mAppsCustomizeBg.setLayoutParams(lp);
        }

        ViewConfiguration conf = ViewConfiguration.get(mContext.getApplicationContext());
        boolean hasMenuKey = conf.hasPermanentMenuKey();

        mNavBar = findViewById(R.id.nav_bar_bg);

        LauncherAppState app = LauncherAppState.getInstance();
        boolean isVerticalBarLayout = false;
        if (app != null) {
            isVerticalBarLayout = app.getDynamicGrid().getDeviceProfile()
                    .isVerticalBarLayout();
        }

        // The bar backgrounds are sized only when there is no permanent menu key, the brand string
        // does not match, and the device profile is not a vertical-bar layout. In vertical
        // orientation the bottom margin drops back to zero; for example, insets.bottom 144 gives
        // 144 − 144 = 0. The nav bar background then gets the bottom inset as its height and the
        // status bar background gets the top inset.
        if (!(hasMenuKey || "Meizu".equals(Build.BRAND) || isVerticalBarLayout)) {

            if (SettingData.getIsVerticalOrientation(mContext)) {
                lp.bottomMargin -= insets.bottom;
                mContent.setLayoutParams(lp);

            }

            if (mNavBar != null) {
                FrameLayout.LayoutParams navlp = (FrameLayout.LayoutParams) mNavBar
                        .getLayoutParams();
                navlp.height = insets.bottom;
                mNavBar.setLayoutParams(navlp);
                mNavBar.setVisibility(View.VISIBLE);
            }

            if (mStatusBarBg != null) {
                FrameLayout.LayoutParams statuslp = (FrameLayout.LayoutParams) mStatusBarBg
                        .getLayoutParams();
                statuslp.height = insets.top;
                mStatusBarBg.setLayoutParams(statuslp);
            }
        }
    }

    @Override
    public final void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem item) {
        switch (item.id) {
            case 303: // hide apps
                Context context = mContext;
                // The unlock screen is shown only when hidden-app locking is on and a pattern is
                // stored. If either is missing, the hide-apps screen opens directly. Analytics
                // failures are swallowed so they cannot stop the action.
                if (SettingData.getCommonLockHiddenApp(context)) {
                    String password = SettingData.getCommonChangeUnlockPattern(context);
                    if (!TextUtils.isEmpty(password)) {
                        UnlockPatternActivity.startUnlockActivity(context, Launcher.REQUEST_UNLOCK_HIDE_APPS, null,
                                null);
                    } else {
                        startHideAppsShowActivity();
                    }
                } else {
                    startHideAppsShowActivity();
                }

                try {
                    Analytics.logEvent(mContext, "DrawerMenu",
                            "hideApp");
                } catch (Exception e) {
                }

                break;
            case 306: // drawer background color
                // Shows a list dialog preset to the current style. The chosen style is saved at
                // once. Custom then opens a color picker. Any other choice ends the app's process
                // immediately after saving.
                MaterialListPreference materialListPreference = new MaterialListPreference(mContext);
                materialListPreference.setKey("pref_drawer_bg_color_style");
                final String styleBefore = SettingData.getDrawerBgColorStyle(mContext);
                materialListPreference.setValue(styleBefore);
                materialListPreference.setEntryValues(R.array.drawer_bg_color_style_values);
                materialListPreference.setEntries(R.array.drawer_bg_color_style_entries);
                materialListPreference
                        .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {
                                SettingData.setDrawerBgColorStyle(mContext, (String) newValue);
                                if (TextUtils.equals(newValue.toString(), "Custom")) {
                                    ColorPickerPreference colorPickerPreference = new ColorPickerPreference(mContext);

                                    colorPickerPreference
                                            .setKey("pref_drawer_bg_color");
                                    colorPickerPreference.setAlphaSliderEnabled(true);
                                    colorPickerPreference.setHexValueEnabled(true);
                                    colorPickerPreference.setColor(SettingData.getDrawerCustomBgColor(mContext));
                                    colorPickerPreference.showDialog();
                                    colorPickerPreference
                                            .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                                                @Override
                                                public boolean onPreferenceChange(Preference preference, Object newValue) {
                                                    // The process is ended only if the picked color
                                                    // differs from the current drawer color or the style
                                                    // was not Custom before. For example, re-picking the
                                                    // same color while already Custom saves nothing and
                                                    // keeps the process alive.
                                                    if (SettingData.getDrawerBgColor(mContext) != (Integer) newValue
                                                            || !TextUtils.equals("Custom", styleBefore)) {
                                                        SettingData.setDrawerCustomBgColor(mContext,
                                                                (Integer) newValue);
                                                        Process.killProcess(Process.myPid());
                                                    }
                                                    return true;
                                                }
                                            });
                                } else {
                                    Process.killProcess(Process.myPid());
                                }
                                return true;
                            }
                        });
                materialListPreference.showDialog(null);
                break;
            case 304: // drawer settings
                DrawerPrefActivity.startSettingDrawer(mContext);
                try {
                    Analytics.logEvent(mContext, "DrawerMenu",
                            "kkSetting");
                } catch (Exception e) {
                }
                break;
            // Opens any activity in the app market category. A missing handler is swallowed, so
            // the tap simply does nothing.
            case 300: // app market
                Intent marketIntent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_APP_MARKET);
                try {
                    mContext.startActivity(marketIntent);
                } catch (Exception e) {
                }
                try {
                    Analytics.logEvent(mContext, "DrawerMenu",
                            "market");
                } catch (Exception e) {
                }
                break;
            case 307: // edit mode
                // Entering edit mode keeps the order the drawer shows as the own order and stores
                // sort style 5, the same value the sort dialog writes for sort_style_edit.
                ((Launcher) mContext).mAppsCustomizeContent.saveOwnOrder();
                SettingData.setAppsSort(mContext, 5);
                mSortStyle = 5;
                ((Launcher) mContext).mAppsCustomizeContent.refreshAppsView();
                refreshShowRulerView();
                // 18dp is the horizontal distance the tab bar and dismiss button slide during the
                // edit-mode swap.
                int dismissOffset = Utilities
                        .pxFromDp(18, mContext.getResources().getDisplayMetrics());

                // The Light style gets gray text and a grey back arrow, and every other style gets
                // the light variants. setBackground needs API 16, hence the fallback to
                // setBackgroundDrawable.
                if (SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                    } else {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_arrow_back_grey));
                    }
                } else {
                    mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mEditBackIcon
                                .setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                    } else {
                        mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                                R.drawable.ic_arrow_back_light));
                    }
                }

                // withLayer and withEndAction need API 16. Older devices swap the views instantly.
                // Newer ones fade the tabs out while sliding them 18dp left over 100ms, make them
                // INVISIBLE at the end, and slide the dismiss button in from 18dp right while
                // fading it in over 175ms.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mTabsContainer.setVisibility(View.INVISIBLE);
                    mDismissButtonView.setAlpha(1f);
                    mDismissButtonView.setVisibility(View.VISIBLE);

                } else {

                    mTabsContainer
                            .animate()
                            .alpha(0f)
                            .translationX(-dismissOffset)
                            .setDuration(100)
                            .withLayer()
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mTabsContainer.setVisibility(View.INVISIBLE);
                                }
                            });
                    mDismissButtonView.setVisibility(View.VISIBLE);
                    mDismissButtonView.setAlpha(0f);
                    mDismissButtonView.setTranslationX(dismissOffset);
                    mDismissButtonView.animate().alpha(1f).translationX(0).setDuration(175).withLayer();

                }
                ((Launcher) mContext).mAppsCustomizeContent.enterEditModeAnimation();
                isShowDismissButton = true;
                ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
                break;
            case 308: // sort dialog
                // The dialog is shown before the radio group is preset, and showing errors are
                // swallowed.
                View sortView = LayoutInflater.from(mContext).inflate(R.layout.drawer_sort, null, false);
                RadioGroup sortGroup = (RadioGroup) sortView.findViewById(R.id.drawer_sort);
                Button cancelButton = (Button) sortView.findViewById(R.id.sort_cancel);

                final MaterialDialog dialog = new MaterialDialog(mContext);

                dialog.setTitle(mContent.getResources().getString(R.string.menu_apps_sort));
                dialog.setContentView(sortView);
                try {
                    dialog.show();
                } catch (Exception e) {
                }
                mSortStyle = SettingData.getAppsSort(mContext);
                // The stored style is checked before the change listener is attached, so
                // presetting does not save or refresh anything. Any style outside 0, 1, 2, 4 and 5
                // leaves no radio checked.
                switch (mSortStyle) {
                    case 0:
                        sortGroup.check(R.id.sort_style_char);
                        break;
                    case 1:
                        sortGroup.check(R.id.sort_style_install_lastest);
                        break;
                    case 2:
                        sortGroup.check(R.id.sort_style_install_earliest);
                        break;
                    case 4:
                        sortGroup.check(R.id.sort_style_mostly_used);
                        break;
                    case 5:
                        sortGroup.check(R.id.sort_style_edit);
                        break;
                }
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Any pick saves the mapped style, reloads mSortStyle from storage, refreshes the
                // apps view and ruler, then closes the dialog. Picking alphabetical with the A–Z
                // bar enabled therefore brings the ruler back.
                sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.sort_style_char:
                                SettingData.setAppsSort(mContext,
                                        0);
                                break;
                            case R.id.sort_style_install_earliest:
                                SettingData.setAppsSort(mContext,
                                        2);
                                break;
                            case R.id.sort_style_install_lastest:
                                SettingData.setAppsSort(mContext,
                                        1);
                                break;
                            case R.id.sort_style_mostly_used:
                                SettingData.setAppsSort(mContext,
                                        4);
                                break;
                            case R.id.sort_style_edit:
                                SettingData.setAppsSort(mContext,
                                        5);
                                break;

                        }
                        mSortStyle = SettingData.getAppsSort(mContext);
                        ((Launcher) mContext).mAppsCustomizeContent.refreshAppsView();
                        refreshShowRulerView();
                        dialog.dismiss();
                    }
                });

                break;
            case 305: // sort style settings
                DrawerSortingPrefActivity.startDrawerSortingPreActivity(mContext);
                try {
                    Analytics.logEvent(mContext, "DrawerMenu",
                            "sort");
                } catch (Exception e) {
                }
                break;
            case 302: // new folder
                // A list-oriented drawer only shows a tip. Otherwise the app chooser opens with an
                // empty preselection to fill a new folder. The analytics event is logged in every
                // case, even outside a Launcher.
                if (mContext instanceof Launcher) {
                    String orientation = SettingData.getDrawerOrientation(mContext);
                    String orientationList = mContext.getResources()
                            .getString(R.string.pref_drawer_orientation_list);
                    if (TextUtils.equals(orientation, orientationList)) {
                        Toast.makeText(mContext, R.string.tip_drawer_list_newfolder_tips,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
                        ChoseAppsActivity.startActivityForComponentNameResult(
                                (Launcher) (mContext), new ArrayList<>(),
                                mContext.getString(
                                        R.string.select_drawer_folder_apps_title));
                    }
                }

                try {
                    Analytics.logEvent(mContext, "DrawerMenu",
                            "newFolder");
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * The open event is logged only when the drop-down is currently closed, so closing it is not
     * counted.
     */
    public final void toggleMenu() {
        if (mMenuButton != null) {
            if (!mMenuButton.isShowing()) {
                Analytics.logEvent(getContext(), "Drawer",
                        "ClickMenuToOpenDrawerMenu");
            }
            mMenuButton.toggleDropDownList(mMenuButton);

        }
    }

    /**
     * True between onLauncherTransitionPrepare and onLauncherTransitionEnd.
     */
    private boolean mInTransition;
    /**
     * Direction of the current transition; true means leaving the drawer for the workspace.
     */
    private boolean mTransitioningToWorkspace;
    /**
     * Set by reset() during a transition and consumed by the next onLauncherTransitionPrepare.
     */
    private boolean mResetAfterTransition;

    // 广告控件
    private BannerAdContainerView mBannerContainerView;

    public final BannerAdContainerView getBannerContainerView() {
        return mBannerContainerView;
    }

    final boolean isTransitioning() {
        return mInTransition;
    }

    /**
     * 刷新抽屉A~Z
     */
    final void refreshShowRulerView() {

        // A null paged view counts as having finished binding. For example, sort 0 with the A–Z
        // bar on and binding finished gives a visible ruler. Under the N-vertical orientation that
        // ruler is still enabled and focusable, but its alpha is 0.
        boolean shouldShowRuler = (mSortStyle == 0)
                && mIsEnableAZ && (mAppsCustomizePane == null || mAppsCustomizePane.finishAllAppsBind);
        if (mAppsCustomizePane != null && mRulerView != null) {
            if (TextUtils.equals(SettingData.getDrawerOrientation(mContext),
                    mContext.getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical))) {
                mRulerView.setFocusable(true);
                mRulerView.setEnabled(true);
                mRulerView.setAlpha(0);
            } else {
                mRulerView.setFocusable(true);
                mRulerView.setEnabled(true);
                mRulerView.setAlpha(1);
            }
        } else if (mRulerView != null) {
            mRulerView.setAlpha(1);
        }
        // Visibility is set after the alpha step, so an invisible but enabled ruler can still be
        // VISIBLE.
        if (shouldShowRuler) {
            setRulerViewVisibility(View.VISIBLE);
        } else {
            setRulerViewVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without the color drawable, for example in blur mode. A background at zero
     * alpha is made opaque first, and the color is written only when it differs.
     */
    public final void setRevealDrawableColor(int color) {
        if (mAppsCustomizeBgDrawable != null) {
            if (mAppsCustomizeBg != null && mAppsCustomizeBg.getAlpha() == 0f) {
                mAppsCustomizeBg.setAlpha(1f);
            }
            if (mAppsCustomizeBgDrawable.getColor() != color) {
                mAppsCustomizeBgDrawable.setColor(color);
            }
        }
    }

    /**
     * Changes the background view's alpha only, independent of the drawable's own alpha.
     */
    public final void setRevealBgAlpha(float alpha) {
        if (mAppsCustomizeBg != null) {
            mAppsCustomizeBg.setAlpha(alpha);
        }
    }

    /**
     * The layer type applies to the background view alone, not to this host.
     */
    public final void setRevealViewLayerType(int type) {
        if (mAppsCustomizeBg != null) {
            mAppsCustomizeBg.setLayerType(type, null);
        }
    }

    /**
     * Returns the gift box container, or null when the layout has none.
     */
    public final View getGiftBoxView() {
        if (mGiftBoxContainer != null) {
            return mGiftBoxContainer;
        }
        return null;
    }

    public final boolean getIsHideMenu() {
        return mIsHideMenu;
    }

    /**
     * Only stores the flag. The tab bar updates on the next showTabBar call.
     */
    public final void setmIsHideMenu(boolean isHideMenu) {
        mIsHideMenu = isHideMenu;
    }

    /**
     * Content is hidden before the activity starts. onWindowVisible keeps it hidden while
     * HideAppsShowActivity.isHideAppsShow is set and shows it otherwise.
     */
    public final void startHideAppsShowActivity() {
        setContentVisibility(View.INVISIBLE);
        HideAppsShowActivity.startActivity((Launcher) mContext, Launcher.REQUEST_HIDE_APPS);
    }

    /**
     * Reverses the edit-mode swap. Before API 16 the views change instantly. Otherwise the dismiss
     * button fades out over 175ms and becomes INVISIBLE at the end, while the tab bar reappears
     * 18dp to the left and slides back to 0 with full alpha over 100ms.
     */
    public final void hideDismissView() {
        int dismissOffset = Utilities.pxFromDp(18, mContext.getResources().getDisplayMetrics());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTabsContainer.setAlpha(1f);
            mTabsContainer.setVisibility(View.VISIBLE);
            mDismissButtonView.setVisibility(View.INVISIBLE);

        } else {

            mDismissButtonView.animate().alpha(0).translationX(0).setDuration(175)
                    .withLayer().withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mDismissButtonView.setVisibility(View.INVISIBLE);
                        }
                    });
            mTabsContainer.setVisibility(View.VISIBLE);
            mTabsContainer.setTranslationX(-dismissOffset);
            mTabsContainer.animate().alpha(1).translationX(0f).setDuration(100)
                    .withLayer();

        }
        // Every CellLayout page of the launcher's paged view is reset to full scale with a
        // transparent background.
        AppsCustomizePagedView pagedView = ((Launcher) mContext).mAppsCustomizeContent;
        int count = pagedView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (pagedView.getChildAt(i) instanceof CellLayout) {
                CellLayout cell = (CellLayout) pagedView.getChildAt(i);
                cell.setBackgroundAlpha(0f);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    cell.animate().scaleX(1).scaleY(1).setDuration(200).start();
                } else {
                    cell.animate().scaleX(1).scaleY(1).setDuration(200).withLayer().start();
                }
            }
        }
        isShowDismissButton = false;
        // appsModeChange is called only while mIsEditMode is set, so calling this outside edit
        // mode leaves the mode unchanged.
        if (((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
            ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
        }
    }

    /**
     * Decides whether a drag should move the drawer container rather than the page contents.
     * Content other than applications, or overview mode with the drawer hidden, never scrolls the
     * container. The touch point is passed through Utilities.mapCoordInSelfToDescendent so the
     * scrollbar test uses the page's coordinates.
     */
    public final boolean shouldContainerScroll(MotionEvent ev) {
        if (mAppsCustomizePane.getContentType() != AppsCustomizePagedView.ContentType.Applications)
            return false;

        if (!((Launcher) mContext).isAllAppsVisible()
                && ((Launcher) mContext).mWorkspace.isInOverviewMode())
            return false;

        int[] point = {
                (int) ev.getX(), (int) ev.getY()
        };

        View pane = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
        // A missing page falls back to the paged view itself, so later instanceof checks land in
        // the overPane branch.
        if (pane == null) pane = mAppsCustomizePane;
        Utilities.mapCoordInSelfToDescendent(pane, this, point);

        /**
         * is event over the current page ?
         */
        boolean overPane = ((Launcher) mContext).getDragLayer().isEventOverView(pane, ev);

        /**
         * finger point on ruler view, no need to scroll
         */
        if (mRulerView != null
                && ((Launcher) mContext).getDragLayer().isEventOverView(mRulerView, ev)) {
            return false;
        }

        if (mTabsContainer != null
                && ((Launcher) mContext).getDragLayer().isEventOverView(mTabsContainer, ev)) {
            return true;
        }


        boolean scrollReady = true;

        // A list-backed page is ready to scroll the container only when its list cannot scroll
        // further up, meaning it sits at the top. A page without its list falls back to whether
        // the touch is over the page.
        if (pane instanceof AppsCustomizeCellLayoutVertical) {

            GridView gridView = ((AppsCustomizeCellLayoutVertical) pane)
                    .getAppsCustomizeVerticalContainer();
            if (gridView != null) {
                scrollReady = !gridView.canScrollVertically(-1);
            } else {
                scrollReady = overPane;
            }

        } else if (pane instanceof AppsCustomizeCellLayoutNVertical) {
            // 因为给AllAppsRecyclerView 添加了scrollbar 所以scrollReady的判断有一点点苦难
            // 主要是当滚动条出现在触点内时就不适合滚动widget了
            AllAppsRecyclerView gridView = ((AppsCustomizeCellLayoutNVertical) pane)
                    .getAppsCustomizeVerticalContainer();
            if (gridView != null) {
                BaseRecyclerViewFastScrollBar scrollBar = gridView.getScrollbar();
                if (scrollBar != null) {
                    // A touch near the fast-scroll bar belongs to the scrollbar. A thumb moved
                    // down while the list can still scroll up means the list is not at the top. In
                    // every other case the container may scroll, even when the touch is not over
                    // the page.
                    if (scrollBar.isNearPoint(point[0], point[1])) {
                        scrollReady = false;
                    } else if (scrollBar.mThumbOffset.y > 0
                            && gridView.canScrollVertically(-1)) {
                        scrollReady = false;
                    } else
                        scrollReady = true;
                } else {
                    scrollReady = overPane;
                }
            } else {
                scrollReady = overPane;
            }

        } else if (pane instanceof AppsCustomizeCellLayoutVerticalCategory) {
            AbsListView absListView = ((AppsCustomizeCellLayoutVerticalCategory) pane)
                    .getCategoryListView();
            if (absListView != null) {
                scrollReady = !absListView.canScrollVertically(-1);
            } else {
                scrollReady = overPane;
            }

        } else if (pane instanceof AppsCustomizeCellLayoutList) {

            ListView listView = ((AppsCustomizeCellLayoutList) pane).getAppsListView();
            if (listView != null) {

                scrollReady = !listView.canScrollVertically(-1);

            } else {
                scrollReady = overPane;
            }
        } else {
            // Pages of any other type scroll the container only when the touch lies over the
            // current page.
            scrollReady = overPane;
        }

        return scrollReady;

    }
}
