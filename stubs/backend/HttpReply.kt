// Stand-in for the transport runtime's CctTransportBackend.HttpResponse.
package backend

import java.net.URL

class HttpReply(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
