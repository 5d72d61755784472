// Stand-in for the transport runtime's CctTransportBackend: read timeout and JSON encoder.
package backend

import com.google.firebase.encoders.DataEncoder

interface HttpTransportBackend {
    val readTimeout: Int
    val encoder: DataEncoder
}
