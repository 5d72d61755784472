package app.deeplink

/**
 * The deep link the app was opened with (Firebase Dynamic Links result, or the launch intent's
 * data URI), stored by ResultCallback2's dynamic-link branch; null when there is none.
 */
object AppUrl {
    @JvmStatic
    var url: String? = null
}
