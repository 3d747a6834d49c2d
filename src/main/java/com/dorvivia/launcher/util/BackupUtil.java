/*
 * Keeps each backup as two Java-serialized files in a folder named by the caller. One file holds
 * the launcher provider's rows as column-to-value maps, the other holds the default preferences.
 * restoreData reads both files first, then deletes every provider row, inserts the saved rows and
 * replaces the preferences with the saved ones. listBackups and deleteDirectory manage the
 * folders, and write and read are the stream helpers both directions share.
 */
package com.dorvivia.launcher.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.dorvivia.launcher.LauncherProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Backs up and restores the desktop (the launcher database's items) and the settings, one folder per backup
 * under FileUtil.getBaseBackupPath().
 */
public final class BackupUtil {
    /**
     * backupData and restoreData both build the paths from these two names, so renaming one makes
     * earlier backups unreadable.
     */
    static final String DESKTOP = "desktop.bak";
    static final String SETTINGS = "settings.bak";

    private BackupUtil() {
    }

    public static void backupData(Context context, String name) throws Exception {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // An existing folder of the same name is reused, and its two files are overwritten.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("can't make " + dir);
        }
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    int type = c.getType(i);
                    // Integers are kept as Long, blobs as byte[] and nulls as null, while strings
                    // and floats go through getString. A float column such as 1.5 is therefore
                    // saved as the text "1.5", and restoreData puts it back as a string.
                    row.put(c.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : type == Cursor.FIELD_TYPE_BLOB ? c.getBlob(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : c.getString(i));
                }
                rows.add(row);
            }
        }
        write(new File(dir, DESKTOP), rows);
        // The preferences are copied into a HashMap so that the object written is a serializable
        // map type.
        write(new File(dir, SETTINGS), new HashMap<>(PreferenceManager.getDefaultSharedPreferences(context).getAll()));
    }

    /** Puts the backup's desktop items and settings in place of the current ones. */
    @SuppressWarnings("unchecked")
    public static void restoreData(Context context, String name) throws Exception {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // Both files are read before anything is deleted. A missing or unreadable backup throws
        // here and leaves the current desktop and settings untouched.
        ArrayList<HashMap<String, Object>> rows = (ArrayList<HashMap<String, Object>>) read(new File(dir, DESKTOP));
        HashMap<String, Object> settings = (HashMap<String, Object>) read(new File(dir, SETTINGS));
        // Every current row is removed first, so after the restore the table holds exactly the
        // backup's rows.
        context.getContentResolver().delete(LauncherProvider.CONTENT_URI, null, null);
        for (HashMap<String, Object> row : rows) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Long) {
                    values.put(e.getKey(), (Long) v);
                } else if (v instanceof byte[]) {
                    values.put(e.getKey(), (byte[]) v);
                } else {
                    // Strings and saved nulls both land here; a null value is put as a null
                    // column.
                    values.put(e.getKey(), (String) v);
                }
            }
            context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        }
        // The preferences are cleared first, so any setting missing from the backup is dropped
        // rather than kept.
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear();
        for (Map.Entry<String, Object> e : settings.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(e.getKey(), (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(e.getKey(), (Float) v);
            } else if (v instanceof Set) {
                editor.putStringSet(e.getKey(), (Set<String>) v);
            } else {
                editor.putString(e.getKey(), (String) v);
            }
        }
        // commit writes the cleared and restored preferences synchronously as one edit.
        editor.commit();
    }

    /** The backups' names, newest first. */
    public static String[] listBackups() {
        // listFiles returns null when the backup folder does not exist yet, and the check below
        // turns that into an empty list.
        File[] dirs = new File(FileUtil.getBaseBackupPath()).listFiles(File::isDirectory);
        if (dirs == null) {
            return new String[0];
        }
        // b is compared before a, so later modification times sort first.
        java.util.Arrays.sort(dirs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[dirs.length];
        for (int i = 0; i < dirs.length; i++) {
            names[i] = dirs[i].getName();
        }
        return names;
    }

    /**
     * Deletes depth-first: each child goes before its folder, because File.delete fails on a
     * folder that is not empty.
     */
    public static void deleteDirectory(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getPath());
            }
        }
        // Failures are not reported, because the result of delete is ignored.
        file.delete();
    }

    private static void write(File file, Object data) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        }
    }

    private static Object read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }
}
