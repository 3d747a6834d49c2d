/*
 * Checks DeviceInfo on a Robolectric device with a French locale: the Android id comes back as
 * written to secure settings, the user agent is non-empty, and the SIM country is the telephony
 * ISO code when one is set.
 */
package com.dorvivia.ad;

import static com.jalnotia.AdsTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void readsAndroidIdUserAgentAndSimCountry() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInfo.getAndroidId(app()));
        assertFalse(DeviceInfo.getUserAgent(app()).isEmpty());

        TelephonyManager telephony = app().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("de");
        assertEquals("de", DeviceInfo.getSimCountry(app()));
        // With the SIM country empty, the result falls back to the locale's country, "fr" from the
        // fr-rFR qualifier, lowercased.
        shadowOf(telephony).setSimCountryIso("");
        assertEquals("fr", DeviceInfo.getSimCountry(app()));
    }
}
