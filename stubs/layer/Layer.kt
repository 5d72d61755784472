// Stands in for the JSON reader Lottie's keyframe parsers read from, under its R8 name.
package layer

open class Layer
