package rc

/** The store build's settings the screens read. */
object StoreConfig {
    /** The in-app rating helper of this build; none is set. */
    @JvmStatic
    var rateHelper: Any? = null
}
