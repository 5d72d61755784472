// Stands in for Lottie's animatable value holder (second form) under its R8 name.
package tensor

class TensorB(val keyframes: List<Any?>, val kind: Int)
