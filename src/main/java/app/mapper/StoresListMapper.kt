package app.mapper

import eu.garlatra.customer.data.entities.QuanomexStoresListEntity
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse

/** The club stores by country. */
fun QuanomexStoresListEntity.toStoresList(): QuanomexStoresListResponse =
    QuanomexStoresListResponse(ireland, spain, unitedKingdom)
