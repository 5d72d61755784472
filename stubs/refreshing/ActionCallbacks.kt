// Stands in for Paging's UiReceiver (internal in the served paging-common) and the page fetcher's
// event buses, as the merged app.ui.adapter.TaggedDelegate (kind 2) uses them: retry sends Unit on
// the retry bus (CallbackAdapter = ConflatedEventBus: the latest value with a count, handed on to
// a served MutableStateFlow), refresh sends true on the fetcher's refresh bus.
package refreshing

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ActionCallbacks {
    fun retry()

    fun refresh()
}

class CallbackAdapter {
    private val state = MutableStateFlow<Pair<Int, Any>?>(null)

    val flow: StateFlow<Pair<Int, Any>?> get() = state

    fun appendValue(value: Any) {
        state.value = Pair((state.value?.first ?: 0) + 1, value)
    }
}

class RefreshChannel {
    @JvmField val refreshEvents = CallbackAdapter()
}
