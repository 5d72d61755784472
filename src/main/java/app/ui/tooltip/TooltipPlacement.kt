package app.ui.tooltip

/** Where a tooltip bubble sits relative to its anchor. */
enum class TooltipPlacement {
    BELOW,
    ABOVE
}
