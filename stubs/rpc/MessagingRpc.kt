// Stand-ins for Play services cloud messaging's Rpc internals as the merged CallbackAdapter names
// them: the request sender (Rpc's private message send), its direct executor, and the
// continuation that drops the messenger hand-over reply (a bundle holding "google.messenger").
package rpc

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import reflection.callPrivate

typealias MessagingRpc = com.google.android.gms.cloudmessaging.Rpc

/** Sends [data] to Play services (Rpc's private send, by reflection). */
@Suppress("UNCHECKED_CAST")
fun MessagingRpc.sendRequest(data: Bundle): Task<Bundle> = callPrivate("zze", data) as Task<Bundle>

object RpcExecutors {
    @JvmField
    val direct: Executor = Executor { it.run() }
}

object BundleContinuations {
    @JvmField
    val unwrap: SuccessContinuation<Bundle, Bundle?> = SuccessContinuation { bundle ->
        if (bundle != null && bundle.containsKey("google.messenger")) Tasks.forResult(null) else Tasks.forResult(bundle)
    }
}
