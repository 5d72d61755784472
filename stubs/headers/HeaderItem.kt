// Stand-in for a library value that holds request headers.
package headers

interface HeaderItem {
    val headers: Map<*, *>
}
