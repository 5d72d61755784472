// Stand-ins for a download library's worker (DownloadSlave) and its source (DownloadSource).
package downloads

import java.io.File

open class DownloadSource

class DownloadSlave {
    @JvmField var source: DownloadSource? = null
    @JvmField var file: File? = null
    @JvmField var onReady: Runnable? = null
}
