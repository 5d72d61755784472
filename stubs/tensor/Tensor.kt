// Stands in for Lottie's animatable value holder (keyframes and kind) under its R8 name.
package tensor

class Tensor(val keyframes: List<Any?>, val kind: Int)
