package app.mapper

import eu.garlatra.customer.data.entities.GarlatraPaymentMethodEntity
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/**
 * Carries a saved payment card into the model.
 */
fun mapFromEntity(entity: GarlatraPaymentMethodEntity): GarlatraPaymentMethod =
    GarlatraPaymentMethod(
        entity.ID, entity.last4Digits, entity.label, entity.expireDate, entity.paymentMethodID,
        entity.isPrimary, entity.deleted, entity.isBadBankCard, entity.cardNumber, entity.type,
        entity.countryID
    )
