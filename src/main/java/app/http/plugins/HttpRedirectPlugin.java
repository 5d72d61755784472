/*
 * Static holders for the redirect plugin: its arguments instance, its HttpRedirect attribute key
 * and a phase object built with 1.
 */
package app.http.plugins;

import attributes.AttrKey;
import crypto.BiometricCryptoInit;

public final class HttpRedirectPlugin {
    public static final ClientArgs plugin = new ClientArgs();
    public static final AttrKey key = new AttrKey("HttpRedirect");
    public static final BiometricCryptoInit phase = new BiometricCryptoInit(1);
}
