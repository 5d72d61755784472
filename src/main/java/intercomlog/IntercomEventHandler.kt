package intercomlog

/**
 * The Intercom route of AnalyticsRouter: target is the Intercom client.
 */
interface IntercomEventHandler {
    val target: Any?
}
