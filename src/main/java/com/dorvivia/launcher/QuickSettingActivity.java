/*
 * Runs a setup wizard: a welcome page at step 0, then settings pages 1 to 4, shown one at a time
 * in a single content container. Both buttons go through onClick. It first moves currentStep and
 * relabels the buttons in changeStepAndBtnText, then shows the page for the new step with
 * switchFragment. Settings pages are built on first visit and kept in fragmentSet, so going back
 * to a page reuses its fragment and its selections. Pressing apply on the last page writes each
 * page's choice to SettingData and then ends the process, either directly or through the
 * default-launcher dialog.
 */
package com.dorvivia.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvivia.customview.ProgressRectView;
import com.dorvivia.launcher.setting.data.SettingData;
import com.welrovan.atop.launcher.R;
import com.welrovan.sidebar.utils.ThemeUtils;

import java.util.ArrayList;

public class QuickSettingActivity extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Spacer below the buttons, sized to the navigation bar height when one exists.
   */
  private View bottomBlank;
  /**
   * Index of the page on screen, from 0 (welcome) to mTotalPage; it is also that page's index in
   * fragmentSet.
   */
  private int currentStep;
  private FragmentManager fragmentManager;
  /**
   * Pages in the order first visited: index 0 is the welcome fragment and index k is the settings
   * page for step k, because steps only ever advance by one.
   */
  private ArrayList fragmentSet;
  private Button leftBtn;
  private ProgressRectView mProgressRectView;
  /**
   * Number of settings pages after the welcome page, set to 4 in onCreate; reaching this step
   * turns the right button into apply.
   */
  private int mTotalPage;
  private Resources res;
  private Button rightBtn;
  private LinearLayout rootView;

  /**
   * isLeftButton true means the left button (back or skip) and false means the right button (next
   * or apply). Button labels are updated afterwards to match the new step.
   */
  private void changeStepAndBtnText(boolean isLeftButton)
  {
    if (isLeftButton)
    {
      // On the welcome page the left button has no label, and returning here also leaves the
      // labels and progress bar untouched.
      if (this.currentStep == 0)
        return;
      // On page 1 the left button is skip: it starts the launcher but leaves the step at 1, so
      // onClick shows page 1 again behind it.
      if (this.currentStep != 1)
      {
        this.currentStep -= 1;
      }
      else
      {
        setResult(RESULT_OK);
        startActivity(new Intent(this, Launcher.class));
      }
    }
    else if (this.currentStep != this.mTotalPage)
    {
      // With mTotalPage 4, a press at steps 0 to 3 moves on one page, and a press at step 4
      // applies.
      this.currentStep += 1;
    }
    else
    {
      // Last page: apply the choices made on every settings page
      boolean isDefaultChosen = false;
      // Starts at 1 because index 0 holds the welcome fragment, which is not a
      // QuickSettingFragment; after all four pages have been visited the list has 5 entries, so k
      // runs from 1 to 4.
      for (int k = 1; k < this.fragmentSet.size(); k++)
      {
        if ((!((QuickSettingFragment)this.fragmentSet.get(k)).isChange()) && (TextUtils.equals("com.welrovan.atop.launcher", "com.welrovan.nl")))
          switch (k)
          {
          default:
            break;
          case 1:
            SettingData.setDrawerOrientation(this, "N Style");
            break;
          case 2:
            SettingData.setDrawerBgColorStyle(this, "Dark");
            break;
          case 3:
            SettingData.setDrawerTransitionAnimation(this, "Circle");
          }
        // Under Utilities.IS_NN_LAUNCHER the icon size is read from page 4 and the
        // default-launcher answer from page 5, so the same k means a different setting in each
        // branch.
        if (Utilities.IS_NN_LAUNCHER)
        {
          QuickSettingFragment fragment = (QuickSettingFragment)this.fragmentSet.get(k);
          switch (k)
          {
          default:
            break;
          case 4:
            // One chosen size goes to all three icon scales, so desktop, drawer and dock use the
            // same value.
            SettingData.setDesktopIconScale(this, fragment.selectedIconSize);
            SettingData.setDrawerIconScale(this, fragment.selectedIconSize);
            SettingData.setDockIconSize(this, fragment.selectedIconSize);
            break;
          case 5:
            // isDefaultChosen keeps the latest default-launcher answer; when it is true the dialog
            // opens and the process is left running for the dialog's button to end.
            isDefaultChosen = fragment.isDefault;
            if (isDefaultChosen)
              showNoticeDefaultLauncherOnDialog(this);
            break;
          }
        }
        else if ((!TextUtils.equals("com.welrovan.atop.launcher", "com.welrovan.ol")) && (!TextUtils.equals("com.welrovan.atop.launcher", "com.welrovan.ppl")))
        {
          if ((Utilities.IS_S8_LAUNCHER) || (Utilities.IS_IOS_LAUNCHER))
          {
            QuickSettingFragment fragment = (QuickSettingFragment)this.fragmentSet.get(k);
            switch (k)
            {
            default:
              break;
            case 1:
              break;
            case 2:
              SettingData.setDesktopIconScale(this, fragment.selectedIconSize);
              SettingData.setDrawerIconScale(this, fragment.selectedIconSize);
              SettingData.setDockIconSize(this, fragment.selectedIconSize);
              break;
            case 3:
              isDefaultChosen = fragment.isDefault;
              if (isDefaultChosen)
                showNoticeDefaultLauncherOnDialog(this);
            }
          }
        }
        else if (k == 5)
        {
          isDefaultChosen = ((QuickSettingFragment)this.fragmentSet.get(k)).isDefault;
          if (isDefaultChosen)
            showNoticeDefaultLauncherOnDialog(this);
        }
        // Maps pages 1 to 4 to theme, drawer style, icon size and the default-launcher choice, one
        // per page that exists with mTotalPage 4.
        if ((TextUtils.equals("com.welrovan.atop.launcher", "com.welrovan.atop.launcher")) || (TextUtils.equals("com.welrovan.atop.launcher", "com.dorvivia.launcher")))
        {
          QuickSettingFragment fragment = (QuickSettingFragment)this.fragmentSet.get(k);
          switch (k)
          {
          default:
            break;
          case 1:
            SettingData.setThemePackageName(this, fragment.selectedTheme);
            break;
          case 2:
            SettingData.setDrawerOrientation(this, fragment.selectedDrawerStyle);
            break;
          case 3:
            SettingData.setDesktopIconScale(this, fragment.selectedIconSize);
            SettingData.setDrawerIconScale(this, fragment.selectedIconSize);
            SettingData.setDockIconSize(this, fragment.selectedIconSize);
            break;
          case 4:
            isDefaultChosen = fragment.isDefault;
            if (isDefaultChosen)
              showNoticeDefaultLauncherOnDialog(this);
            break;
          }
        }
      }
      // Restart unless the default launcher dialog takes over
      if (!isDefaultChosen)
        Process.killProcess(Process.myPid());
    }
    // Labels follow the new step; with mTotalPage 4, step 0 shows blank and next, step 1 skip and
    // next, steps 2 and 3 previous and next, and step 4 previous and apply.
    if (this.currentStep == 0)
    {
      this.leftBtn.setText(null);
      this.rightBtn.setText(this.res.getString(R.string.next));
    }
    else if ((this.mTotalPage > 1) && (this.currentStep == 1))
    {
      this.leftBtn.setText(this.res.getString(R.string.skip));
      this.rightBtn.setText(this.res.getString(R.string.next));
    }
    else if (this.currentStep == this.mTotalPage)
    {
      // With a single page, step 1 is also the last step, so that page shows skip and apply.
      if (this.mTotalPage > 1)
      {
        this.leftBtn.setText(this.res.getString(R.string.previous));
        this.rightBtn.setText(this.res.getString(R.string.apply));
      }
      else if (this.mTotalPage == 1)
      {
        this.leftBtn.setText(this.res.getString(R.string.skip));
        this.rightBtn.setText(this.res.getString(R.string.apply));
      }
    }
    else
    {
      this.leftBtn.setText(this.res.getString(R.string.previous));
      this.rightBtn.setText(this.res.getString(R.string.next));
    }
    // Updating the progress bar here keeps it in step with every move made above, from either
    // button.
    this.mProgressRectView.setCurrentStep(this.currentStep);
    this.mProgressRectView.invalidate();
  }

  /**
   * Chooses a message for each of three brands from Build.BRAND, or a general one otherwise; the
   * comparison is exact and case-sensitive, so any other spelling gets the general message.
   */
  private void showNoticeDefaultLauncherOnDialog(final Context context)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String brand = Build.BRAND;
    if (brand.equals("Xiaomi"))
      builder.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
    else if (brand.equals("Meizu"))
      builder.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
    else if (brand.equals("HONOR"))
      builder.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
    else
      builder.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
    builder.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener()
    {
      public final void onClick(DialogInterface dialog, int which)
      {
        // Passes the context to LauncherSetting to make this app the default, then ends the
        // process, the same ending apply reaches when no dialog is shown.
        LauncherSetting.makeDefaultLauncherPre(context);
        dialog.dismiss();
        Process.killProcess(Process.myPid());
      }
    }).setOnCancelListener(new DialogInterface.OnCancelListener()
    {
      // Cancelling does nothing, so the wizard stays on its last page and the process keeps
      // running.
      public final void onCancel(DialogInterface dialog)
      {
      }
    }).create().show();
  }

  /**
   * Reuses the fragment for step if it was built before; otherwise it creates one, passes step as
   * quick_setting_current_page_key and appends it, which keeps index equal to step only because
   * step never exceeds the list size.
   */
  private void switchFragment(int step)
  {
    FragmentTransaction transaction = this.fragmentManager.beginTransaction();
    if (this.fragmentSet.size() > step)
    {
      transaction.replace(R.id.quick_setting_content, (Fragment)this.fragmentSet.get(step));
    }
    else
    {
      QuickSettingFragment fragment = new QuickSettingFragment();
      transaction.replace(R.id.quick_setting_content, fragment);
      Bundle args = new Bundle();
      args.putInt("quick_setting_current_page_key", step);
      fragment.setArguments(args);
      this.fragmentSet.add(fragment);
    }
    transaction.commit();
  }

  /**
   * Left empty so the back key does nothing; the buttons are the only way to move between pages.
   */
  public void onBackPressed()
  {
  }

  public void onClick(View view)
  {
    // The right_btn case has no statements and falls out of the switch to the code below, while
    // any other id returns early.
    switch (view.getId())
    {
    default:
      return;
    case R.id.left_btn:
      changeStepAndBtnText(true);
      switchFragment(this.currentStep);
      return;
    case R.id.right_btn:
    }
    changeStepAndBtnText(false);
    switchFragment(this.currentStep);
  }

  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.quick_setting_act);
    Window window = getWindow();
    ThemeUtils.setStatusBarColor(this, Color.parseColor("#00000000"));
    // From API 21 the window lays out behind the status and navigation bars, draws their
    // backgrounds itself and sets its own navigation bar colour.
    if (Build.VERSION.SDK_INT >= 21)
    {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setNavigationBarColor(Color.parseColor("#4c000000"));
    }
    this.leftBtn = ((Button)findViewById(R.id.left_btn));
    this.rightBtn = ((Button)findViewById(R.id.right_btn));
    this.mProgressRectView = ((ProgressRectView)findViewById(R.id.progress_rect));
    this.bottomBlank = findViewById(R.id.bottom_blank);
    // When a navigation bar exists, the spacer takes its height so the buttons sit above it.
    if (Utilities.hasNavBar(getResources()))
    {
      this.bottomBlank.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams lp = this.bottomBlank.getLayoutParams();
      lp.height = ThemeUtils.getNavigationBarHeight(this);
      this.bottomBlank.setLayoutParams(lp);
    }
    else
    {
      this.bottomBlank.setVisibility(View.GONE);
    }
    this.rootView = ((LinearLayout)findViewById(R.id.root_view));
    this.mTotalPage = 4;
    this.mProgressRectView.setTotalPage(this.mTotalPage);
    this.currentStep = 0;
    this.fragmentManager = getSupportFragmentManager();
    this.res = getResources();
    // Starts with the labels that changeStepAndBtnText gives step 0.
    this.leftBtn.setText(null);
    this.rightBtn.setText(this.res.getString(R.string.next));
    this.fragmentSet = new ArrayList();
    this.leftBtn.setOnClickListener(this);
    this.rightBtn.setOnClickListener(this);
    FragmentTransaction transaction = this.fragmentManager.beginTransaction();
    // The welcome page is added directly instead of through switchFragment, and stored at index 0,
    // so settings page k lands at index k.
    QuickSettingWelcomeFragement welcome = new QuickSettingWelcomeFragement();
    transaction.replace(R.id.quick_setting_content, welcome);
    transaction.commit();
    this.fragmentSet.add(welcome);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Broadcasts the action quick_setting_destroy on every destroy, including the finish called
    // from onStop.
    Intent intent = new Intent();
    intent.setAction("quick_setting_destroy");
    sendBroadcast(intent);
  }

  /**
   * Does not call super and writes nothing to outState.
   */
  protected void onSaveInstanceState(Bundle outState)
  {
  }

  protected void onStop()
  {
    // Finishing on stop means that leaving the screen, for example through the launcher started by
    // skip, ends the wizard.
    super.onStop();
    finish();
  }
}
