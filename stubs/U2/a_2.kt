// Stands in for androidx.hilt.work.HiltWorkerFactory under its R8 name U2.a: a WorkerFactory that
// looks the worker's class name up in the map and asks the provider's assisted factory for it;
// an unknown name returns null, so WorkManager falls back to its default factory.
package U2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

class a_2(private val workerFactories: Map<Any?, Any?>) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val provider = workerFactories[workerClassName] as xc.i_2? ?: return null
        val factory = provider.get() as androidx.hilt.work.WorkerAssistedFactory<*>
        return factory.create(appContext, workerParameters)
    }
}
