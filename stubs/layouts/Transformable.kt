// Stands in for the keyed-list callbacks the merged app.ui.adapter.TaggedDelegate (kind 6)
// implements: trimming a list of items to at most seven per key (CollectionWrapper holds the
// list) and comparing two items by key; KeyMapper gives an item's key.
package layouts

interface Transformable {
    fun limitRepeats(wrapper: CollectionWrapper)

    fun sameKey(first: Any?, second: Any?): Boolean
}

class CollectionWrapper(@JvmField val items: MutableList<Any?>)
