// Stands in for the Measurement SDK's network-response callback (with headers) under the R8 name G8.g0.
package G8

import java.io.IOException

interface g0_2 {
    fun h(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?)
}
