// Stand-in for CredentialProviderPlayServicesImpl.Companion.cancellationReviewer: true when the
// request was canceled.
package app.lambdas

import android.os.CancellationSignal

object PlayServicesCompanion {
    @JvmStatic
    fun isCanceled(signal: CancellationSignal?): Boolean = signal?.isCanceled == true
}
