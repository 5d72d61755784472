package app.viewtree

/**
 * The look of one star of the seasonal competition card, in the order MainAdapter switches on:
 * the star just won (animated), this week's star, a won star, a missed week and a week to come.
 */
enum class StarState {
    ANIMATE,
    WEEKLY,
    REDEEMED,
    MISSED,
    FUTURE
}
