// Stand-in for the Facebook SDK's CrashShieldHandler under the name the merged utilities use,
// handing on to it.
package app.crash

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashLogger {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun handleThrowable(target: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, target)
}
