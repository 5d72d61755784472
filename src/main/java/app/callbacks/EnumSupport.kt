package app.callbacks

/**
 * Enum constants that are kept as ints counting from 1 (AES256_GCM is 1).
 */
object EnumSupport {
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
