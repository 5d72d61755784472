// Stand-in for Crashlytics' CrashlyticsController under its R8 name (k_2) as the merged listeners'
// copies of its report continuations read it: b = the data collection arbiter, e = the workers,
// g = the file store, m = the reporting coordinator, r = the "unsent reports handled" task source,
// t = the filter of app-exception marker files; a(controller) logs the app-exception events.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.persistence.FileStore
import java.io.FilenameFilter

class k_2(
    @JvmField val b: DataCollectionArbiter,
    @JvmField val e: CrashlyticsWorkers,
    @JvmField val g: FileStore,
    @JvmField val m: SessionReportingCoordinator
) {
    @JvmField
    val r: TaskCompletionSource<Void?> = TaskCompletionSource()

    companion object {
        @JvmField
        val t: FilenameFilter = FilenameFilter { _, name -> name.startsWith(".ae") }

        /** logAnalyticsAppExceptionEvents: no analytics connector is registered here, so nothing is logged. */
        @JvmStatic
        fun a(controller: k_2) {
        }
    }
}
