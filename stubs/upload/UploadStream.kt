// Stand-in for Amplitude's HTTP upload connection: the open connection, its request body stream and
// the client that opened it.
package upload

import java.io.OutputStream
import java.net.HttpURLConnection

class UploadStream(val connection: HttpURLConnection, val output: OutputStream, val owner: Any)
