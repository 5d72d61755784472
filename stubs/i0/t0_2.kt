// Stands in for Compose's Transition.TransitionAnimationState under its R8 name i0.t0.
package i0

class t0_2
