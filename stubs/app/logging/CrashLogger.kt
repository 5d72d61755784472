// Stands in for Facebook's CrashShieldHandler (served) under the name and argument order the merged
// app.tasks2.TaskRunnable (kind 3) calls it by; hands on to it.
package app.logging

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashLogger {
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    @JvmStatic
    fun handleThrowable(owner: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, owner)
}
