// Stands in for kotlinx.serialization's DeserializationStrategy under the name the merged
// app.misc.CallbackHub uses.
package deserialization

typealias ValueLoader = kotlinx.serialization.DeserializationStrategy<Any?>
