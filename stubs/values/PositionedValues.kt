// Stands in for Lottie's GradientColor (colours at positions) under its R8 name.
package values

class PositionedValues(val positions: FloatArray, val colors: IntArray) {
    // The colours resampled at the given positions
    fun withPositions(newPositions: FloatArray): PositionedValues =
        PositionedValues(newPositions, IntArray(newPositions.size) { i ->
            val index = positions.indexOfFirst { it >= newPositions[i] }.let { if (it < 0) positions.size - 1 else it }
            if (colors.isEmpty()) 0 else colors[index.coerceIn(0, colors.size - 1)]
        })
}
