// Stand-ins for Guava's transform internals under their R8 names: q (Function, apply), t (DirectExecutor,
// INSTANCE) and p (the transform future: a = input, b = function; run() completes it with the function
// of the input's value once the input is done).
package com.google.common.util.concurrent

import androidx.concurrent.futures.AbstractResolvableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

fun interface q_2 {
    fun apply(input: Any?): Any?
}

enum class t_2 : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }
}

class p_2 : AbstractResolvableFuture<Any?>(), Runnable {
    @JvmField
    var a: x_2? = null

    @JvmField
    var b: q_2? = null

    override fun run() {
        val input = a ?: return
        try {
            val value = input.get()
            set(b?.apply(value) ?: value)
        } catch (e: ExecutionException) {
            setException(e.cause ?: e)
        } catch (e: Throwable) {
            setException(e)
        }
    }
}
