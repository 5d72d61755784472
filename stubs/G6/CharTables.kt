// Stand-in for a library table of characters, loaded before the holder's deque.
package G6

object CharTables {
    @JvmField
    val chars: CharArray = CharArray(0)
}
