/*
 * Runs the item edit screen against a started launcher: a template masks the icon, and a rename
 * and OK reach the desktop icon and its database row. Reset restores an app's own label and icon,
 * or rewrites another item's row at once, and the template grid scrolls on a short landscape
 * screen. open starts the edit activity through its static starter, then builds the recorded
 * intent into a visible activity, so views have sizes for clicks and pixel reads. Native graphics
 * mode gives real bitmap pixels, which the alpha and colour checks rely on.
 */
package com.dorvivia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvivia.launcher.desktop.ChangeIconPreference;
import com.welrovan.atop.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The edit screen started for an item returns its result, which the launcher applies and saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoTest {
    private Launcher launcher;
    private ComponentName clockApp;
    private BubbleTextView clock;

    @Before
    public void start() {
        TestApps.install("com.android.dialer", "Phone");
        clockApp = TestApps.install("com.android.deskclock", "Clock");
        TestApps.install("com.android.calculator2", "Calculator");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        TestApps.idle();
        // Child 0 of screen 0 is expected to be the clock's icon; its tag is the ShortcutInfo
        // whose id the tests pass to open.
        clock = (BubbleTextView) launcher.mWorkspace.getScreenWithId(0).getChildAt(0);
    }

    private EditInfoActivity open(long id, String title, Bitmap icon, ComponentName cn) {
        // The starter only records the intent in the launcher's shadow; the returned activity is
        // built from that intent, set up and made visible.
        EditInfoActivity.startActivity(launcher, id, title, icon, cn, true);
        return Robolectric.buildActivity(EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().visible().get();
    }

    private static Bitmap red() {
        // A solid red 96 by 96 square, so any pixel still red after masking, such as the centre at
        // (48, 48), comes from this source.
        Bitmap b = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    private static Bitmap shown(EditInfoActivity edit) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.info_icon)).getDrawable()).getBitmap();
    }

    @Test
    public void renamedAndMaskedIconIsAppliedToTheDesktopIconAndSaved() {
        ShortcutInfo info = (ShortcutInfo) clock.getTag();
        EditInfoActivity edit = open(info.id, "Clock", red(), clockApp);
        RecyclerView templates = edit.findViewById(R.id.template_list);
        // Clicking template 0 masks the preview: the corner pixel turns fully transparent while
        // the centre stays red.
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        Bitmap masked = shown(edit);
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
        assertEquals(Color.RED, masked.getPixel(48, 48));
        ((EditText) edit.findViewById(R.id.edit_icon_name)).setText("Alarm");
        // OK returns the result to the launcher; idling runs the update before the label, icon and
        // stored row are checked.
        edit.findViewById(R.id.edit_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alarm", clock.getText().toString());
        assertEquals(0, Color.alpha(info.getIcon(launcher.mIconCache).getPixel(0, 0)));
        // The row is read through the provider by id; its icon column must hold a non-empty blob.
        Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(info.id),
                new String[]{"title", "icon"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Alarm", c.getString(0));
        assertTrue(c.getBlob(1).length > 0);
        c.close();
    }

    /** On a short landscape screen the template grid scrolls; the icon pack and photo cells at its end keep their captions. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h280dp-land")
    public void templateGridScrolledToItsEndShowsTheLastCaptions() {
        // The qualifiers give a 480 by 280 dp landscape screen, short enough that the template
        // grid must scroll.
        EditInfoActivity edit = open(((ShortcutInfo) clock.getTag()).id, "Clock", red(), clockApp);
        RecyclerView templates = edit.findViewById(R.id.template_list);
        int[] xy = new int[2];
        templates.getLocationInWindow(xy);
        // Each drag starts 5 pixels above the grid's bottom edge.
        float x = xy[0] + templates.getWidth() / 2f, y = xy[1] + templates.getHeight() - 5;
        View root = edit.getWindow().getDecorView();
        // Three drags, each made of ten moves up by a tenth of the grid's height, then a lift near
        // its top; 500 ms of idle lets each fling settle. For a 200-pixel grid, move 4 is 80
        // pixels up.
        for (int i = 0; i < 3; i++) {
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int m = 1; m <= 10; m++) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + m * 10, android.view.MotionEvent.ACTION_MOVE, x, y - m * templates.getHeight() / 10f, 0));
            }
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, xy[1] + 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        // After scrolling, positions 8 and 9 must be bound and show their captions; an unbound
        // position would give a null holder.
        for (int p = 8; p < 10; p++) {
            RecyclerView.ViewHolder h = templates.findViewHolderForAdapterPosition(p);
            assertEquals(View.VISIBLE, ((TemplateListHolder) h).caption.getVisibility());
        }
    }

    @Test
    public void resetOfAnAppGoesBackToItsOwnLabelAndIcon() {
        ShortcutInfo info = (ShortcutInfo) clock.getTag();
        // A red custom icon is stored for the clock app and the editor opens with Alarm, so reset
        // has both a name and an icon to undo.
        ChangeIconPreference.getInstance(launcher).putValue(clockApp.getPackageName(), clockApp.getClassName(), red());
        EditInfoActivity edit = open(info.id, "Alarm", red(), clockApp);
        edit.findViewById(R.id.reset_icon).performClick();
        assertEquals("Clock", ((EditText) edit.findViewById(R.id.edit_icon_name)).getText().toString());
        Bitmap own = shown(edit);
        // The centre must no longer be red, showing the preview came from the app's own icon.
        assertNotEquals(Color.RED, own.getPixel(own.getWidth() / 2, own.getHeight() / 2));
        edit.findViewById(R.id.edit_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clock", clock.getText().toString());
        // After OK the desktop shows Clock and the app's stored custom icon is gone.
        assertNull(ChangeIconPreference.getInstance(launcher).getValue(clockApp.getPackageName(), clockApp.getClassName()));
    }

    @Test
    public void resetOfAnotherItemSavesItAtOnceAndSendsNothing() {
        // The item's row gets icon type 1 and an intent with its own scheme, and the editor opens
        // it with no component.
        ContentValues values = new ContentValues();
        values.put("iconType", 1);
        values.put("intent", "kklauncher://kk_picks#Intent;end");
        ShortcutInfo picks = new ShortcutInfo();
        picks.title = "Picks";
        LauncherModel.addItemToDatabase(launcher, picks, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
        LauncherModel.updateItemInDatabaseHelper(launcher, values, picks.id);
        EditInfoActivity edit = open(picks.id, "Picks", red(), null);
        // Reset writes icon type 0 to the row at once, before OK is pressed.
        edit.findViewById(R.id.reset_icon).performClick();
        Cursor c = launcher.getContentResolver().query(LauncherProvider.getContentUri(picks.id),
                new String[]{"iconType"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        edit.findViewById(R.id.edit_ok).performClick();
        // OK then only finishes the screen, and the application has recorded no broadcast.
        assertTrue(edit.isFinishing());
        assertTrue(shadowOf(launcher.getApplication()).getBroadcastIntents().isEmpty());
    }
}
