// Stand-in for the FIDO2 client's pending-intent callback (an obfuscated zzq subclass in
// com.google.android.gms.fido): hands the reply on to the task through TaskUtil.
package fidocallbacks

import android.app.PendingIntent
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.fido.zzq
import com.google.android.gms.tasks.TaskCompletionSource

class FidoResultCallback(val source: TaskCompletionSource<Any?>) : zzq() {
    override fun zzb(status: Status, pendingIntent: PendingIntent?) {
        TaskUtil.setResultOrApiException(status, pendingIntent, source)
    }
}
