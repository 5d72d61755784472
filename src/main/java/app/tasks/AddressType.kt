package app.tasks

/**
 * The rows of the shop-now list by view type (itemType of the AddressListItem models): section
 * header 1, shop 2, page footer 3, shop of the second layout 4 and header item 5.
 * QuanomexRecyclerAdapter picks its layout and bind branch by the ordinal.
 */
enum class AddressType(val viewType: Int) {
    SectionHeader(1),
    Shop(2),
    PageFooter(3),
    ShopSecond(4),
    HeaderItem(5);

    companion object {
        /** The row for a view type; an unknown type throws, as a row without a layout would. */
        @JvmStatic
        fun fromViewType(viewType: Int): AddressType =
            entries.firstOrNull { it.viewType == viewType } ?: throw IllegalArgumentException("Unknown shop-now item type $viewType")
    }
}
