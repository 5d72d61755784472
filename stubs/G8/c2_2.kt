// Stands in for the Measurement SDK's upload controller under the R8 name G8.c2 (t = the upload
// response handler); the served SDK does the uploads itself.
package G8

import java.io.IOException

open class c2_2 {
    open fun t(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?) {}
}
