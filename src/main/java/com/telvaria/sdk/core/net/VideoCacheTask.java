package com.telvaria.sdk.core.net;

import android.content.Context;
import android.os.AsyncTask;

import com.telvaria.sdk.core.CacheCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an ad's video into the app's cache directory, once per file name, then tells the CacheCallback.
 */
public final class VideoCacheTask extends AsyncTask<Void, Void, Boolean> {
    private final CacheCallback callback;
    private final String url;
    private final File file;

    public VideoCacheTask(Context context, CacheCallback callback, String url, String fileName) {
        this.callback = callback;
        this.url = url;
        this.file = getFile(context, fileName);
    }

    public static File getFile(Context context, String fileName) {
        return new File(new File(context.getCacheDir(), "video"), fileName);
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (file.exists()) {
            return true;
        }
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            copy(in, out);
        } catch (IOException e) {
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }

    @Override
    protected void onPostExecute(Boolean cached) {
        callback.onCacheFinished(cached);
    }
}
