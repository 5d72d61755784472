// Stands in for a library helper under its R8 name B8.e: it queues actions (d_3) until its
// delegate (b) is created; c is the pending creation.
package B8

import java.util.LinkedList

class e_2 {
    @JvmField var b: y0.t_2? = null
    @JvmField var c: Any? = null
    @JvmField val d_3: LinkedList<s8.h_2> = LinkedList()
}
