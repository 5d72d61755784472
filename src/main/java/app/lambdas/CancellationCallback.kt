/*
 * Runs a credential callback on the given executor when invoked, but only if the cancellation
 * signal has not been canceled yet; the Void argument is ignored.
 */
package app.lambdas

import android.os.CancellationSignal
import credentialapi.CredentialCallback
import invokers.ExecutorCallback
import java.util.concurrent.Executor
import kotlin.Unit
import kotlin.jvm.functions.Function1

class CancellationCallback(
    val signal: CancellationSignal,
    val executor: Executor,
    val callback: CredentialCallback
) : Function1<Void?, Unit> {

    override fun invoke(v: Void?): Unit {
        val wrappedCallback = ExecutorCallback(1, executor, callback)
        if (!PlayServicesCompanion.isCanceled(signal)) {
            wrappedCallback.invoke()
        }
    }
}
