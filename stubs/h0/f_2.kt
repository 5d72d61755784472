// Stands in for Compose's AnimatedContentMeasurePolicy under its R8 name h0.f (a: the root scope).
package h0

class f_2(@JvmField val a: n_2<*>)
