// Stand-in for a download library's "file ready" callback interface.
package files

import java.io.File

interface FileListener {
    fun onFileReady(file: File)
}
