// Stand-ins for the session-replay SDK's upload request parts (not served) as the merged
// app.callbacks3.HttpRequest2 uses them: a query parameter and the response it fills in.
package app.util3

class QueryParam(val name: String, val value: String)

class UploadResponse {
    var requestLength: Int = 0
    var responseBody: String? = null
    var responseCode: Int = 0
}
