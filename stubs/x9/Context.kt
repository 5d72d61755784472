// Stand-ins for a DI module holding a lazily provided context, and the component bound to it.
package x9

interface LazyContext {
    val holder: Any
}

class ContextBound(val context: Any?)
