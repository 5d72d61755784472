package app.dialogs

/** How CustomTagItemsFlow selects: one tag at a time, or any number of tags. */
enum class SelectMode {
    SINGLE_SELECT,
    MULTISELECT
}
