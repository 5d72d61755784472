// Stand-in for Crashlytics' QueueFile.ElementReader (package-private in Crashlytics): reads one
// element of a queue file.
package crashlytics

import java.io.InputStream

object QueueFile {
    interface ElementReader {
        fun read(stream: InputStream?, length: Int)
    }
}
