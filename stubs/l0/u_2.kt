// Stands in for Compose's drag delta event under its R8 name l0.u (a = the delta in pixels).
package l0

class u_2(@JvmField val a: Float)
