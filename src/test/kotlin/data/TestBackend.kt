/*
 * start makes a self-signed localhost certificate and writes it into a temporary PKCS12 trust
 * store. It points the JVM-wide javax.net.ssl properties at that store and serves HTTPS with the
 * same certificate. It then sends the app's hosts and a cleared preferences store to the server.
 * token builds unsigned JWTs whose expiry the tests choose.
 */
package data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.util.ViewUtils
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.PlainJWT
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import java.util.Date
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * An HTTPS MockWebServer on loopback that the app's own client trusts, with the app's hosts and
 * preferences pointed at it.
 */
object TestBackend {
    fun start(): MockWebServer {
        // The certificate names localhost as both common name and subject alternative name,
        // matching the host the app is given.
        val held = HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost").build()
        val password = "test"
        val trust = KeyStore.getInstance("PKCS12")
        // Loading with nulls creates an empty store; an unloaded KeyStore refuses
        // setCertificateEntry.
        trust.load(null, null)
        trust.setCertificateEntry("test-localhost", held.certificate)
        // Each start writes a new file, removed only when the JVM exits.
        val file = File.createTempFile("data-trust", ".p12")
        file.deleteOnExit()
        FileOutputStream(file).use { trust.store(it, password.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")

        val server = MockWebServer()
        // false serves TLS directly rather than through a CONNECT proxy tunnel.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false)
        server.start()
        // The host has no scheme and ends with a slash, for example "localhost:41234/".
        val host = "localhost:${server.port}/"
        ViewUtils.baseHost = host
        ViewUtils.identityHost = host
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Mode 0 is MODE_PRIVATE. The clear is committed synchronously, so each test starts with
        // empty preferences.
        AppPreferences.preferences = app.getSharedPreferences("data-test", 0).also { it.edit().clear().commit() }
        return server
    }

    /** An unsigned access token whose exp is the given number of seconds from now. */
    fun token(secondsFromNow: Long): String =
        PlainJWT(JWTClaimsSet.Builder().subject("7").expirationTime(Date(System.currentTimeMillis() + secondsFromNow * 1000)).build()).serialize()
}
