/*
 * Maps the active network connection to a small integer code. 0 means no connection or an unknown
 * kind, 1 Wi-Fi, 2 and 3 the two groups of mobile subtypes listed in the inner switch, 4 LTE, and
 * 5 the other listed connection types such as Ethernet, WiMAX or Bluetooth. Only
 * ConnectivityManager.getActiveNetworkInfo is consulted, plus the TelephonyManager subtype
 * constants for mobile connections.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeUtil
{
    /**
     * A null ConnectivityManager or a throwing getActiveNetworkInfo call is caught inside the try
     * and treated as no connection, giving 0.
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

        int networkType = 0;

        if (info != null)
        {
            // For example, TYPE_MOBILE with subtype NETWORK_TYPE_HSPA gives 3, TYPE_MOBILE with
            // NETWORK_TYPE_EDGE gives 2, and TYPE_ETHERNET gives 5.
            switch (info.getType())
            {
                case ConnectivityManager.TYPE_WIFI:
                {
                    networkType = 1;
                }
                break;
                case ConnectivityManager.TYPE_MOBILE:
                {
                    switch (info.getSubtype())
                    {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        {
                            networkType = 0;
                        }
                        break;
                        // These subtypes all give 3. Any subtype not listed falls to default and
                        // gives 0.
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        {
                            networkType = 3;
                        }
                        break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT: {
                            networkType = 2;
                        } break;
                        // LTE is the only subtype that gives 4.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        {
                            networkType = 4;
                        } break;
                        default: {
                            networkType = 0;
                        }break;
                    }
                }
                break;
                // Any other connection type outside 0 to 9 gives 0.
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_DUMMY:
                case ConnectivityManager.TYPE_ETHERNET:
                {
                    networkType = 5;
                }
                break;
                default:
                {
                    networkType = 0;
                }
            }
        }
        return networkType;
    }
}
