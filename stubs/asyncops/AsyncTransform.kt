// Stand-in for Guava's AsyncFunction as the merged callback classes name it: turns a value into a
// ListenableFuture.
package asyncops

import com.google.common.util.concurrent.x_2

interface AsyncTransform {
    fun apply(value: Any?): x_2
}
