// Stand-ins for Facebook's model file download (com.facebook.appevents.internal.FileDownloadTask and
// its Callback, served in facebook-core) under the names the merged dispatcher uses.
package download

import java.io.File

/** Told the downloaded (or already present) file. */
interface FileCallback {
    fun onFileReady(path: File)
}

/** Downloads [url] into [destination] in the background, then tells [callback]. */
class FileDownloadTask(private val url: String, private val destination: File, private val callback: FileCallback) {
    fun execute() {
        com.facebook.appevents.internal.FileDownloadTask(url, destination) { callback.onFileReady(it) }.execute()
    }
}
