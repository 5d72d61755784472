/*
 * Builds the rating screen's model from three optional parts of the answer: the order, its tip
 * options and its rate options with their tags. Each missing part stays null.
 */
package app.mapper

import eu.garlatra.customer.data.entities.OrderForRateResponseEntity
import eu.garlatra.customer.data.entities.TipOptionEntity
import eu.garlatra.customer.domain.models.OrderForRate
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.RateOption
import eu.garlatra.customer.domain.models.TagModel
import eu.garlatra.customer.domain.models.Tip

/**
 * Turns the order-to-rate answer into the rating screen's model.
 */
object OrderForRateMapper {
    /**
     * Within each rate option, a missing tag list becomes an empty list and a missing priority
     * becomes 0.
     */
    fun map(entity: OrderForRateResponseEntity): OrderForRateResponse =
        OrderForRateResponse(
            entity.orderForRate?.let {
                // This is built only when the answer carries an order to rate.
                OrderForRate(it.orderId, it.pickerName, it.currency, it.tipPercent, it.customTip)
            },
            entity.tipOptions?.map { toTip(it) },
            entity.rateOptions?.map { option ->
                RateOption(
                    option.rateId,
                    option.rateDescription,
                    option.title,
                    option.tags?.map { TagModel(it.id, it.name) } ?: emptyList(),
                    option.priority ?: 0
                )
            }
        )

    /**
     * Missing numbers become 0 and a missing IsCustom becomes false, so a tip with no data reads
     * percent 0, amount 0, not custom; the label is kept as given.
     */
    fun toTip(entity: TipOptionEntity): Tip =
        Tip(entity.Percent ?: 0, entity.Label, entity.Amount ?: 0, entity.IsCustom ?: false)
}
