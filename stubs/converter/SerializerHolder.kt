// Stands in for the kotlinx.serialization Retrofit converter's serializer holder (internal to
// retrofit2-kotlinx-serialization-converter): it carries the string format that decodes bodies.
package converter

import kotlinx.serialization.StringFormat

class SerializerHolder(val format: StringFormat)
