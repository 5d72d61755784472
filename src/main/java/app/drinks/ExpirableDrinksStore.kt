package app.drinks

import eu.garlatra.customer.domain.models.ExpirableDrink

/**
 * The free drinks earned with Cafe Sol stamps, with their expiry, as last read from the server.
 */
object ExpirableDrinksStore {
    val drinks: ArrayList<ExpirableDrink> = ArrayList()
}
