// Stands in for Guava's ImmutableList factory under the name the merged app.callbacks4
// ClickDispatcher (a copy of media3's TrackSelectionView click handler) calls: hands on to Guava.
package immutable

import com.google.common.collect.ImmutableList

object ImmutableLists {
    fun <T : Any> of(element: T): List<T> = ImmutableList.of(element)
}
