// Part of the stand-in for the app's backend: placed orders (history, live orders, confirmation and
// details, changing the products of an order not yet picked, re-order) and order ratings.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class OrderRoutes(private val state: State) {

    fun register(r: Router) {
        r.any("v7/consumer/GetConsumerOrders") { c ->
            val user = c.requireUser()
            val page = c.int("page", "pageIndex") ?: 0
            val size = 10
            val list = mine(user).sortedByDescending { it.id }
            ok(obj("message" to "success", "orders" to list.drop(maxOf(0, page) * size).take(size).map { o ->
                obj("OrderID" to o.id, "StoreBranchID" to o.branchId, "OrderStatus" to code(o), "ProcessType" to o.processType,
                    "StoreName" to state.store(o.branchId)?.s("name"), "ShowReceipt" to (status(o) == 4),
                    "DeliveryDate" to slot(o), "Date" to o.created, "OrderPrice" to total(o), "Rating" to o.rating)
            }))
        }
        r.any("v7/Consumer/GetOrders") { c ->
            val user = c.requireUser()
            ok(Json.array(mine(user).filter { status(it) < 4 }.sortedByDescending { it.id }.map { o ->
                obj("ID" to o.id, "OrderStatus" to code(o), "DeliveryDate" to slot(o), "OrderPrice" to total(o),
                    "Rating" to o.rating, "ProcessType" to o.processType, "StoreBranchID" to o.branchId, "ShowReceipt" to false)
            }))
        }
        r.any("v7/Consumer/GetPlacedOrderData") { c ->
            val (user, o) = order(c)
            val p = o.prices
            ok(obj("message" to "success", "data" to obj(
                "ID" to o.id, "Address" to o.addressText, "Email" to user.email,
                "CardLast4Digits" to card(user, o)?.s("last4Digits"), "CardType" to card(user, o)?.s("type"),
                "OrderedProducts" to o.lines.map { (id, line) -> orderedProduct(id, line) },
                "AppliedCoupons" to p["AppliedCoupons"], "AppliedFees" to fees(p),
                "GroceriesTotalD" to p["Groceries"].asString.toDouble(), "OrderSubTotalD" to p["Subtotal"].asDouble,
                "OrderTotalD" to total(o), "GroceriesTotal" to p["Groceries"], "OrderSubTotal" to state.money(p["Subtotal"].asDouble),
                "OrderTotal" to state.money(total(o)), "DeliveryFee" to p["DeliveryFee"],
                "DepositFeeTotal" to state.money(p["TotalDepositFee"].asDouble), "CreditUsed" to state.money(o.creditUsed),
                "DeliveryDateTime" to slot(o), "SubstitutionPreference" to substitution(o),
                "DeliveryPreference" to delivery(o))))
        }
        r.any("v7/Consumer/GetOrderDetails") { c ->
            val (user, o) = order(c)
            ok(obj("message" to "success", "data" to details(user, o)))
        }
        r.any("v7/orderapi/ReOrder") { c ->
            val user = c.requireUser()
            val id = c.int("OrderID", "orderId") ?: fail(400, "The OrderID field is required.")
            val o = state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
            val wanted = c.element("lstProductIDs").arr().map { it.asInt }.ifEmpty { o.lines.keys.toList() }
            var added = 0
            for (pid in wanted) {
                val line = o.lines[pid] ?: continue
                if (state.products[pid] == null) continue
                val current = user.cart[pid]
                if (current == null) user.cart[pid] = State.CartLine(line.quantity, line.instructions, line.isPermanent, 3)
                else current.quantity += line.quantity
                added++
            }
            if (added == 0) fail(400, "None of these products are available any more.")
            done()
        }
        r.any("v7/Consumer/AddProductToLiveOrder") { c -> changeLiveOrder(c, add = true) }
        r.any("v7/Consumer/UpdateExistingProductQunatity") { c -> changeLiveOrder(c, add = false) }
        r.any("v7/Consumer/RemovedProductFromLiveOrder") { c ->
            val (user, o) = liveOrder(c)
            val pid = c.int("ProductID") ?: fail(400, "The ProductID field is required.")
            val line = o.lines[pid] ?: fail(404, "This product is not in the order.")
            val less = c.int("UpdateQuantity", "Quantity")?.takeIf { it in 1 until line.quantity }
            if (less == null) {
                o.lines.remove(pid)
                o.removed[pid] = line.quantity
            } else line.quantity -= less
            if (o.lines.isEmpty()) fail(400, "An order must keep at least one product.")
            reprice(user, o)
            ok(liveAnswer(o, pid, "The product was removed from your order."))
        }
        r.any("v7/orderapi/GetOrderForRate") { c ->
            val user = c.requireUser()
            val id = c.int("orderId", "OrderID", "id")
            val o = if (id != null) state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
            else mine(user).filter { status(it) == 4 && it.rating == null && !it.ratingSkipped }.maxByOrNull { it.id }
            ok(obj("message" to "success",
                "orderForRate" to o?.let { obj("orderId" to it.id, "pickerName" to "Sam", "currency" to state.currency,
                    "tipPercent" to it.tipPercent?.toInt(), "customTip" to null) },
                "tipOptions" to listOf(0, 5, 10).map { obj("Percent" to it, "Label" to "$it%", "Amount" to null, "IsCustom" to false) } +
                    obj("Percent" to null, "Label" to "Custom", "Amount" to null, "IsCustom" to true),
                "rateOptions" to (1..5).map { rate ->
                    obj("rateId" to rate, "rateDescription" to listOf("Poor", "Fair", "Good", "Very good", "Excellent")[rate - 1],
                        "title" to if (rate < 4) "What went wrong?" else "What did you like?", "priority" to rate,
                        "tags" to state.list("rateTags").map { obj("id" to it.i("ID"), "name" to it.s("Name")) })
                }))
        }
        r.any("v7/orderapi/RateOrder") { c ->
            val user = c.requireUser()
            val id = c.int("OrderId", "OrderID") ?: fail(400, "The OrderId field is required.")
            val o = state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
            val rate = c.int("Rate") ?: fail(400, "The Rate field is required.")
            if (rate !in 1..5) fail(400, "The rating must be between 1 and 5.")
            if (o.rating != null) fail(400, "This order was already rated.")
            o.rating = rate
            c.double("tipPercent")?.let { tip ->
                val amount = state.round(if (c.bool("isCustom") == true) tip else tip * (o.prices["Groceries"].asString.toDouble()) / 100)
                o.prices.addProperty("TotalOrderCost", state.round(total(o) - o.prices["TipFee"].asString.toDouble() + amount))
                o.prices.addProperty("TipFee", state.money(amount))
            }
            done("Thanks for your rating.")
        }
        r.any("v7/orderapi/SkipOrderRating") { c ->
            val user = c.requireUser()
            val id = c.int("OrderId", "OrderID") ?: fail(400, "The OrderId field is required.")
            val o = state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
            o.ratingSkipped = true
            done()
        }
    }

    private fun mine(user: State.User) = state.orders.values.filter { it.userId == user.id }

    /** Status: as stored, on the way on the delivery day, delivered once that day has passed. */
    fun status(o: State.Order): Int {
        if (o.status == 1 || o.status == 2 || o.status == 3) {
            val day = ConsumerRoutes.parseDate(o.deliveryDate)
            if (day != null && day.isBefore(LocalDate.now())) return 4
            if (day != null && day.isEqual(LocalDate.now())) return maxOf(o.status, 3)
        }
        return o.status
    }

    /**
     * The status as the app reads it (AppUtils.voucherCategoryIndex): placed 1, shopping 5, on the
     * way 7, delivered 6 (a code of the receipt group).
     */
    fun code(o: State.Order): Int = when (val s = status(o)) { 2 -> 5; 3 -> 7; 4 -> 6; else -> s }

    /** The booked slot as a user reads it: its day and, where the order keeps the slot's end, its time range. */
    private fun slot(o: State.Order): String {
        val start = LocalDateTime.parse(o.deliveryDate)
        val day = start.format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH))
        return o.deliveryEnd?.let { "$day, ${start.toLocalTime()} - ${LocalDateTime.parse(it).toLocalTime()}" } ?: day
    }

    private fun total(o: State.Order) = o.prices["TotalOrderCost"].asDouble

    private fun order(c: Call): Pair<State.User, State.Order> {
        val user = c.requireUser()
        val id = c.int("orderId", "OrderID", "id") ?: fail(400, "The orderId field is required.")
        val o = state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
        return user to o
    }

    /** An order whose products may still change: placed and not yet picked. */
    private fun liveOrder(c: Call): Pair<State.User, State.Order> {
        val user = c.requireUser()
        val id = c.int("OrderID") ?: fail(400, "The OrderID field is required.")
        val o = state.orders[id]?.takeIf { it.userId == user.id } ?: fail(404, "Order not found.")
        if (status(o) != 1) fail(400, "This order can no longer be changed.")
        return user to o
    }

    private fun changeLiveOrder(c: Call, add: Boolean): Reply {
        val (user, o) = liveOrder(c)
        val pid = c.int("ProductID") ?: fail(400, "The ProductID field is required.")
        val p = state.products[pid] ?: fail(404, "This product is no longer available.")
        val qty = c.int("Quantity") ?: 1
        val line = o.lines[pid]
        val newQty = if (add && line != null && c.bool("UpdateQuantity") != true) line.quantity + qty else qty
        if (newQty <= 0) fail(400, "The quantity is not valid.")
        if (newQty > (p.i("QuantityLimit") ?: 99)) fail(400, "You can add up to ${p.i("QuantityLimit")} of this product.")
        if (line == null) {
            if (!add) fail(404, "This product is not in the order.")
            o.lines[pid] = State.CartLine(newQty, null, false, c.int("AddedFrom"))
            o.extras.add(pid)
        } else line.quantity = newQty
        reprice(user, o)
        return ok(liveAnswer(o, pid, "Your order was updated."))
    }

    private fun reprice(user: State.User, o: State.Order) {
        val groceries = o.lines.entries.sumOf { (id, l) -> state.products[id]?.let { state.unitPrice(it) * l.quantity } ?: 0.0 }
        val old = o.prices["Groceries"].asString.toDouble()
        val diff = groceries - old
        o.prices.addProperty("Groceries", state.money(groceries))
        o.prices.addProperty("Subtotal", state.round(o.prices["Subtotal"].asDouble + diff))
        o.prices.addProperty("TotalOrderCost", state.round(o.prices["TotalOrderCost"].asDouble + diff))
    }

    private fun liveAnswer(o: State.Order, pid: Int, confirmation: String): JsonObject {
        val p = state.products[pid]!!
        val qty = o.lines[pid]?.quantity ?: 0
        val special = p.d("SpecialPrice")
        return obj("confirmationMessage" to confirmation, "unitPriceTotal" to state.money(state.price(p) * qty),
            "specialPriceTotal" to special?.let { state.money(it * qty) }, "message" to "success", "quantity" to qty,
            "paymentInfo" to paymentInfo(o))
    }

    /** The fees listed beside the delivery row (DeliveryFee has a row of its own). */
    private fun fees(p: JsonObject) = listOf(
        obj("FeeName" to "Service fee", "Amount" to p["ProcessingFee"])) + listOfNotNull(
        obj("FeeName" to "Small basket fee", "Amount" to p["SupplementPrice"]).takeIf { p["ShowSupplementRow"]?.asBoolean == true },
        obj("FeeName" to "Tip", "Amount" to p["TipFee"]).takeIf { (p["TipFee"]?.asString?.toDoubleOrNull() ?: 0.0) > 0 })

    private fun paymentInfo(o: State.Order): JsonObject {
        val p = o.prices
        val total = total(o)
        return obj("AppliedCoupons" to p["AppliedCoupons"], "AppliedFees" to fees(p),
            "GroceriesTotalD" to p["Groceries"].asString.toDouble(), "DeliveryFeeD" to p["DeliveryFee"].asString.toDouble(),
            "DepositFeeTotalD" to p["TotalDepositFee"].asDouble, "CreditUsedD" to o.creditUsed,
            "TipFeeD" to p["TipFee"].asString.toDouble(), "ProcessingFeeD" to p["ProcessingFee"].asString.toDouble(),
            "OrderSubTotalD" to p["Subtotal"].asDouble, "OrderTotalD" to total,
            "GroceriesTotal" to p["Groceries"], "DeliveryFee" to p["DeliveryFee"], "DepositFeeTotal" to state.money(p["TotalDepositFee"].asDouble),
            "CreditUsed" to state.money(o.creditUsed), "TipFee" to p["TipFee"], "ProcessingFee" to p["ProcessingFee"],
            "OrderSubTotal" to state.money(p["Subtotal"].asDouble), "OrderTotal" to state.money(total),
            "Currency" to state.currency, "FreeDelivery" to p["FreeDelivery"], "LateCancellationFee" to null,
            "AuthorizedAmount" to p["AuthorizedAmount"], "RefundedTotal" to null,
            "EstimatedTotal" to state.money(total), "EstimatedTotalD" to total)
    }

    private fun orderedProduct(id: Int, line: State.CartLine): JsonObject {
        val p = state.products[id]
        val unit = p?.let { state.unitPrice(it) } ?: 0.0
        return obj("ID" to id, "Name" to p?.s("Name"), "SubstitutedName" to null, "ImageUrl" to p?.s("ImageUrl"),
            "IsChanged" to false, "OriginalPriceAndQuntity" to null, "Instructions" to line.instructions,
            "Quantity" to line.quantity, "Price" to unit, "SpecialPrice" to p?.d("SpecialPrice")?.let { state.money(it) },
            "Currency" to state.currency, "DepositTaxValue" to p?.d("DepositTaxValue"), "Favorite" to false,
            "TotalPrice" to state.money(unit * line.quantity), "PriceAndQuntity" to "${line.quantity} x ${state.currency}${state.money(unit)}",
            "DepositFee" to null, "SaverDeal" to null, "ExistingCredit" to null, "SpecialLabel" to p?.s("SpecialLabel"))
    }

    private fun card(user: State.User, o: State.Order) = user.paymentMethods.firstOrNull { it.s("paymentMethodID") == o.paymentMethodId }

    private fun substitution(o: State.Order) = if (o.substitutionPreference == 2) "No substitutes" else "Best match"

    private fun delivery(o: State.Order) = when (o.deliveryPreference) { 2 -> "Leave at door"; 1 -> "Hand to me"; else -> null }

    private fun details(user: State.User, o: State.Order): JsonObject = obj(
        "OrderID" to o.id, "Status" to code(o), "OrderNumber" to "GA" + o.id, "CustomerName" to user.fullName,
        "Email" to user.email, "PhoneNumber" to user.mobileNumber, "Address" to o.addressText,
        "StoreName" to state.store(o.branchId)?.s("name"), "StoreBranchID" to o.branchId,
        "DeliveryDateTime" to slot(o), "DeliveryDate" to slot(o), "StartDeliveryDate" to o.deliveryDate,
        "SubstitutionPreference" to substitution(o), "DeliveryPreference" to delivery(o), "AllowEarlyDelivery" to false,
        "OrderedProducts" to o.lines.map { (id, l) -> state.products[id]?.let { state.productJson(it, null, l.quantity) } }.filterNotNull(),
        "ExtraItems" to o.lines.filterKeys { it in o.extras }.mapNotNull { (id, l) -> state.products[id]?.let { state.productJson(it, null, l.quantity) } },
        "RemovedProducts" to o.removed.mapNotNull { (id, q) -> state.products[id]?.let { state.productJson(it, null, q) } },
        "PlacedItems" to o.lines.filterKeys { it !in o.extras }.mapNotNull { (id, l) -> state.products[id]?.let { state.productJson(it, null, l.quantity) } },
        "SubstitutedProducts" to emptyList<Any>(),
        "PaymentInfo" to paymentInfo(o), "CardLast4Digits" to card(user, o)?.s("last4Digits"), "CardType" to card(user, o)?.s("type"),
        "Currency" to state.currency, "Rating" to o.rating, "PickerName" to if (status(o) >= 2) "Sam" else null,
        "HasPreviousOrder" to (mine(user).size > 1)
    )
}
