package eu.garlatra.customer.domain.models

/**
 * Search terms suggested for what was typed.
 */
data class SearchSuggestion(
    val message: String?,
    val extraLimitMessage: String?,
    val searchTerms: List<String>?
)
