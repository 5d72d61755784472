// Stand-in: SharedPreferences under the name the merged app.misc.CallbackHub uses.
package storage

typealias PreferenceStore = android.content.SharedPreferences
