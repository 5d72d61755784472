package features

import android.content.Context
import app.callbacks.ConfigSettings
import app.database.FeatureModule

/** The database helper DatabaseConfig describes, holding its settings in constructor order. */
class DefaultFeatureModule(
    val context: Context,
    override val name: String?,
    val callback: ConfigSettings,
    val noBackup: Boolean,
    val enabled: Boolean
) : FeatureModule
