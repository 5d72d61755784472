// Stands in for the Measurement SDK's internals (com.google.android.gms.measurement.internal, not
// public) under the names measurement.MeasurementComponent / MeasurementLog / LogChannel: a component
// with log channels; each channel hands on to android.util.Log.
package measurement

import android.util.Log

open class MeasurementComponent {
    private val log = MeasurementLog()

    fun getLog(): MeasurementLog = log
}

class LogChannel(private val priority: Int) {
    fun log(message: String, vararg args: Any?) {
        Log.println(priority, "FA", if (args.isEmpty()) message else message + " " + args.joinToString(", "))
    }
}

class MeasurementLog {
    val verbose = LogChannel(Log.VERBOSE)
    val debug = LogChannel(Log.DEBUG)
    val info = LogChannel(Log.INFO)
    val warning = LogChannel(Log.WARN)
    val internalWarning = LogChannel(Log.WARN)
    val serviceWarning = LogChannel(Log.WARN)
    val error = LogChannel(Log.ERROR)
    val internalError = LogChannel(Log.ERROR)
    val serviceError = LogChannel(Log.ERROR)
}
