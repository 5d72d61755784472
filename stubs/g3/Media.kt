// Stand-ins for media3's Format (MIME type), MimeTypes.isImage and C.UUID_NIL.
package g3

import java.util.UUID

interface Tile {
    val mimeType: String?
}

object MimeTypeCheck {
    @JvmStatic
    fun isImage(mimeType: String): Boolean = androidx.media3.common.MimeTypes.isImage(mimeType)
}

object MediaConstants {
    @JvmField
    val DEFAULT_UUID: UUID = androidx.media3.common.C.UUID_NIL
}
