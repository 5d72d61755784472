// Stand-in for the LRU map of libphonenumber's RegexCache (LRUCache) as the merged TaggedHandler
// builds it: access-ordered, dropping the eldest entry once it holds more than the holder's size.
package cache

import app.holder.TaggedHolder

class BoundedLinkedMap(initialCapacity: Int, private val holder: TaggedHolder) :
    LinkedHashMap<Any?, Any?>(initialCapacity, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean =
        size > (holder.primary as Int)
}
