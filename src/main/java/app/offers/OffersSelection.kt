package app.offers

/**
 * The offers tab and section the club home asks OffersFragment to open: tabIndex 0 is specialty
 * coffees, 2 the promotions tab, scrolled to anchor when one is given.
 */
class OffersSelection {
    var tabIndex: Int = 0
    var anchor: String? = null
}
