// Stands in for androidx.biometric's BiometricManager.Api29Impl (private there): the platform
// BiometricManager, its plain canAuthenticate() and the hidden canAuthenticate(CryptoObject).
package biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public final class BiometricApi29 {
    private BiometricApi29() {
    }

    public static BiometricManager createManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    @SuppressWarnings("deprecation")
    public static int canAuthenticate(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }

    /** BiometricManager.canAuthenticate(CryptoObject), or null where the platform has none. */
    public static Method findCryptoCanAuthenticate() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
