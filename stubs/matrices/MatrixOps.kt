// Stands in for Compose's 4x4 Matrix operations (androidx.compose.ui.graphics.Matrix, a value class
// over a float array) and its conversion from an android.graphics.Matrix (setFrom), under the
// names the merged app.ui.adapter.TaggedDelegate (kind 12, a view's matrix to the window) uses.
package matrices

object MatrixOps {
    /** Sets the 4x4 column-major matrix to identity. */
    @JvmStatic
    fun reset(m: FloatArray) {
        for (i in 0 until 16) m[i] = if (i % 5 == 0) 1f else 0f
    }

    /** Compose's Matrix.translate(x, y): post-multiplies a translation. */
    @JvmStatic
    fun translate(m: FloatArray, x: Float, y: Float) {
        val t0 = m[0] * x + m[4] * y + m[12]
        val t1 = m[1] * x + m[5] * y + m[13]
        val t2 = m[2] * x + m[6] * y + m[14]
        val t3 = m[3] * x + m[7] * y + m[15]
        m[12] = t0; m[13] = t1; m[14] = t2; m[15] = t3
    }
}

object ColorUtils {
    /** Compose's FloatArray.setFrom(android.graphics.Matrix): the 3x3 affine matrix as 4x4. */
    @JvmStatic
    fun setFrom(matrix: android.graphics.Matrix, dest: FloatArray) {
        val v = FloatArray(9)
        matrix.getValues(v)
        dest[0] = v[0]; dest[1] = v[3]; dest[2] = 0f; dest[3] = v[6]
        dest[4] = v[1]; dest[5] = v[4]; dest[6] = 0f; dest[7] = v[7]
        dest[8] = 0f; dest[9] = 0f; dest[10] = 1f; dest[11] = 0f
        dest[12] = v[2]; dest[13] = v[5]; dest[14] = 0f; dest[15] = v[8]
    }
}
