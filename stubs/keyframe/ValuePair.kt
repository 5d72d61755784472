// Stands in for a Lottie keyframe's start and end values under its R8 name.
package keyframe

class ValuePair(val first: Any?, val second: Any?)
