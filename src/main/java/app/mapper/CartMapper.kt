package app.mapper

import eu.garlatra.customer.data.entities.CartEntity
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.CartItem
import eu.garlatra.customer.domain.models.SpecialRequest
import eu.garlatra.customer.domain.models.StoreFreeDelivery

/**
 * Carries the cart answer into the model; products the cart can no longer deliver are marked
 * unavailable.
 */
fun CartEntity.toCart(): Cart =
    Cart(
        branchId = BranchID,
        hasPreviousOrder = HasPreviousOrder,
        availableMessage = AvailableMessage,
        cartItems = CartItems?.let { items ->
            CartItem(
                products = items.Products?.mapTo(ArrayList()) { ProductMapper.toProduct(it, false) },
                unAvailableProducts = items.UnAvailableProducts?.mapTo(ArrayList()) { ProductMapper.toProduct(it, true) },
                storeID = items.StoreID,
                branchId = items.BranchID
            )
        },
        membershipStatus = MembershipStatus,
        minBasketValue = MinBasketValue,
        processType = ProcessType,
        specialRequest = SpecialRequest?.let { SpecialRequest(it.Note, it.IsPersistent) },
        storeFreeDelivery = StoreFreeDelivery?.let { StoreFreeDelivery(it.MinBasket, it.MaxDeliveryPrice) },
        supplementFee = SupplementFee,
        supplementMinBasket = SupplementMinBasket
    )
