// Stands in for Compose's DragStopped event under its R8 name l0.w (a = the packed velocity).
package l0

class w_2(@JvmField val a: Long)
