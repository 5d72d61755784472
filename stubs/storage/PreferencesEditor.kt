// Stand-in: SharedPreferences.Editor under the name the merged router uses.
package storage

typealias PreferencesEditor = android.content.SharedPreferences.Editor
