/*
 * Supplies a Picasso Target for views. onBitmapLoaded wraps the bitmap in a BitmapDrawable built
 * from the view's resources and hands it to onLoadSuccess, which chooses how to show it by view
 * type. The failure and placeholder callbacks do nothing.
 */
package com.dorvivia.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image loads that end on the main thread.
 */
final class UiThreadUtil {
    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private UiThreadUtil() {
    }

    /** Puts a loaded image on the view: an image view's picture, or an icon's top drawable at icon size. */
    static class MySimpleTarget implements Target {
        private final View mView;
        private final ImageView.ScaleType mScaleType;
        private final int mPadding;

        MySimpleTarget(View view, ImageView.ScaleType scaleType, int padding) {
            mView = view;
            mScaleType = scaleType;
            mPadding = padding;
        }

        public void onLoadSuccess(Drawable drawable) {
            // A view that is neither an ImageView nor a BubbleTextView leaves the drawable unused.
            if (mView instanceof ImageView) {
                ((ImageView) mView).setScaleType(mScaleType);
                ((ImageView) mView).setImageDrawable(drawable);
            } else if (mView instanceof BubbleTextView) {
                // Padding comes off both sides. An icon size of 48 with padding 4 bounds the
                // drawable to 40 by 40.
                int size = Utilities.getIconSize(mView.getContext()) - 2 * mPadding;
                drawable.setBounds(0, 0, size, size);
                ((BubbleTextView) mView).setCompoundDrawables(null, drawable, null, null);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            onLoadSuccess(new BitmapDrawable(mView.getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
