/*
 * Builds the POST parameters for a strategy fetch. buildPhead combines the request's name, ids and
 * mode with app, locale, device and install facts from the shared prefs into a header object.
 * getParams wraps that header as {"phead": ...}, encrypts and encodes it as "data", and adds a
 * product key and a digest signature over the plain JSON. Both methods catch exceptions, so a
 * failure yields a partial header or an incomplete map rather than an error.
 */
package com.dorbetor.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorbetor.core.net.RequestParams;
import com.dorbetor.core.util.CommonUtils;
import com.dorbetor.core.util.CryptoUtils;
import com.dorbetor.core.util.DigestUtils;
import com.dorbetor.core.util.EncodeUtils;
import com.dorbetor.core.util.PrefUtils;
import com.dorbetor.sdk.StrategyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StrategyRequestBody implements RequestParams {

    private Context context;
    private StrategyRequest strategyRequest;

    public StrategyRequestBody(Context context, StrategyRequest strategyRequest) {
        this.context = context;
        this.strategyRequest = strategyRequest;
    }

    private JSONObject buildPhead(Context context) {
        JSONObject head = new JSONObject();
        try {
            head.put("pkg", context.getApplicationInfo().packageName);
            head.put("xd", strategyRequest.joinIds());
            head.put("pk", strategyRequest.getStrategyName());
            int versionCode = CommonUtils.getVersionCode(context);
            head.put("cv", versionCode);
            head.put("loc", CommonUtils.getCountry(context));
            head.put("ln", CommonUtils.getLanguage(context));
            head.put("ut", PrefUtils.getPrefs("pref_strategy_common", context).getString("sp_key_install_utm_source", ""));
            head.put("e", strategyRequest.getMode());
            // Defaults to 1 day when no install time is stored.
            int days = 1;
            long install_time = PrefUtils.getPrefs("pref_strategy_common", context).getLong("sp_key_install_time", 0);
            if (install_time > 0) {
                long now_date = System.currentTimeMillis();
                long diff_millis = 0;
                if(install_time>0){
                    diff_millis = now_date - install_time;
                }
                // Days since install are rounded up. For example, 25 hours is 1 whole day plus a
                // remainder, giving 2; exactly 48 hours gives 2; 10 minutes gives 1.
                days = (int) (diff_millis / (24 * 60 * 60 * 1000));
                if ((diff_millis % (24 * 60 * 60 * 1000)) > 0) {
                    days++;
                }
            }
            head.put("d", days);
            int previous_version = PrefUtils.getPrefs("pref_strategy_common", context).getInt("sp_key_app_previous_version", 0);
            //1-update; 2-new install
            head.put("u", previous_version > 0 && versionCode > previous_version ? 1 : 2);
            head.put("ud", CommonUtils.getDeviceId(context));
            head.put("st", 1);
            // Sent as a string, and stays "0" until parseResponse stores the first server value.
            head.put("tc", "" + PrefUtils.getPrefs("pref_strategy_common", context).getLong("strategy_first_server_time", 0));
            head.put("sv", 1);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return head;
    }

    @Override
    public final Map getParams() {
        Map<String,String> map = new HashMap<>();

        try {
            JSONObject object = new JSONObject();
            object.put("phead", buildPhead(context));

            //加密
            String key = "YOUR_SECRET_KEY";
            // If encryption returns an empty result, the plain JSON is posted as data instead.
            String data = CryptoUtils.encrypt(object.toString(), key);
            String postData = object.toString();
            if (!TextUtils.isEmpty(data)) {
                postData = EncodeUtils.encode(data.getBytes());
            }

            map.put("data", postData);
            map.put("pkey", "YOUR_PRODUCT_KEY");
            // The signature covers the unencrypted JSON with the key on both sides, so it is the
            // same whether or not encryption succeeded.
            map.put("sign", DigestUtils.digest(key + object.toString() + key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
