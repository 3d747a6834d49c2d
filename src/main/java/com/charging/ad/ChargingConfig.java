package com.charging.ad;

/**
 * The charging module's view of the purchase: a paid user gets no ads there.
 */
public final class ChargingConfig {
    private static boolean sPrimeUser;

    private ChargingConfig() {
    }

    public static void setPrimeUser(boolean prime) {
        sPrimeUser = prime;
    }

    public static boolean isPrimeUser() {
        return sPrimeUser;
    }
}
