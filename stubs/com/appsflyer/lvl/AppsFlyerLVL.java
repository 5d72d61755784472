// Stands in for AppsFlyer's optional Play-licensing helper com.appsflyer.lvl.AppsFlyerLVL (a
// separate artifact that is not on the class path). The AppsFlyer SDK links against it, and the
// JVM that runs the app under Robolectric needs the class to load the SDK at all. checkLicense
// reports that no licence result could be had, as the SDK sees it on a device without the library.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception exception);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Play licensing helper is not available"));
    }
}
