// Stands in for the JSON reader Lottie's keyframe parsers read from (second form), under its R8 name.
package layer

class BaseLayer : Layer()
