/*
 * Holds three untyped fields and an Int whose meaning depends on how the instance was built. The
 * two-argument constructor sets it up as an HMAC: a per-thread Mac holder, the algorithm name, the
 * key and the tag length in bytes, which computeTag uses. getInstance builds one shared instance
 * with a Connection, a single-thread scheduled executor and the application context, which enqueue
 * relies on. migrateStorage, postToThread and ensureThread cast the same fields to other types, so
 * each method works only on an instance whose fields hold those types.
 */
package app.messaging2

import analytics.AnalyticsClient
import analyticslegacy.LegacyDataMigration
import analyticslog.AnalyticsLogger
import analyticsmigration.StorageMigration
import analyticsstorage.LegacyStorage
import analyticsstorage.LegacyStorageProvider

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import com.google.android.gms.internal.cloudmessaging.zze
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.s

import dispatch.Dispatcher

import fips.FipsCheck

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executors

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import mac.TagComputer

import macengine.MacThreadLocal

class HmacComputer : TagComputer, Dispatcher {
    var holder: Any? = null
    var handlerThread: Any? = null
    var lock: Any? = null
    /**
     * Byte length of the HMAC output for the two-argument constructor. getInstance sets it to 1,
     * and ensureThread refuses to start a thread while it is 0 or less.
     */
    var tagLength = 0

    companion object {
        @JvmField
        var instance: HmacComputer? = null

        @JvmField
        var fallbackInstance: HmacComputer? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): HmacComputer? {
            if (instance == null) {
                zze.zza()
                // One worker thread, wrapped so its pool settings cannot be changed through the
                // returned executor.
                val unconfigurableScheduledExecutorService =
                    Executors.unconfigurableScheduledExecutorService(
                        Executors.newScheduledThreadPool(1, s("MessengerIpcClient"))
                    )
                val client = HmacComputer()
                client.lock = Connection(client)
                client.tagLength = 1
                client.handlerThread = unconfigurableScheduledExecutorService
                client.holder = context.applicationContext
                instance = client
            }
            return instance
        }
    }

    /**
     * Checks run in order: FIPS compatibility, then key length, then algorithm. Example: a 32-byte
     * key with "HMACSHA256" gives tagLength 32. A 15-byte key fails on size even if the algorithm
     * is unknown. "HmacSHA256" throws because names must match exactly.
     */
    @Throws(GeneralSecurityException::class)
    constructor(
        algorithm: String,
        key: SecretKeySpec,
    ) {
        val macs = MacThreadLocal(this)
        holder = macs
        if (!FipsCheck.isCompatible(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        handlerThread = algorithm
        lock = key

        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }

        tagLength =
            when (algorithm) {
                "HMACSHA1" -> 20
                "HMACSHA224" -> 28
                "HMACSHA256" -> 32
                "HMACSHA384" -> 48
                "HMACSHA512" -> 64
                else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: $algorithm")
            }

        // Creates the Mac for the calling thread.
        macs.get()
    }

    /**
     * Leaves every field null and tagLength 0; getInstance fills them in afterwards.
     */
    constructor()

    /**
     * Synchronized on this instance, so swapping the connection and sending cannot interleave. If
     * the current Connection refuses the request, a new Connection replaces it and receives the
     * request. The returned task is completed through the request's task source.
     */
    @Synchronized
    fun enqueue(message: Request): Task<*> {
        // Level 3 is Log.DEBUG, so the request is formatted only when debug logging is on for this
        // tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing " + message.toString())
        }
        if (!(lock as Connection).sendRequest(message)) {
            val connection = Connection(this)
            lock = connection
            connection.sendRequest(message)
        }
        return message.taskSource.task
    }

    /**
     * Here holder is the analytics client, handlerThread the preferences and lock the logger. Any
     * throwable is logged and swallowed, so storage_version is written only when every step
     * succeeds.
     */
    suspend fun migrateStorage() {
        val client = holder as AnalyticsClient
        val config = client.configuration
        try {
            if (config.migrateLegacyData) {
                val instanceName = config.instanceName?.lowercase(Locale.getDefault())
                // Example: instance name "Main" becomes "main" and gives the base name with
                // "_main" appended. A null, empty or "$default_instance" name gives the base name
                // alone.
                val storageName =
                    if (instanceName != null && instanceName.length != 0 && instanceName != "\$default_instance") {
                        "com.amplitude.api_$instanceName"
                    } else {
                        "com.amplitude.api"
                    }
                // Legacy storages are shared per preferences name.
                val storages = LegacyStorageProvider.instances
                // Get-or-create on a shared map, so one LegacyStorage is reused for each
                // preferences name.
                var storage = storages.get(storageName) as LegacyStorage?
                if (storage == null) {
                    val logger = config.loggerProvider.getLogger(client)
                    storage = LegacyStorage(config.context, storageName, logger)
                    storages.put(storageName, storage)
                }
                LegacyDataMigration(client, storage).execute()
            }
            // The two migrations run in sequence, 0 then 1, after any legacy-data migration.
            StorageMigration(holder as AnalyticsClient, config, 0).execute()
            StorageMigration(holder as AnalyticsClient, config, 1).execute()
            (handlerThread as SharedPreferences).edit().putInt("storage_version", 3).apply()
        } catch (throwable: Throwable) {
            (lock as AnalyticsLogger).error("Failed to migrate storage: " + throwable.message)
        }
    }

    /**
     * lock must be non-null or !! throws. The nested synchronized block in ensureThread re-enters
     * the same monitor, so this does not deadlock.
     */
    fun postToThread(runnable: Runnable) {
        synchronized(lock!!) {
            ensureThread()
            (holder as Handler).post(runnable)
        }
    }

    /**
     * Creates the handler thread once and keeps it. Later calls find holder set and return at
     * once.
     */
    fun ensureThread() {
        synchronized(lock!!) {
            if ((holder as Handler?) == null) {
                if (tagLength <= 0) {
                    throw IllegalStateException("CameraThread is not open")
                }
                val thread = HandlerThread("CameraThread")
                handlerThread = thread
                thread.start()
                // The looper is read after start(), when the thread has prepared it.
                holder = Handler((handlerThread as HandlerThread).looper)
            }
        }
    }

    /**
     * Truncates the full MAC to tagSize bytes. Example: with HMACSHA256 (tagLength 32), tagSize 16
     * returns the first 16 bytes and tagSize 33 throws. doFinal resets the Mac, so each call
     * starts from a fresh state.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    override fun computeTag(tagSize: Int, data: ByteArray): ByteArray {
        if (tagSize > tagLength) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        val macs = holder as MacThreadLocal
        (macs.get() as Mac).update(data)
        return Arrays.copyOf((macs.get() as Mac).doFinal(), tagSize)
    }
}
