// Stands in for the Measurement SDK's scion (com.google.android.gms.measurement.internal, not public)
// under its R8 name G8.x0 and its parts G8.b0 (the log, with levels X, r0, i), G8.A (flag ids): v holds
// the stored deep-link URI (C0) and its time (D0), i the config, X the worker, Z the session (k1 stores
// a deep link), t0 the event logger; a is the context; the companion a gets the instance for a context;
// b / e check a part is initialised.
package G8

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class b0_2 {
    class Level(private val priority: Int) {
        fun a(msg: String) {
            Log.println(priority, "FA", msg)
        }

        fun b(msg: String, a: Any?) {
            Log.println(priority, "FA", "$msg $a")
        }

        fun c(msg: String, a: Any?, b: Any?) {
            Log.println(priority, "FA", "$msg $a, $b")
        }

        fun d(msg: String, a: Any?, b: Any?, c: Any?) {
            Log.println(priority, "FA", "$msg $a, $b, $c")
        }
    }

    @JvmField
    val X = Level(Log.WARN)

    @JvmField
    val r0 = Level(Log.WARN)

    @JvmField
    val i = Level(Log.DEBUG)

    fun H0() {
    }
}

object A_2 {
    @JvmField
    val h0 = "measurement.session.deep_link_timeout_millis"
}

class x0_2 private constructor(@JvmField val a: Context) {
    class BooleanPref {
        private val value = java.util.concurrent.atomic.AtomicBoolean(false)
        fun a(v: Boolean) = value.set(v)
    }

    inner class Session {
        @JvmField
        val b: Any? = this@x0_2

        /** Stores a deep link and the time it came (seconds, as the SDK passes it). */
        fun k1(link: String, timestamp: Double) {
            v.C0.y(link)
            v.D0.h((timestamp * 1000).toLong())
        }
    }

    class EventLogger {
        fun j1(origin: String, name: String, params: Bundle) {
            Log.d("FA", "event $origin $name $params")
        }
    }

    class StringPref {
        private val value = AtomicReference<String?>(null)
        fun y(v: String?) = value.set(v)
    }

    class LongPref {
        private val value = AtomicLong(0L)
        fun h(v: Long) = value.set(v)
        fun g(): Long = value.get()
    }

    class Storage {
        @JvmField
        val C0 = StringPref()

        @JvmField
        val D0 = LongPref()

        @JvmField
        val z0 = BooleanPref()
    }

    class Config {
        /** The value of a flag; the deep-link timeout is 30 minutes. */
        fun M0(packageName: String?, flag: String): Long = 30 * 60 * 1000L
    }

    @JvmField
    val v = Storage()

    @JvmField
    val i = Config()

    @JvmField
    val X = b0_2()

    @JvmField
    val w = b0_2()

    @JvmField
    val Z = Session()

    @JvmField
    val t0 = EventLogger()

    /** Whether the deep link was already handled by another path (not here). */
    fun f(): Boolean = false

    companion object {
        @Volatile
        private var instance: x0_2? = null

        @JvmStatic
        fun a(context: Context, params: Any?, id: Long?): x0_2 =
            instance ?: synchronized(this) { instance ?: x0_2(context.applicationContext ?: context).also { instance = it } }

        @JvmStatic
        fun b(part: Any?) {
            checkNotNull(part) { "Component not created" }
        }

        @JvmStatic
        fun e(part: Any?) {
            checkNotNull(part) { "Component not created" }
        }
    }
}
