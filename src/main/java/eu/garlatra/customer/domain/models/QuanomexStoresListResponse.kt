package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * The club stores by country (content host json/storeData.json).
 */
class QuanomexStoresListResponse(
    val ireland: List<QuanomexStore>?,
    val spain: List<QuanomexStore>?,
    val unitedKingdom: List<QuanomexStore>?
) : Serializable
