package orders

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tells screens that a sign-in has just completed: the sign-in flow sets loginCompleted to true,
 * and screens holding guest data (My orders) clear it.
 */
class GarlatraAuthManager private constructor() {
    val loginCompleted = MutableStateFlow(false)

    companion object {
        @JvmStatic
        val instance = GarlatraAuthManager()
    }
}
