/*
 * Pairs a lock object with a bounded queue that holds at most 512 entries.
 */
package app.analytics3

import java.util.concurrent.ArrayBlockingQueue

class EventBuffer {
    val lock: Any = java.lang.Object()
    val queue: ArrayBlockingQueue<Any> = ArrayBlockingQueue<Any>(512)
}
