package com.pelrarel.statistic.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeUtil
{
    /**
     * Returns 0 for no network, an unknown network or a failed lookup, and 1 for Wi-Fi. Mobile
     * networks give 2, 3 or 4 by subtype, and other connection types 2 to 9 give 5.
     */
    public static int getNetworkType(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;

        try
        {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        int wifiType = 0;

        if (info != null)
        {
            switch (info.getType())
            {
                case ConnectivityManager.TYPE_WIFI:
                {
                    wifiType = 1;
                }
                break;
                case ConnectivityManager.TYPE_MOBILE:
                {
                    switch (info.getSubtype())
                    {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        {
                            wifiType = 0;
                        }
                        break;
                        // These subtypes are matched by raw number and all give 3. Any subtype not
                        // listed falls to default and gives 0.
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 14:
                        case 15:
                        {
                            wifiType = 3;
                        }
                        break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT: {
                            wifiType = 2;
                        } break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        {
                            wifiType = 4;
                        } break;
                        default: {
                            wifiType = 0;
                        }break;
                    }
                }
                break;
                // Connection types are matched by raw number here; anything outside 0 to 9 gives
                // 0.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                {
                    wifiType = 5;
                }
                break;
                default:
                {
                    wifiType = 0;
                }
            }
        }
        return wifiType;
    }
}
