/*
 * Background job, queued by StrategyReceiver, that records the Play install referrer and pulls out
 * its utm_source value. The referrer and the parsed source go into the "pref_strategy_common"
 * prefs through PrefUtils. When the parsed source differs from the stored one, a type 2 statistic
 * event carrying the raw referrer is uploaded. The source is also copied to "key_channel" in
 * "integration_sdk_settings", and the prefs are synced at the end on every path.
 */
package com.dorbetor.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelrarel.statistic.StatisticDataBuilder;
import com.pelrarel.statistic.StatisticManager;
import com.dorbetor.core.util.PrefUtils;

final class InstallReferrerTask implements Runnable {

    final StrategyReceiver receiver;
    final Context context;
    final String referrer;

    InstallReferrerTask(StrategyReceiver receiver, Context context, String referrer) {
        this.receiver = receiver;
        this.context = context;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(referrer)) {
            String utm = PrefUtils.getPrefs("pref_strategy_common", context).getString("sp_key_install_utm_source", "");
            // Only a referrer that arrives while no utm_source is stored is processed; once a
            // source is saved, later broadcasts change nothing except the final sync.
            if (TextUtils.isEmpty(utm)) {
                PrefUtils.put(context, "sp_key_install_referrer", referrer);
                //解析utm_source
                int start_index = referrer.indexOf("utm_source%3D");
                int str_length = "utm_source%3D".length();
                if (start_index < 0) {
                    start_index = referrer.indexOf("utm_source=");
                    str_length = "utm_source=".length();
                }
                if (start_index >= 0) {
                    String utm_part = referrer.substring(start_index + str_length);
                    // The value ends at an encoded "%26" or, failing that, at a plain "&", and
                    // otherwise runs to the end. For example, "utm_source%3Dabc%26x=1" yields
                    // "abc".
                    int end_index = utm_part.indexOf("%26");
                    if (end_index < 0) {
                        end_index = utm_part.indexOf("&");
                    }
                    if (end_index < 0) {
                        end_index = utm_part.length();
                    }
                    // An end index of 0 means an empty value, as in "utm_source=&x", and nothing
                    // is stored or uploaded.
                    if (end_index > 0) {
                        String utm_source = utm_part.substring(0, end_index);
                        // The stored source was empty when checked above, so in practice any
                        // non-empty parsed source triggers the upload.
                        if (!TextUtils.equals(StrategyManager.getInstance(context).getInstallUtmSource(), utm_source)) {
                            StatisticDataBuilder statDataBuilder = new StatisticDataBuilder(context);
                            statDataBuilder.init();
                            statDataBuilder.setType(2);
                            statDataBuilder.setValue(referrer);
                            StatisticManager.getInstance();
                            StatisticManager.upload(context, statDataBuilder.build());
                        }
                        // Re-checked so that a source saved in the meantime is not overwritten.
                        // commit writes synchronously, which is acceptable here because the task
                        // runs on a background thread.
                        if (TextUtils.isEmpty(StrategyManager.getInstance(context).getInstallUtmSource())) {
                            PrefUtils.put(context, "sp_key_install_utm_source", utm_source);
                            SharedPreferences.Editor editor = context.getSharedPreferences("integration_sdk_settings", Context.MODE_PRIVATE).edit();
                            editor.putString("key_channel", utm_source);
                            editor.commit();
                        }
                    }
                }
            }
        }
        // Runs even when the referrer is empty or a source was already stored.
        PrefUtils.sync(context);
    }
}
