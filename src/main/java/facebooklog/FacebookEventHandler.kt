package facebooklog

import app.holder.LoggerHolder

/**
 * The Facebook route of AnalyticsRouter: the app-events logger, and the amount a sum event logs.
 */
interface FacebookEventHandler {
    val loggerHolder: LoggerHolder
    val valueToSum: Double?
}
