// Stands in for the Firebase measurement internals that app.tasks.TypedLruCache (kind 0, the EES
// program cache of the measurement service's config store) reads under their R8 names: the config
// store (its host, program cache, database rows, logger, configs by app id, and caching a program
// made from a config), the host's flag config and the populate-from-database flag, and the app's
// measurement config (zzfz.zzd, a nested class the served zzfz does not have). A cached program is
// the served EES program class zzb.
package app.tasks

import android.util.LruCache
import com.google.android.gms.internal.measurement.zzb

class zzfz {
    class zzd(@JvmField val data: ByteArray) {
        /** The number of EES config bytes (0: none). */
        fun zza(): Int = data.size
    }
}

class Flag(@JvmField val name: String, @JvmField val defaultValue: Boolean)

object Flags {
    @JvmField val populateFromDatabase = Flag("measurement.config.populate_from_database", true)
}

/** The measurement host's flag config: a flag's override, else its default. */
class MeasurementConfig {
    @JvmField val overrides = HashMap<String, Boolean>()

    fun isFlagEnabled(appId: String?, flag: Flag): Boolean = overrides[flag.name] ?: flag.defaultValue
}

class ConfigRow(@JvmField val data: Any?)

class ConfigDatabase {
    @JvmField val rows = HashMap<String, ByteArray>()

    fun readConfig(appId: String): ConfigRow? = rows[appId]?.let { ConfigRow(it) }
}

class VerboseLog {
    fun log(message: String, arg: Any?) {
        android.util.Log.v("FA", "$message: $arg")
    }
}

class StoreLogger {
    @JvmField val verbose = VerboseLog()
}

class ConfigStore(@JvmField val host: Any?) {
    @JvmField val programCache = LruCache<String, zzb>(20)
    @JvmField val configs = HashMap<String, zzfz.zzd?>()
    private val db = ConfigDatabase()
    private val log = StoreLogger()
    private var initialized = false

    fun ensureInitialized() {
        initialized = true
    }

    fun database(): ConfigDatabase = db

    fun logger(): StoreLogger = log

    fun parseConfig(appId: String, data: ByteArray): zzfz.zzd = zzfz.zzd(data)

    /** Caches a new EES program for the app's config (none for an empty config). */
    fun cacheProgram(appId: String, config: zzfz.zzd) {
        if (config.zza() == 0) return
        configs[appId] = config
        programCache.put(appId, zzb())
    }

    /** Loads the app's config from the database into memory and caches its program. */
    fun loadConfig(appId: String) {
        val row = db.readConfig(appId) ?: return
        cacheProgram(appId, parseConfig(appId, row.data as ByteArray))
    }
}
