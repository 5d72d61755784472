// Stand-in for Compose's LazyLayoutAnimateScrollScope as the merged holder implements it.
package app.viewtree

interface Session {
    fun updateRange(columns: Int, rowCount: Int)
    fun getScrollRange(): Int
    fun getScrollOffset(position: Int): Float
    fun getSpanSize(): Int
    fun getColumnCount(): Int
    fun getFirstOffset(): Int
}
