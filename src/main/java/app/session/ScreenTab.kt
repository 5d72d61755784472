package app.session

/**
 * The screen that asks MainDataLoader for data; HOME also loads the content and Cafe Sol data.
 */
enum class ScreenTab {
    HOME,
    WALLET,
}
