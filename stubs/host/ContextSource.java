// Stands in for androidx.biometric's BiometricManager.DefaultInjector: holds the context the
// biometric checks run against.
package host;

import android.content.Context;

public class ContextSource {
    public final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }
}
