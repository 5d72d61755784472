// Stands in for androidx.biometric's BiometricManager.Api30Impl (private there):
// canAuthenticate(authenticators) of the platform BiometricManager.
package biometric;

import android.hardware.biometrics.BiometricManager;

public final class BiometricApi30 {
    private BiometricApi30() {
    }

    public static int canAuthenticateWith(BiometricManager biometricManager, int authenticators) {
        return biometricManager.canAuthenticate(authenticators);
    }
}
