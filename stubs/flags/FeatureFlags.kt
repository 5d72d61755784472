// Stands in for Lottie's LottieComposition (as the keyframe parsers take it) under its R8 name.
package flags

class FeatureFlags
