// Stands in for androidx.hilt.work.WorkerAssistedFactory (androidx.hilt:hilt-work, not served):
// builds one worker from its context and parameters.
package androidx.hilt.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(appContext: Context, workerParameters: WorkerParameters): T
}
