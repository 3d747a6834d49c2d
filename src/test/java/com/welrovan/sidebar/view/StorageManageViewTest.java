/*
 * Checks the sidebar's storage card, the file-size formatter, the sidebar's tap through to the
 * storage settings, and the light style's text contrast, all under Robolectric. The card test
 * registers StatFs figures for the data directory and reads the ring's private sweepAngle by
 * reflection. The sidebar tests show a SidebarManager, which adds its panel through the window
 * manager, and then find that panel among the views the shadow window manager holds.
 */
package com.welrovan.sidebar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvivia.sidebar.SidebarManager;
import com.welrovan.atop.launcher.R;
import com.welrovan.sidebar.utils.FileSizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

/** The sidebar's storage card shows the free space and the used share, and opens the storage screen. */
@RunWith(RobolectricTestRunner.class)
public class StorageManageViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int sweep(StorageCustomImageView ring) throws Exception {
        // sweepAngle is private, so reflection with setAccessible reads it.
        Field f = StorageCustomImageView.class.getDeclaredField("sweepAngle");
        f.setAccessible(true);
        return f.getInt(ring);
    }

    @Test
    public void cardShowsFreeSpaceAndUsedShare() throws Exception {
        // 4096-byte blocks: 1,000,000 in all, 250,000 free -> 976.6 MB free, three quarters used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 250000, 250000);
        StorageManageView card = new StorageManageView(app);
        card.showStorageInfo();
        assertEquals("Free 976.6 MB of storage", ((TextView) card.findViewById(R.id.storage_summary)).getText().toString());
        StorageCustomImageView ring = (StorageCustomImageView) card.findViewById(R.id.storage_ring);
        // 750,000 of 1,000,000 blocks are used, 75 %, and 0.75 × 360 = 270 degrees.
        assertEquals(270, sweep(ring));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        // Half the blocks free after refresh gives 0.5 × 360 = 180 degrees, so refresh must
        // re-read the stats.
        card.refresh();
        assertEquals(180, sweep(ring));
    }

    @Test
    public void fileSizesInBinaryUnits() {
        assertEquals("512 B", FileSizeUtils.formatFileSize(512));
        // 1536 / 1024 = 1.5 KB shown with one decimal; 512 stays in bytes with no decimal.
        assertEquals("1.5 KB", FileSizeUtils.formatFileSize(1536));
        // 2L << 30 = 2,147,483,648 bytes, which is 2.0 GB in units of 1024.
        assertEquals("2.0 GB", FileSizeUtils.formatFileSize(2L << 30));
    }

    @Test
    public void tapOpensStorageScreen() {
        SidebarManager sidebar = new SidebarManager(app);
        sidebar.show();
        // show() first starts the ad popup; checking it here also takes it off the queue, so the
        // next started activity is the storage screen.
        assertEquals("an unpaid user gets the sidebar's ad popup", "sidebar_open",
                shadowOf(app).getNextStartedActivity().getStringExtra("extra_popup_ad_param"));
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        ((ViewGroup) wm.getViews().get(0)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The tap also closes the sidebar.
        assertFalse(sidebar.isShowing());
    }

    /** The light style (3) draws its card's dark text on a light panel. */
    @Test
    public void lightStyleTextIsReadableOnItsPanel() {
        com.welrovan.sidebar.SiderBarConfigActivity setting = Robolectric.buildActivity(
                com.welrovan.sidebar.SiderBarConfigActivity.class).setup().get();
        // The style options use id style + 1, so id 4 picks style 3.
        setting.findViewById(3 + 1).performClick();
        new SidebarManager(app).show();
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        // The last view added is the panel that was just shown.
        ViewGroup panel = (ViewGroup) wm.getViews().get(wm.getViews().size() - 1);
        int text = ((TextView) panel.findViewById(R.id.storage_summary)).getCurrentTextColor();
        int background = ((ColorDrawable) panel.getBackground()).getColor();
        // Luminance runs from 0 to 1; text and panel must differ by more than half of that range.
        assertTrue(Math.abs(Color.luminance(text) - Color.luminance(background)) > 0.5f);
    }
}
