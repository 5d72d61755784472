// Stands in for Glide's LifecycleRequestManagerRetriever listener under its R8 name z6.j: when the
// lifecycle ends, its request manager leaves the retriever's map (l3.CallbackAdapter's delegate).
package z6

import com.bumptech.glide.manager.LifecycleListener

class j_2(private val retriever: Any, private val lifecycle: androidx.lifecycle.Lifecycle) : LifecycleListener {
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        ((retriever as l3.CallbackAdapter).delegate as HashMap<*, *>).remove(lifecycle)
    }
}
