// Stand-in for Play services' module-install status callback (an obfuscated zae implementation of
// com.google.android.gms.common.moduleinstall.internal): hands each reply on to the task through TaskUtil.
package playservices

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.internal.zaa
import com.google.android.gms.tasks.TaskCompletionSource

class StatusCallback(val kind: Int, val source: TaskCompletionSource<Any?>) : zaa() {
    override fun zab(status: Status) {
        TaskUtil.setResultOrApiException(status, null, source)
    }

    override fun zac(status: Status, response: ModuleInstallIntentResponse?) {
        TaskUtil.setResultOrApiException(status, response, source)
    }

    override fun zad(status: Status, response: ModuleInstallResponse?) {
        TaskUtil.setResultOrApiException(status, response, source)
    }

    override fun zae(status: Status, response: ModuleAvailabilityResponse?) {
        TaskUtil.setResultOrApiException(status, response, source)
    }
}
