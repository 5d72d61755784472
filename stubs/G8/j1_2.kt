// Stands in for the Measurement SDK's network-response callback under the R8 name G8.j1.
package G8

import java.io.IOException

interface j1_2 {
    fun c(i: Int, iOException: IOException?, bArr: ByteArray?)
}
