package app.orderdetail

/**
 * The placed order as the confirmation's order state carries it: its id and how it is fulfilled
 * (1 delivery, any other value collection).
 */
class UserOrderDetailResponse(
    val orderId: Int?,
    val fulfilmentMethod: Int?
)
