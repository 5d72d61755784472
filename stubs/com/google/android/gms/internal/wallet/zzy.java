// Stands in for the Google Pay wallet service client (play-services-wallet internal zzy; not served):
// a plain stand-in, each request fails its task as the service is not available.
package com.google.android.gms.internal.wallet;

import com.google.android.gms.tasks.TaskCompletionSource;

public class zzy {
    public void zzt(Object request, TaskCompletionSource<?> source) {
        source.trySetException(new UnsupportedOperationException("Google Pay is not available"));
    }

    public void zzs(Object request, TaskCompletionSource<?> source) {
        source.trySetException(new UnsupportedOperationException("Google Pay is not available"));
    }
}
