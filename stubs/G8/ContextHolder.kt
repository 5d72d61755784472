// Stand-in for a DI holder of the application context (R8 package G8).
package G8

interface ContextHolder {
    val context: Any?
}
