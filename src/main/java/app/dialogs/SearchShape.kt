package app.dialogs

/** The outline of CustomSearch: rounded (custom_search_view_new) or square (custom_search_view_square). */
enum class SearchShape {
    ROUNDED,
    SQUARE
}
