// Stands in for androidx.security.crypto.EncryptedSharedPreferences' factory under its R8 name
// w4.b (a = create with AES256-SIV keys and AES256-GCM values).
package w4

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object b_2 {
    @JvmStatic
    fun a(context: Context, fileName: String, masterKey: MasterKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            fileName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}
