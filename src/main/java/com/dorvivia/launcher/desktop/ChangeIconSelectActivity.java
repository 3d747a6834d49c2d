/*
 * Opens the icon pack named by the intent through a package context and looks up the pack's XML
 * resource called "drawable". It walks that XML and, for each start tag whose "drawable" attribute
 * names a drawable in the pack, loads the drawable into a list. A four-column grid shows the list.
 * A tap renders the chosen drawable with Utilities.createIconBitmap, encodes it as PNG, returns
 * the bytes as the result and finishes. If the pack or its XML cannot be opened, the grid shows
 * only the icons loaded before the failure.
 */
package com.dorvivia.launcher.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorvivia.launcher.Utilities;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The icons of an icon pack (extra package_name): the drawables its res/xml/drawable.xml lists. Picking one
 * answers with its PNG data in the extra package_icon.
 */
public class ChangeIconSelectActivity extends Activity {
    /**
     * Filled only in onCreate, before the grid exists; the adapter and the click listener index
     * into it by grid position.
     */
    private final ArrayList<Drawable> mIcons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("app_name"));
        try {
            // Throws NameNotFoundException when the package is not installed; the catch below
            // handles it.
            Context pack = createPackageContext(getIntent().getStringExtra("package_name"), 0);
            Resources res = pack.getResources();
            // getIdentifier returns 0 when the pack has no such XML, and getXml(0) then throws
            // into the same catch.
            int xml = res.getIdentifier("drawable", "xml", pack.getPackageName());
            XmlResourceParser parser = res.getXml(xml);
            // The loop starts at START_DOCUMENT and ends at END_DOCUMENT, so every element is
            // visited once.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Only start tags are read, and the attribute is looked up without a namespace; a
                // tag without it gives null.
                String name = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "drawable") : null;
                // Names with no matching drawable resolve to 0 and are skipped, so one bad entry
                // does not stop the walk.
                int id = name == null ? 0 : res.getIdentifier(name, "drawable", pack.getPackageName());
                if (id != 0) {
                    mIcons.add(res.getDrawable(id, null));
                }
            }
        } catch (Exception e) {
            // The icons added before the failure stay in the list and are shown.
            android.util.Log.w("ChangeIconSelect", "No icons in the pack", e);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mIcons.size();
            }

            @Override
            public Object getItem(int position) {
                return mIcons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused; a new ImageView is made only when none is passed in.
                ImageView v = convertView != null ? (ImageView) convertView : new ImageView(ChangeIconSelectActivity.this);
                v.setImageDrawable(mIcons.get(position));
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Renders the icon at the size set by Utilities.createIconBitmap, not at the pack
                // drawable's own size.
                Bitmap icon = Utilities.createIconBitmap(mIcons.get(position), ChangeIconSelectActivity.this);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The caller receives raw PNG bytes, not a Bitmap.
                setResult(RESULT_OK, new Intent().putExtra("package_icon", out.toByteArray()));
                finish();
            }
        });
        setContentView(grid);
    }
}
