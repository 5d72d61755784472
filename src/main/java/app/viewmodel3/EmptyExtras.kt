package app.viewmodel3

/**
 * Holds no entries, so every key reads as null.
 */
object EmptyExtras : Extras() {
    override fun <T : Any?> get(key: ClickListener): T? = null
}
