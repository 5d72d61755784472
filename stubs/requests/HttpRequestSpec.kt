// Stand-in for the transport runtime's CctTransportBackend.HttpRequest (URL, body, API key).
package requests

class HttpRequestSpec(val url: Any?, val body: Any?, val apiKey: Any?)
