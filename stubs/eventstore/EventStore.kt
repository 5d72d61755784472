// Stand-ins for the transport runtime's SQLiteEventStore internals (the store, its database
// function, persisted events and their metadata rows) under the names the merged dispatcher uses.
package eventstore

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

interface DatabaseFunction<I, O> {
    fun applyOnDatabase(input: I): O
}

class EventStoreConfig(@JvmField val loadBatchSize: Int)

abstract class EventStore(@JvmField val config: EventStoreConfig) {
    abstract fun loadEvents(database: SQLiteDatabase, transportContext: TransportContext, limit: Int): MutableList<Any?>
    abstract fun getDatabase(): SQLiteDatabase
    abstract fun recordDroppedEvent(count: Long, reason: LogEventDropped.Reason, logSource: String)

    companion object {
        /** "(3,7,9)" for the ids 3, 7 and 9. */
        @JvmStatic
        fun toInClause(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}

class MetadataEntry(@JvmField val key: String, @JvmField val value: String)

class PersistedEvent(
    @JvmField val id: Long,
    @JvmField val transportContext: TransportContext,
    @JvmField val event: EventInternal
)
