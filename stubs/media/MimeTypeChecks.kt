// Stand-in for media3's check whether a MIME type's decoder may run in synchronous mode.
package media

object MimeTypeChecks {
    @JvmStatic
    fun allowsSynchronousMode(mimeType: String?): Boolean = mimeType != "audio/raw"
}
