package widgets

/** The home screen's shortcut widgets, in the order the home click handler switches on. */
enum class WidgetType {
    Vouchers, ValuePoints, GiftCards, BuyGiftCard
}
