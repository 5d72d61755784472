// Stand-in for the transport runtime's SQLiteEventStore as the merged callback class uses it: the
// database, its clock and limits, dropped-event bookkeeping and transactions.
package persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import capture.CursorHandler
import metrics.DropReason

abstract class SqlEventStore {
    interface Clock {
        fun now(): Long
    }

    interface Config {
        val maxAgeMs: Long
    }

    abstract val clock: Clock
    abstract val config: Config

    abstract fun database(): SQLiteDatabase

    abstract fun recordDropped(count: Int, reason: DropReason, transportName: String)

    abstract fun inTransaction(step: Any): Any?

    companion object {
        /** Runs the handler over the cursor and closes the cursor afterwards. */
        @JvmStatic
        fun withCursor(cursor: Cursor, handler: CursorHandler): Any? {
            try {
                return handler.handle(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
