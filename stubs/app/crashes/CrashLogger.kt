// Stands in for the Facebook SDK's crash shield (CrashShieldHandler, served by facebook-core) under
// the name the merged app.callbacks3.SortComparator (ordering 14) uses; and for the Crashlytics
// orderings it copies (private in the served SessionReportingCoordinator and
// CrashlyticsReportPersistence), called through reflection.
package app.crashes

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import internals.LibraryInternals
import java.io.File

object CrashLogger {
    fun isCrashing(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    fun handleThrowable(owner: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, owner)
}

object SessionReportingCoordinator {
    /** Custom attributes by key. */
    fun c(a: CrashlyticsReport.CustomAttribute, b: CrashlyticsReport.CustomAttribute): Int =
        LibraryInternals.callStatic(
            com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator::class.java,
            "lambda\$getSortedCustomAttributes\$1", a, b
        ) as Int
}

object CrashlyticsReportPersistence {
    private val served = com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence::class.java

    /** Event files, oldest first. */
    fun d(a: File, b: File): Int = LibraryInternals.callStatic(served, "oldestEventFileFirst", a, b) as Int

    /** Session folders, latest session id first. */
    fun c(a: File, b: File): Int = LibraryInternals.callStatic(served, "lambda\$static\$0", a, b) as Int
}
