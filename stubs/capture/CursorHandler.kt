// Stand-in for the transport runtime's cursor callback that fills a metrics builder from the
// dropped-event rows. Kind 6 reads rows (log_source, reason, events_dropped_count) into the map
// and returns the builder.
package capture

import android.database.Cursor

class CursorHandler(val store: Any?, val map: HashMap<Any?, Any?>, val builder: Any?, val kind: Int) {
    fun handle(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            val source = cursor.getString(0)
            val counts = map.getOrPut(source) { ArrayList<Any?>() } as ArrayList<Any?>
            counts.add(cursor.getInt(1) to cursor.getLong(2))
        }
        return (builder as builders.MetricsBuilder).build()
    }
}
