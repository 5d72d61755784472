// Stand-in for the credentials library's lambda that reports a cleared credential on the caller's
// executor.
package invokers

import credentialapi.CredentialCallback
import java.util.concurrent.Executor

class ExecutorCallback(val kind: Int, val executor: Executor, val callback: CredentialCallback) : () -> Unit {
    override fun invoke() {
        executor.execute { callback.onResult(null) }
    }
}
