package eu.garlatra.customer.data.entities

/**
 * Answer of v7/Store/GetSearchKeywords; the server spells the list seacrTerms.
 */
data class SearchSuggestionsEntity(
    val message: String?,
    val extraLimitMessage: String?,
    val seacrTerms: List<String>?
)
