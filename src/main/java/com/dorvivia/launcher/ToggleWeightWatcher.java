/*
 * An activity with no members of its own, so it behaves as a plain Activity.
 */
package com.dorvivia.launcher;

import android.app.Activity;

public class ToggleWeightWatcher extends Activity {
}
