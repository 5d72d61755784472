// Stands in for a library state holder under its R8 name T4.n: two slots (a, b_3) and the lock
// (d) that guards them.
package T4

import java.util.concurrent.locks.ReentrantLock

class n_2 {
    @JvmField var a: Any? = null
    @JvmField var b_3: Any? = null
    @JvmField var d: ReentrantLock? = null
}
