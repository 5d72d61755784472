// Stands in for AndroidX lifecycle's LifecycleOwner coroutine helpers under the R8 name
// androidx.lifecycle.n0: h(owner) is the owner's lifecycleScope, a(block) launches in it.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class n0_2 private constructor(private val scope: LifecycleCoroutineScope) {

    /** Launches [block] in the owner's lifecycle scope (cancelled when it is destroyed). */
    fun a(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    companion object {
        @JvmStatic
        fun h(owner: LifecycleOwner): n0_2 = n0_2(owner.lifecycleScope)
    }
}
