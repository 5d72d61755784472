// Stands in for Compose's view-to-window matrix calculation (CalculateMatrixToWindow, the
// interface ViewTransformer) and its preTransform of one 4x4 matrix by another (TransformUtils),
// under the names the merged app.ui.adapter.TaggedDelegate (kind 12) uses.
package transform

import android.view.View

interface ViewTransformer {
    fun mapPoints(view: View, points: FloatArray)
}

object TransformUtils {
    /** target = other x target (entry [row, column] at row * 4 + column, as Compose's Matrix). */
    @JvmStatic
    fun preMultiply(target: FloatArray, other: FloatArray) {
        val result = FloatArray(16)
        for (row in 0 until 4) for (col in 0 until 4) {
            var sum = 0f
            for (k in 0 until 4) sum += other[row * 4 + k] * target[k * 4 + col]
            result[row * 4 + col] = sum
        }
        System.arraycopy(result, 0, target, 0, 16)
    }
}
