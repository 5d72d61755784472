// Stands in for dagger.hilt.internal.GeneratedComponentManager under its R8 name wc.b
// (c = generatedComponent()).
package wc

interface b_2 {
    fun c(): Any
}
