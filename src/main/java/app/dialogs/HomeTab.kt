package app.dialogs

/**
 * The tabs of the club home's bottom bar. The id tells two tabs apart when one is selected.
 */
enum class HomeTab(val id: Int) {
    Home(0),
    Wallet(1),
    Offers(2),
    ShopNow(3),
    More(4),
}
