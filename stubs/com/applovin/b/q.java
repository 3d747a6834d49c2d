/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: loads answer on the main thread with ads made from the SDK key, or "no fill" (204) when the system property "standin.nofill" lists the key (or is "*"). */
package com.applovin.b;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.atop.launcher.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The SDK instance: c() the ad service, d() the native ad service. */
public final class q {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String key;
    final Context context;
    boolean initialized;

    private q(String key, Context context) {
        this.key = key;
        this.context = context;
    }

    public static q a(String key, r settings, Context context) {
        return new q(key, context);
    }

    public void f() {
        initialized = true;
    }

    public AdService c() {
        return new AdService();
    }

    public NativeService d() {
        return new NativeService();
    }

    /** True when the property "standin.nofill" lists the SDK key, or is "*". */
    boolean noFill() {
        List<String> ids = Arrays.asList(System.getProperty("standin.nofill", "").split(","));
        return ids.contains("*") || ids.contains(key);
    }

    public final class AdService {
        public void a(f size, final d listener) {
            final boolean noFill = noFill();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (noFill) {
                        listener.a(204);
                    } else {
                        listener.a(new com.applovin.b.a("Ad " + key, "Offer for SDK key " + key));
                    }
                }
            });
        }
    }

    public final class NativeService {
        public void a(final com.applovin.c.b listener) {
            final boolean noFill = noFill();
            final String images = context.getString(R.string.server_base_url) + "/image/applovin/" + Uri.encode(key);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (noFill) {
                        listener.b(204);
                    } else {
                        listener.a(Collections.singletonList(new com.applovin.c.a("Ad " + key, "Offer for SDK key " + key,
                                "Install", images + "/icon.png", images + "/cover.png", 4.0f)));
                    }
                }
            });
        }
    }
}
