// Stands in for the app's backend (the hosts named by R.string.base_url, base_identity_url,
// base_gift_card_url and the content host): one HTTPS server on loopback that answers every
// endpoint the app calls, from the request and the in-memory state seeded by seed.json.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.tls.HeldCertificate

class BackendServer private constructor(val state: State) {
    private var https: HttpsServer? = null
    private var executor: java.util.concurrent.ExecutorService? = null
    private val router = Router(state)

    /** Requests answered so far, as "METHOD path" (for tests that check what the app asked). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun stop() {
        https?.stop(0)
        https = null
        executor?.shutdown()
        executor = null
        synchronized(BackendServer::class.java) {
            if (running === this) {
                running = null
                System.getProperties().remove(STOP_KEY)
            }
        }
    }

    private fun serve() {
        val held = HeldCertificate.Builder()
            .commonName("localhost")
            .addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName("127.0.0.1")
            .duration(2, java.util.concurrent.TimeUnit.DAYS)
            .build()
        val password = "backend".toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStore.load(null, null)
        keyStore.setKeyEntry("localhost", held.keyPair.private, password, arrayOf(held.certificate))
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keyStore, password)
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(kmf.keyManagers, null, null)
        // Loads the JDK's TLS tables now: later, under Robolectric, Conscrypt is the first security
        // provider and the JDK's named-group table fails to initialise through it.
        ssl.createSSLEngine()
        writeTrustStore(held)

        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-server").apply { isDaemon = true } }
        server.executor = pool
        executor = pool
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        https = server
    }

    /**
     * A trust store holding the JDK's own authorities plus this server's certificate, named by the
     * javax.net.ssl.trustStore properties that the platform trust manager (OkHttp on the JVM under
     * Robolectric) reads.
     */
    private fun writeTrustStore(held: HeldCertificate) {
        val trust = KeyStore.getInstance("PKCS12")
        trust.load(null, null)
        val cacerts = File(System.getProperty("java.home"), "lib/security/cacerts")
        if (cacerts.isFile) {
            try {
                val jdk = KeyStore.getInstance(KeyStore.getDefaultType())
                cacerts.inputStream().use { jdk.load(it, "changeit".toCharArray()) }
                for (alias in jdk.aliases()) {
                    if (jdk.isCertificateEntry(alias)) trust.setCertificateEntry(alias, jdk.getCertificate(alias))
                }
            } catch (ignore: Exception) {
                // Only the server's own certificate is trusted then.
            }
        }
        trust.setCertificateEntry("backend-localhost", held.certificate)
        val file = File.createTempFile("backend-trust", ".p12")
        file.deleteOnExit()
        val password = "backend"
        FileOutputStream(file).use { trust.store(it, password.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange, state)
            requests.add(call.method + " " + call.path)
            // One request at a time changes the state.
            synchronized(state) { router.route(call) }
        } catch (e: HttpError) {
            if (e.status == 401) Reply(401, obj("error" to "invalid_token", "error_description" to "The access token is missing, invalid or expired."))
            else Reply(e.status, Json.message(e.message ?: "Error", false))
        } catch (e: Exception) {
            Reply(500, Json.message("Server error: " + e, false))
        }
        try {
            val bytes = (reply.body?.toString() ?: "").toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        } finally {
            exchange.close()
        }
    }

    companion object {
        const val PORT = 18443
        private const val STOP_KEY = "backend.server.stop"

        @Volatile
        private var running: BackendServer? = null

        /** Starts the one server of this JVM, or returns the one already running. */
        @JvmStatic
        fun start(): BackendServer = synchronized(BackendServer::class.java) {
            running?.let { return it }
            // A server started from another class loader (another Robolectric sandbox) holds
            // the port: it is stopped through the Runnable it left in the system properties.
            (System.getProperties()[STOP_KEY] as? Runnable)?.run()
            val server = BackendServer(State.load())
            server.serve()
            System.getProperties()[STOP_KEY] = Runnable { server.stop() }
            running = server
            server
        }

        /** The running server, if any. */
        @JvmStatic
        fun current(): BackendServer? = running
    }
}

/** An answer: status code and JSON body (null for an empty body). */
class Reply(val status: Int, val body: JsonElement?, val contentType: String = "application/json; charset=utf-8")

/** Thrown by handlers for an error answer: status code and message. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

fun ok(body: JsonElement?) = Reply(200, body)

fun fail(status: Int, message: String): Nothing = throw HttpError(status, message)

/** The usual answer of an action: {"message":"success","success":true,"forceUpdate":false}. */
fun done(message: String = "success"): Reply = ok(Json.message(message, true))

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = Json.obj(*pairs)
