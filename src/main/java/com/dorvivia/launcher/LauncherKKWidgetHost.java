/*
 * Maps each of the launcher's own widget ids to its picker preview, its title and the view it
 * shows on the desktop. The picker starts from getKKWidgetInfo and builds bare entries with
 * getFackAction, then asks getPreviewImage and getTitle for each entry by appWidgetId. Later,
 * createView builds the desktop view from the same id and wraps it in a LauncherKKWidgetHostView
 * tagged with the info. Ids with no case of their own, 8092 among them, fall through to the boost
 * preview and the boost title.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.TextClock;
import android.widget.TextView;

import com.dorvivia.widget.ClearViewIconCircle;
import com.dorvivia.widget.SwitchWidgetView;
import com.dorvivia.widget.freestyle.FreeStyleWidgetView;
import com.dorvivia.widget.rahmen.RahmenWidgetView;
import com.dorvivia.widget.search.SearchWidgetView;
import com.welrovan.atop.launcher.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The launcher's own ("KK") widgets: their picker entries, previews and titles, and the views they show on the
 * desktop (8081 search bar, 8087 photo frame, 8089 switches, 8090 analog clock, 8091 free style, 8092 boost,
 * 8093 digital clock). -1000, -1001 and -1002 are the picker's entries for the system pickers and the launcher
 * actions.
 */
public final class LauncherKKWidgetHost {
    /**
     * Smallest spans in cells, with x across and y down; a switch widget needs a row of four cells
     * and the digital clock needs two.
     */
    public static final Point MINSPAN_WIDGET = new Point(1, 1);
    public static final Point MINSPAN_SWITCH_WIDGET = new Point(4, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);

    /**
     * Holds only static members, so it is never instantiated.
     */
    private LauncherKKWidgetHost() {
    }

    /** The widgets the picker lists before the ones it adds itself. */
    public static Collection<LauncherAppWidgetInfo> getKKWidgetInfo() {
        // Only the search bar is listed here. minSpanX equals spanX, so its minimum width is the
        // same as its placed width of four cells.
        ArrayList<LauncherAppWidgetInfo> list = new ArrayList<>();
        LauncherAppWidgetInfo search = new LauncherAppWidgetInfo(8081, ItemInfo.ITEM_TYPE_KK_WIDGET);
        search.spanX = 4;
        search.minSpanX = 4;
        list.add(search);
        return list;
    }

    /**
     * Builds a bare info holding only the id and the KK type, as used for the picker's own entries
     * such as -1000, -1001 and -1002; getPreviewImage and getTitle then choose its image and label
     * from that id.
     */
    public static LauncherAppWidgetInfo getFackAction(int id) {
        return new LauncherAppWidgetInfo(id, ItemInfo.ITEM_TYPE_KK_WIDGET);
    }

    public static int getPreviewImage(LauncherAppWidgetInfo info) {
        // 8090 and 8093 share the clock preview. Any id not listed, including 8092, gets the boost
        // preview.
        switch (info.appWidgetId) {
            case -1000: return R.drawable.kk_preview_system_widget;
            case -1001: return R.drawable.kk_preview_system_shortcut;
            case -1002: return R.drawable.kk_preview_actions;
            case 8081: return R.drawable.kk_preview_search;
            case 8087: return R.drawable.kk_preview_frame;
            case 8089: return R.drawable.kk_preview_switch;
            case 8090: case 8093: return R.drawable.kk_preview_clock;
            case 8091: return R.drawable.kk_preview_free_style;
            default: return R.drawable.kk_preview_boost;
        }
    }

    public static String getTitle(Context context, LauncherAppWidgetInfo info) {
        // Uses the same id mapping as getPreviewImage, except that the two clocks get separate
        // titles; unknown ids read as boost.
        switch (info.appWidgetId) {
            case -1000: return context.getString(R.string.kk_widget_system_widgets);
            case -1001: return context.getString(R.string.kk_widget_system_shortcuts);
            case -1002: return context.getString(R.string.kk_widget_actions);
            case 8081: return context.getString(R.string.kk_widget_search);
            case 8087: return context.getString(R.string.kk_widget_frame);
            case 8089: return context.getString(R.string.kk_widget_switch);
            case 8090: return context.getString(R.string.kk_widget_analog_clock);
            case 8091: return context.getString(R.string.kk_widget_free_style);
            case 8093: return context.getString(R.string.kk_widget_digital_clock);
            default: return context.getString(R.string.boost);
        }
    }

    /** The widget's view on the desktop, in its host view tagged with the info. */
    static LauncherKKWidgetHostView createView(final Launcher launcher, LauncherAppWidgetInfo info) {
        View content;
        // 8092 builds the boost view here. Ids without a case, such as the picker's negative ids,
        // get a plain TextView labelled by getTitle.
        switch (info.appWidgetId) {
            case 8092:
                content = new ClearViewIconCircle(launcher);
                break;
            case 8090:
                content = new AnalogClock(launcher);
                break;
            case 8093:
                content = new TextClock(launcher);
                break;
            case 8081:
                content = new SearchWidgetView(launcher);
                // A tap on the search bar opens search, while the host's interceptor still turns a
                // held finger into the host's long press.
                content.setOnClickListener(v -> com.example.search.SearchActivity.launch(launcher, true));
                break;
            case 8087:
                // Only the frame and free-style views receive info.id, the item's database id; the
                // other views get just the launcher.
                content = new RahmenWidgetView(launcher, info.id);
                break;
            case 8089:
                content = new SwitchWidgetView(launcher);
                break;
            case 8091:
                content = new FreeStyleWidgetView(launcher, info.id);
                break;
            default:
                TextView text = new TextView(launcher);
                text.setText(getTitle(launcher, info));
                text.setTextColor(Color.WHITE);
                text.setBackgroundColor(0x6037474F);
                content = text;
        }
        // TextClock is a TextView, so the digital clock gets centred here along with the fallback
        // label.
        if (content instanceof TextView) {
            ((TextView) content).setGravity(Gravity.CENTER);
        }
        LauncherKKWidgetHostView host = new LauncherKKWidgetHostView(launcher);
        host.addView(content);
        // The tag lets code that holds only the view get back to its item info.
        host.setTag(info);
        return host;
    }
}
