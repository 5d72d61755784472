// Stand-in for the app's Timber logger handle (Timber's Forest under the name app.di.LoggerHolder.logger):
// error() logs an error line, resetAll() uproots all planted trees.
package app.di

import timber.log.Timber

object LoggerHolder {
    @JvmField
    val logger = Logger()

    class Logger {
        fun error() {
            Timber.e("in-app message")
        }

        fun resetAll() {
            Timber.uprootAll()
        }
    }
}
