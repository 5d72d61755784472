// Stand-in for Timber's forest (Timber.Forest's planted trees), which the code reads as
// logging.LoggerHolder.loggers.
package logging

import timber.log.Timber

object LoggerHolder {
    @JvmStatic
    val loggers: List<Timber.Tree>
        get() = Timber.forest()
}
