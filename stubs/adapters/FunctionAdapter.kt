// Stand-in for CameraX's Function adapter (androidx.arch.core.util.Function -> Guava Function):
// applies the wrapped Kotlin function.
package adapters

class FunctionAdapter(val target: Any?, val kind: Int) : com.google.common.base.Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? = (target as (Any?) -> Any?).invoke(input)
}
