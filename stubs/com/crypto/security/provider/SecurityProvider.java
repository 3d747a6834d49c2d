/* Stand-in for the crypto library's security provider: an empty java.security.Provider (the platform's own
 * providers serve the ciphers). */
package com.crypto.security.provider;

import java.security.Provider;

public final class SecurityProvider extends Provider {
    public SecurityProvider() {
        super("SecurityProvider", "1.0", "stand-in provider");
    }
}
