// Stands in for paging's internals under their R8 names: U = PageEvent (a = map its items), D0 =
// PagingData, I = LoadType, y = GenerationalViewportHint, t0 = the hint collector of
// PageFetcherSnapshot (b = take the newest hint for a load type), I0 = the presenter's event
// application run on its main context.
package m4

import kotlinx.coroutines.CoroutineScope

class U_2(@JvmField val items: List<Any?>) {
    suspend fun a(transform: suspend (Any?) -> Any?): U_2 = U_2(items.map { transform(it) })
}

class D0

enum class I_2 { REFRESH, PREPEND, APPEND }

class y_2(@JvmField val generationId: Int, @JvmField val hint: Any?)

class t0_2 {
    @JvmField val lastHints = HashMap<I_2, y_2>()

    companion object {
        @JvmStatic
        fun b(snapshot: t0_2, loadType: I_2, hint: y_2) {
            snapshot.lastHints[loadType] = hint
        }
    }
}

class I0_2(
    private val event: U_2,
    private val presenter: n4.b_2,
    private val pagingData: D0,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.c(event, pagingData)
    }
}
