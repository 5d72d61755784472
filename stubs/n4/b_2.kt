// Stands in for paging's PagingDataPresenter under its R8 name n4.b (a = its main context): keeps the
// items of the events applied to it and the paging data they came from.
package n4

import kotlin.coroutines.CoroutineContext

class b_2(@JvmField val a: CoroutineContext) {
    @JvmField val items = ArrayList<Any?>()
    @JvmField var pagingData: m4.D0? = null

    fun c(event: m4.U_2, data: m4.D0) {
        pagingData = data
        items.addAll(event.items)
    }
}
