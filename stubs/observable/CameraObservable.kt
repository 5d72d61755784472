// Stand-ins for CameraX's Observable (a value observers subscribe to with an executor), its
// Observer, and the LiveData adapter that LiveDataObservable wraps each observer in
// (LiveDataObserverAdapter: delivers on the observer's executor while it is active).
package observable

import androidx.lifecycle.Observer as LiveDataObserver
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

interface Observable {
    fun addObserver(executor: Executor, observer: Observer)
    fun removeObserver(observer: Observer)
}

interface Observer {
    fun onNewData(value: Any?)
    fun onError(t: Throwable)
}

class ObserverWrapper(private val executor: Executor, private val observer: Observer) : LiveDataObserver<Any?> {
    @JvmField
    val active = AtomicBoolean(true)

    override fun onChanged(value: Any?) {
        executor.execute {
            if (active.get()) {
                if (value is Throwable) observer.onError(value) else observer.onNewData(value)
            }
        }
    }
}
