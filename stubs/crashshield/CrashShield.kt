// Stands in for Facebook's com.facebook.internal.instrument.crashshield.CrashShieldHandler under
// the name crashshield.CrashShield (isObjectCrashing(owner), handleThrowable(owner, throwable)).
package crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashShield {
    @JvmStatic
    fun isObjectCrashing(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    @JvmStatic
    fun handleThrowable(owner: Any, throwable: Throwable) {
        CrashShieldHandler.handleThrowable(throwable, owner)
    }
}
