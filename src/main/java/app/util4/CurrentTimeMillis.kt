/*
 * A function object that returns the system wall-clock time in milliseconds.
 */
package app.util4

public object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
