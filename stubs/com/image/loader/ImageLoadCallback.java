/* Stand-in for the image loader library that the ad views call (no served library has this API). */
package com.image.loader;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoadSucceeded(Bitmap bitmap);

    void onLoadFailed();
}
