// Stand-ins for R8's merged runnables of the credential manager (A2.e and A2.g): each runs its callback
// step on the executor it is posted to.
package A2

class e_2(@JvmField val callback: x2.c, @JvmField val kind: Int) : Runnable {
    override fun run() {
        callback.a(null)
    }
}

class g_2(@JvmField val kind: Int, @JvmField val controller: C2.d_2, @JvmField val value: Any?) : Runnable {
    override fun run() {
        controller.result = value
    }
}
