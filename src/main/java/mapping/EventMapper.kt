package mapping

import analytics.LogEvent

/**
 * Maps the app's analytics events to the names the services expect.
 */
object EventMapper {
    private val appsFlyerNames = mapOf(
        "Sign in" to "af_login",
        "Sign UP" to "af_complete_registration",
        "Add Product" to "af_add_to_cart",
        "Subscribe" to "af_subscribe",
    )

    private val appsFlyerParams = mapOf(
        "Price" to "af_price",
        "Currency" to "af_currency",
        "ProductID" to "af_content_id",
        "Quantity" to "af_quantity",
    )

    private val firebaseNames = mapOf(
        "Sign UP" to "sign_up",
        "Sign in" to "login",
        "Add Product" to "add_to_cart",
        "Remove Product" to "remove_from_cart",
        "Search" to "search",
    )

    /** AppsFlyer standard event and parameter names where one exists; others pass unchanged. */
    @JvmStatic
    fun toAppsFlyer(event: LogEvent): LogEvent {
        val params = LinkedHashMap<String, Any?>()
        for ((key, value) in event.params) {
            params[appsFlyerParams[key] ?: key] = value
        }
        return LogEvent(appsFlyerNames[event.name] ?: event.name, params)
    }

    /**
     * Firebase takes names of at most 40 letters, digits and underscores starting with a letter,
     * and text values of at most 100 characters: standard names where one exists, otherwise the
     * name with every other character turned into an underscore.
     */
    @JvmStatic
    fun toFirebase(event: LogEvent): LogEvent {
        val params = LinkedHashMap<String, Any?>()
        for ((key, value) in event.params) {
            params[firebaseName(key)] = if (value is String && value.length > 100) value.substring(0, 100) else value
        }
        return LogEvent(firebaseNames[event.name] ?: firebaseName(event.name), params)
    }

    private fun firebaseName(name: String): String {
        val cleaned = name.trim().replace(Regex("[^A-Za-z0-9_]+"), "_").trim('_').trimStart { !it.isLetter() }
        val named = cleaned.ifEmpty { "event" }
        return if (named.length > 40) named.substring(0, 40) else named
    }
}
