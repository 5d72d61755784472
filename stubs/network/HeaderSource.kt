// Stand-in for a library interface that supplies request headers.
package network

interface HeaderSource {
    fun getHeaders(): Map<*, *>
}
