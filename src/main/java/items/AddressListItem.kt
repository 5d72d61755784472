package items

/**
 * A row of a mixed list (addresses, order information, shop now); itemType is its view type.
 */
interface AddressListItem {
    val itemType: Int
}
