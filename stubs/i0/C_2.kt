// Stands in for Compose's FiniteAnimationSpec under its R8 name i0.C.
package i0

interface C_2
