package app.prefs

import android.content.SharedPreferences

/**
 * The app's encrypted preferences, opened once by GarlatraApplication.onCreate. They stay null when
 * they could not be opened, so every read and write goes through ?.
 */
object AppPreferences {
    @JvmStatic
    var preferences: SharedPreferences? = null

    // The same store under the other names the callers read it by.
    @JvmStatic
    var sharedPreferences: SharedPreferences?
        get() = preferences
        set(value) { preferences = value }

    @JvmStatic
    val prefs: SharedPreferences? get() = preferences

    @JvmStatic
    val store: SharedPreferences? get() = preferences

    @JvmStatic
    val instance: SharedPreferences? get() = preferences

    @JvmStatic
    val preferenceStore: SharedPreferences? get() = preferences

    @JvmStatic
    val securePreferences: SharedPreferences? get() = preferences

    @JvmStatic
    val securePrefs: SharedPreferences? get() = preferences
}
