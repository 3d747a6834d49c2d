/*
 * Shows the wizard's welcome page, stored at index 0 of the activity's page list, by inflating its
 * layout without attaching it to the container; it reads no arguments.
 */
package com.dorvivia.launcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.atop.launcher.R;

public final class QuickSettingWelcomeFragement extends Fragment
{
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.quick_setting_wel_fragment, container, false);
  }

  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
  }
}
