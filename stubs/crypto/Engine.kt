// Stand-ins for Tink's EngineFactory pieces: the source that picks a security Provider, and the
// engine that creates a primitive (Cipher, Mac, ...) from one.
package crypto

import java.security.Provider

interface EngineSource {
    fun getCryptoProvider(cipher: String?): Any?
}

interface ProviderEngine {
    fun create(cipher: String?, provider: Provider): Any?
}
