// Stands in for androidx.biometric's PackageUtils (restricted there): whether the device declares
// the fingerprint feature.
package biometric;

import android.content.pm.PackageManager;

public final class PackageFeatures {
    private PackageFeatures() {
    }

    public static boolean hasFingerprint(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}
