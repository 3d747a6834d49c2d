/* Stand-in for the AppLovin SDK (obfuscated names as called); the ad service is not rebuilt: banner and interstitial ads load as empty placeholders, natives have no fill (204). */
package com.applovin.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** The SDK instance: c() the ad service, d() the native ad service. */
public final class q {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String key;
    boolean initialized;

    private q(String key) {
        this.key = key;
    }

    public static q a(String key, r settings, Context context) {
        return new q(key);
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

    public final class AdService {
        public void a(f size, final d listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(new com.applovin.b.a());
                }
            });
        }
    }

    public final class NativeService {
        public void a(final com.applovin.c.b listener) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.b(204);
                }
            });
        }
    }
}
