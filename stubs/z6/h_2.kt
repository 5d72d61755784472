// Stands in for Glide's LifecycleLifecycle under its R8 name z6.h (a = addListener): Glide lifecycle
// listeners follow an androidx Lifecycle.
package z6

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

class h_2(private val lifecycle: androidx.lifecycle.Lifecycle) : Lifecycle, DefaultLifecycleObserver {
    private val listeners = LinkedHashSet<LifecycleListener>()

    init {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onStart() }
    }

    override fun onStop(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onStop() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listeners.toList().forEach { it.onDestroy() }
        owner.lifecycle.removeObserver(this)
    }

    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
        val state = lifecycle.currentState
        when {
            state == androidx.lifecycle.Lifecycle.State.DESTROYED -> listener.onDestroy()
            state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) -> listener.onStart()
            else -> listener.onStop()
        }
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }

    fun a(listener: LifecycleListener) = addListener(listener)
}
