/*
 * Turns the checkout answer into the Checkout model in one pass. map copies the top-level messages
 * and flags, then hands the nested info to toCheckoutInfo. toCheckoutInfo in turn calls toAddress,
 * mapFromEntity, toOrderPrices, OrderForRateMapper.toTip and the private slot and preference
 * helpers below. ShowIncludeBagCheckbox sits at the entity's top level but is copied into both
 * Checkout and CheckoutInfo. A missing nested object becomes null instead of failing the mapping.
 */
package app.mapper

import eu.garlatra.customer.data.entities.CheckoutEntity
import eu.garlatra.customer.data.entities.CheckoutInfoEntity
import eu.garlatra.customer.data.entities.DeliverySlotEntity
import eu.garlatra.customer.data.entities.SubstitutionPrefEntity
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.SpecialRequest
import eu.garlatra.customer.domain.models.SubstitutionPref
import eu.garlatra.customer.domain.models.TimeData

/**
 * Turns the checkout answer into the checkout page's model.
 */
object CheckoutMapper {
    /**
     * info is null when entity.info is null. The bag flag is passed down so that CheckoutInfo
     * carries it alongside the rest of the checkout data.
     */
    fun map(entity: CheckoutEntity): Checkout =
        Checkout(
            info = entity.info?.let { toCheckoutInfo(it, entity.ShowIncludeBagCheckbox) },
            message = entity.message,
            unavailableMessage = entity.unavailableMessage,
            wrongAddressMessage = entity.WrongAddressMessage,
            highDemandMessage = entity.HighDemandMessage,
            showIncludeBagCheckbox = entity.ShowIncludeBagCheckbox,
            redirectToCart = entity.redirectToCart,
            needToVerifyPhone = entity.needToVerifyPhone
        )

    /**
     * Most fields are copied one to one with nulls kept. Delivery dates are collected into an
     * ArrayList. storeBranchID comes from the nested Order and is null when the answer has no
     * Order. Both substitution and delivery preferences go through toPreference.
     */
    private fun toCheckoutInfo(info: CheckoutInfoEntity, showIncludeBagCheckbox: Boolean?): CheckoutInfo =
        CheckoutInfo(
            address = info.Address?.toAddress(),
            paymentMethod = info.Payment?.let { mapFromEntity(it) },
            processingInCheckoutText = info.ProcessingInCheckoutText,
            currentBalance = info.CurrentBalance,
            dateDates = info.Dates?.mapTo(ArrayList()) { toDeliverySlot(it) },
            checkoutOrderPrices = info.OrderPrices?.toOrderPrices(),
            productsCount = info.ProductsCount,
            tips = info.TipOptionsWithCustom?.map { OrderForRateMapper.toTip(it) },
            currency = info.Currency,
            currencyCode = info.CurrencyCode,
            physicalVoucherNote = info.PhysicalVoucherNote,
            unavailableCouponNote = info.UnavailableCouponNote,
            platformFeeInfoLink = info.PlatformFeeInfoLink,
            faqLink = info.FAQLink,
            supplementInCheckoutText = info.SupplementInCheckoutText,
            subTotalInCheckoutText = info.SubTotalInCheckoutText,
            outstandingPaymentText = info.OutstandingPaymentText,
            outstandingPaymentLink = info.OutstandingPaymentLink,
            substitutionPrefs = info.SubstitutionPreferences?.map { toPreference(it) },
            deliveryPreferences = info.DeliveryPreferences?.map { toPreference(it) },
            substitutionPreferenceID = info.SubstitutionPreferenceID,
            additionalProductsMustRemoveNote = info.AdditionalProductsMustRemoveNote ?: "",
            showDeliveryPreferences = info.ShowDeliveryPreferences,
            isFirstOrder = info.IsFirstOrder,
            marketingOptIn = info.MarketingOptIn,
            deliveryPreferenceID = info.DeliveryPreferenceID,
            showIncludeBagCheckbox = showIncludeBagCheckbox,
            badBanksLink = info.BadBanksLink,
            supplementMinBasket = info.SupplementMinBasket,
            processType = info.ProcessType,
            countryISOCode = info.CountryISOCode,
            termsLink = info.TermsLink,
            privacyLink = info.PrivacyLink,
            orderCount = info.OrderCount,
            specialRequest = info.SpecialRequest?.let { SpecialRequest(it.Note, it.IsPersistent) },
            storeBranchID = info.Order?.StoreBranchID
        )

    /**
     * DeliverySlot is built positionally, so the argument order must match its constructor. A null
     * Times list stays null rather than becoming an empty list.
     */
    private fun toDeliverySlot(entity: DeliverySlotEntity): DeliverySlot =
        DeliverySlot(
            entity.WeekDay, entity.Day, entity.StartTime, entity.EndTime, entity.TargetDate,
            entity.DeliveryDate, entity.Description,
            entity.Times?.map {
                TimeData(
                    it.ID, it.StartTime, it.EndTime, it.Description, it.Price, it.IsAvailable,
                    it.AllowEarlyDeliveryText, it.Time, it.ShowPrice, it.Price?.toDoubleOrNull(), it.LongTimeInterval
                )
            }
        )

    /**
     * The shopper text is read from the entity property ShoppperDescription, spelled as it is
     * declared there.
     */
    private fun toPreference(entity: SubstitutionPrefEntity): SubstitutionPref =
        SubstitutionPref(entity.ID, entity.Name, entity.Description, entity.ShoppperDescription)
}
