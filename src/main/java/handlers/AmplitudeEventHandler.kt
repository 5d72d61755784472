package handlers

/**
 * The Amplitude route of AnalyticsRouter: events go to this Amplitude client (null sends nothing).
 */
interface AmplitudeEventHandler {
    val amplitude: I5.e_2?
}
