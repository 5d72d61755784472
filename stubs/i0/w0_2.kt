// Stands in for Compose's Transition.DeferredAnimation under its R8 name i0.w0.
package i0

class w0_2
