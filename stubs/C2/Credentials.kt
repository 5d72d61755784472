// Stand-ins for the Play services credential controller (C2.d: d() = the executor its callbacks run on,
// result = the last result or error) and its error runnable (C2.b) under their R8 names.
package C2

import java.util.concurrent.Executor

class d_2(private val executor: Executor) {
    @JvmField
    var result: Any? = null

    fun d(): Executor = executor
}

class b_2(@JvmField val controller: d_2, @JvmField val exception: Exception, @JvmField val kind: Int) : Runnable {
    override fun run() {
        controller.result = exception
    }
}
