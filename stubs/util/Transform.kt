// Stand-in for an androidx.arch.core Function (value in, value out) as the merged callback classes
// name it.
package util

interface Transform {
    fun applyPresenter(value: Any?): Any?
}
