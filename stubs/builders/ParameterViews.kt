// Stand-in for Ktor's StringValues view over a parameters builder (its entries).
package builders

import http.HeaderStore
import values.StringValuesView

object ParameterViews {
    @JvmStatic
    fun view(store: HeaderStore): Any = object : StringValuesView {
        override fun entries(): Set<*> = store.values.entries
    }
}
