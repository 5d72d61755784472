package app.database

/**
 * Opens a database helper from its settings (the shape of Room's SupportSQLiteOpenHelper.Factory).
 */
interface FeatureProvider {
    fun d(configuration: DatabaseConfig): FeatureModule
}

/** An opened database helper: its settings. */
interface FeatureModule {
    val name: String?
}
