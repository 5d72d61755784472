// Stands in for kotlinx.serialization's StringFormat under the name the merged
// app.misc.CallbackHub uses; decode is its decodeFromString.
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.StringFormat

typealias SerializationFormat = StringFormat

fun StringFormat.decode(loader: DeserializationStrategy<Any?>, text: String): Any? = decodeFromString(loader, text)
