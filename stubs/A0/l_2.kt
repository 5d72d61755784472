// Stands in for androidx.security.crypto.MasterKey.Builder under its R8 name A0.l (d = the
// KeyGenParameterSpec, b = the key scheme, f() = build()); FeatureComponent also calls the same
// name as a map builder (A0.l_2(expectedSize, 2), I(key, value), h() = the built map).
package A0

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.MasterKey

class l_2 {
    private var context: Context? = null
    private var entries: LinkedHashMap<Any?, Any?>? = null

    @JvmField
    var d: KeyGenParameterSpec? = null

    /** Key scheme: 1 = AES256_GCM, the only scheme MasterKey knows. */
    @JvmField
    var b: Int = 0

    constructor(context: Context) {
        this.context = context
    }

    constructor(expectedSize: Int, kind: Int) {
        entries = LinkedHashMap(expectedSize)
    }

    /** Builds the master key in the Android key store. */
    fun f(): Key {
        val builder = MasterKey.Builder(context!!)
        val spec = d
        if (spec != null) builder.setKeyGenParameterSpec(spec) else builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        return Key(builder.build())
    }

    fun I(key: Any?, value: Any?) {
        entries!![key] = value
    }

    fun h(): Map<Any?, Any?> = java.util.Collections.unmodifiableMap(LinkedHashMap(entries!!))

    /** The built master key (R8 keeps it in field b). */
    class Key(@JvmField val b: MasterKey)
}
