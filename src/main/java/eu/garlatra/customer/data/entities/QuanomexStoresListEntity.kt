package eu.garlatra.customer.data.entities

import eu.garlatra.customer.domain.models.QuanomexStore

/**
 * The club stores by country (content host json/storeData.json).
 */
class QuanomexStoresListEntity(
    val ireland: List<QuanomexStore>?,
    val spain: List<QuanomexStore>?,
    val unitedKingdom: List<QuanomexStore>?
)
