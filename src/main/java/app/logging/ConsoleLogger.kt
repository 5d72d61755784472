/*
 * Prints messages to standard output when their level is at or above a threshold. The threshold
 * starts at INFO, and resetLevel lowers it to DEBUG instead of restoring INFO.
 */
package app.logging

import app.logger.LogLevel
import app.logger.Logger2

object ConsoleLogger : Logger2 {
    /**
     * Because ConsoleLogger is an object, every caller shares this threshold, and resetLevel is
     * the only thing that changes it.
     */
    private var level: LogLevel = LogLevel.INFO

    override fun debug(message: String) = log(LogLevel.DEBUG, message)

    override fun info(message: String) = log(LogLevel.INFO, message)

    override fun warn(message: String) = log(LogLevel.WARN, message)

    override fun error(message: String) = log(LogLevel.ERROR, message)

    override fun resetLevel() {
        level = LogLevel.DEBUG
    }

    override fun getLevel(): LogLevel = level

    fun log(messageLevel: LogLevel, message: String) = when {
        level <= messageLevel -> println(message)
        else -> Unit
    }
}
