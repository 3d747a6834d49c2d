// Stand-in for the image loader bundled under the short name com.b.a.ak (not its code): it hands each request on
// to Picasso (com.squareup.picasso:picasso 2.5.2): ak.a(context) is Picasso.with, a(url or file) load, then on the
// request a(resId) placeholder and a(imageView) or a(target) into.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ak {
    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public Request a(File file) {
        return new Request(picasso.load(file));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request a(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        public void a(ImageView target) {
            creator.into(target);
        }

        public void a(com.squareup.picasso.Target target) {
            creator.into(target);
        }
    }
}
