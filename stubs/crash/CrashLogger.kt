// Stand-in for Facebook's crash shield (com.facebook.internal.instrument.crashshield.CrashShieldHandler)
// under the name the mapper uses: a class that crashed before is disabled, and a throwable is logged
// against it.
package crash

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashLogger {
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    @JvmStatic
    fun logError(owner: Any, t: Throwable) {
        CrashShieldHandler.handleThrowable(t, owner)
    }
}
