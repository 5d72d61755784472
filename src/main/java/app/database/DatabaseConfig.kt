/*
 * Bundles a context, an optional name, a callback and two flags for configuring a database.
 */
package app.database

import android.content.Context
import app.callbacks.ConfigSettings

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: ConfigSettings,
    val noBackup: Boolean,
    val enabled: Boolean
)
