// Stands in for kotlinx.serialization's KSerializer under its R8 name.
package serializers

typealias TypeSerializer = kotlinx.serialization.KSerializer<*>
