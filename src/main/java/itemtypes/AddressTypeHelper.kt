package itemtypes

/** The two row kinds of the address list: the "please update" banner and an address. */
enum class AddressType {
    INCOMPLETE,
    ADDRESS
}

/**
 * Maps a row's itemType to its kind: 1 (AddressHeader) is the incomplete-address banner, anything
 * else (Address is 2) an address row.
 */
object AddressTypeHelper {
    @JvmStatic
    fun fromValue(value: Int): AddressType = if (value == 1) AddressType.INCOMPLETE else AddressType.ADDRESS
}
