// Stands in for FirebaseInstallations' private fidListeners set (served firebase-installations keeps
// it private): read by reflection for the copied unregister handle of l3.CallbackAdapter.
package l3

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.internal.FidListener

@Suppress("UNCHECKED_CAST")
internal val FirebaseInstallations.fidListeners: MutableSet<FidListener>
    get() = FirebaseInstallations::class.java.getDeclaredField("fidListeners").let {
        it.isAccessible = true
        it.get(this) as MutableSet<FidListener>
    }
