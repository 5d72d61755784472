// Stand-in: the editor of EncryptedSharedPreferences, seen through the SharedPreferences.Editor it implements.
package crypto

typealias SecureEditor = android.content.SharedPreferences.Editor
