// Stands in for androidx.core's FingerprintManagerCompat: the context it was made for, and the
// platform FingerprintManager where the device has one.
package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public final class FingerprintAccess {
    public final Context context;
    public final int flags;

    public FingerprintAccess(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }

    /** Null below API 23, and above it when the fingerprint feature is missing. */
    @SuppressWarnings("deprecation")
    public static FingerprintManager managerFor(Context context) {
        if (Build.VERSION.SDK_INT == 23) {
            return context.getSystemService(FingerprintManager.class);
        }
        if (Build.VERSION.SDK_INT > 23 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }
}
