package app.holder

import appevents.EventsLogger

/**
 * Holds the Facebook app-events logger (the analytics MultiRouteHandler built from a context).
 */
interface LoggerHolder {
    val logger: EventsLogger
}
