/* Stand-in for the MoPub SDK's renderer helper: the privacy icon opens its click-through url. */
package com.mopub.nativeads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.image.loader.ImageLoader;

public final class NativeRendererHelper {
    public static void addPrivacyInformationIcon(final ImageView view, String imageUrl, final String clickThroughUrl) {
        if (view == null) {
            return;
        }
        if (imageUrl != null) {
            ImageLoader.getInstance(view.getContext()).load(view, imageUrl, null);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickThroughUrl != null) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }
}
