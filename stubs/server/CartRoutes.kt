// Part of the stand-in for the app's backend: the shopping cart (add, delete, items, count, special
// request), the order prices with tip, coupons and vouchers, alcohol and additional-product checks,
// the basket offer, checkout info with delivery slots, and placing the order (v7/orderapi/Add).
package backend

import com.google.gson.JsonObject
import java.time.LocalDate

class CartRoutes(private val state: State) {

    fun register(r: Router) {
        r.any("v7/shoppingcart/AddToCart") { c -> addToCart(c) }
        r.any("v7/shoppingcart/Delete") { c ->
            val user = c.requireUser()
            val id = c.int("itemId", "ProductID", "productId", "id") ?: fail(400, "The itemId field is required.")
            val line = user.cart[id] ?: fail(404, "This product is not in your cart.")
            val qty = c.int("quantity", "Quantity") ?: 0
            if (qty <= 0 || qty >= line.quantity) user.cart.remove(id) else line.quantity -= qty
            done()
        }
        r.get("v7/shoppingcart/GetCartItems") { c -> ok(cartJson(c.requireUser())) }
        r.get("v7/shoppingcart/GetCartItemsCount") { c ->
            ok(obj("message" to "success", "cartItemsCount" to c.requireUser().cart.size))
        }
        r.post("v7/ShoppingCart/AddEditSpecailRequest") { c ->
            val user = c.requireUser()
            // The app sends the note Base64-encoded (EncodedNote); plain text is taken as it is.
            val encoded = c.str("EncodedNote")
            val note = (encoded?.let { runCatching { String(java.util.Base64.getMimeDecoder().decode(it), Charsets.UTF_8) }.getOrNull() }
                ?: Call.decode(c.need("EncodedNote", "Note"))).trim()
            if (note.length > 500) fail(400, "The note can have at most 500 characters.")
            user.specialRequest = note
            user.specialRequestPersistent = c.bool("IsPersistent") ?: false
            done()
        }
        r.get("v7/ShoppingCart/RemoveSpecailRequest") { c ->
            val user = c.requireUser()
            user.specialRequest = null
            user.specialRequestPersistent = false
            done()
        }
        r.post("v7/ShoppingCart/AddTip") { c ->
            val user = c.requireUser()
            ok(pricesEntity(prices(user, c)))
        }
        r.get("v7/ShoppingCart/ApplyCoupon") { c ->
            val user = c.requireUser()
            val coupon = c.str("Code", "code")?.let { code -> findCoupon(code) }
            val ids = couponIds(c) + listOfNotNull(coupon?.i("ID"))
            coupon?.let { checkMinimum(user, it) }
            val prices = prices(user, c, ids)
            ok(obj("message" to "success", "orderPrices" to wrapped(prices)))
        }
        r.get("v7/Consumer/ValidateCouponCode") { c ->
            val user = c.requireUser()
            val coupon = findCoupon(c.need("Code", "code")) ?: fail(400, "This coupon code is not valid.")
            ok(obj("message" to "success", "coupon" to coupon, "orderPrices" to wrapped(prices(user, c, listOf(coupon.i("ID")!!))),
                "discountedDescription" to coupon.s("Label")))
        }
        r.get("v7/shoppingcart/CheckCouponCode") { c ->
            val user = c.requireUser()
            val coupon = findCoupon(c.need("Code", "code")) ?: fail(400, "This coupon code is not valid.")
            checkMinimum(user, coupon)
            val ids = couponIds(c) + coupon.i("ID")!!
            ok(obj("message" to "success", "coupon" to coupon, "orderPrices" to wrapped(prices(user, c, ids)),
                "discountedDescription" to coupon.s("Label")))
        }
        r.get("v7/ShoppingCart/CheckAlcoholProducts") { c ->
            val user = c.requireUser()
            val alcohol = alcoholIn(user)
            if (alcohol.isNotEmpty() && !isAdult(user)) {
                // The app lists these for removal: the answer names them and asks for the cart.
                val e = pricesEntity(prices(user, c), "Alcohol can only be sold to customers aged 18 or over.")
                e.addProperty("success", false)
                e.add("deletedProductIds", Json.array(alcohol))
                return@get ok(e)
            }
            ok(pricesEntity(prices(user, c)))
        }
        r.post("v7/ShoppingCart/RemoveAlcoholProducts") { c ->
            val user = c.requireUser()
            val removed = alcoholIn(user)
            removed.forEach { user.cart.remove(it) }
            val e = pricesEntity(prices(user, c))
            e.add("deletedProductIds", Json.array(removed))
            e.addProperty("RedirectToCart", user.cart.isEmpty())
            ok(e)
        }
        r.post("v7/ShoppingCart/RemoveAdditionalProducts") { c ->
            val user = c.requireUser()
            // Additional products: the lines the app names, and lines above their limit or no longer sold.
            val named = (c.element("productIDs") ?: c.element("ProductIDs")).arr().map { it.asInt }
            val removed = user.cart.filter { (id, line) ->
                val p = state.products[id]
                id in named || p == null || line.quantity > (p.i("QuantityLimit") ?: 99)
            }.keys.toList()
            removed.forEach { user.cart.remove(it) }
            ok(obj("Message" to "success", "message" to "success", "DeletedProductIDs" to removed, "RedirectToCart" to user.cart.isEmpty()))
        }
        r.any("v7/shoppingcart/BasketSuggestedDiscount") { c ->
            val user = c.requireUser()
            val groceries = groceries(user)
            val coupon = state.coupons.filter { (it.d("FixedAmount") ?: 0.0) > 0 && groceries < (it.d("MinPayment") ?: 0.0) }
                .minByOrNull { it.d("MinPayment")!! }
            ok(obj("message" to "success", "data" to coupon?.let {
                val missing = it.d("MinPayment")!! - groceries
                obj("Title" to it.s("Label"), "Text" to "Spend ${state.currency}${state.money(missing)} more to save ${state.currency}${state.money(it.d("FixedAmount")!!)} with ${it.s("Code")}",
                    "ImageUrl" to null, "Link" to obj("Text" to "Shop offers", "Link" to "app://category/9"))
            }))
        }
        r.get("v7/Shoppingcart/GetCheckoutInfo") { c -> ok(checkoutInfo(c)) }
        r.post("v7/orderapi/Add") { c -> addOrder(c) }
    }

    // ---- cart -------------------------------------------------------------------------------

    private fun addToCart(c: Call): Reply {
        val user = c.requireUser()
        val id = c.int("ProductID", "productId", "ID", "id") ?: fail(400, "The ProductID field is required.")
        val p = state.products[id] ?: fail(404, "This product is no longer available.")
        // Quantity is the line's new quantity (the app sends the product's quantity after the tap).
        val newQty = c.int("Quantity", "quantity") ?: 1
        c.int("StoreBranchID", "storeBranchID", "BranchID")?.let { branch -> if (state.store(branch) != null) user.branchId = branch }
        val line = user.cart[id]
        if (newQty < 0) fail(400, "The quantity is not valid.")
        val limit = p.i("QuantityLimit") ?: 99
        if (newQty > limit) {
            return ok(obj("message" to "You can add up to $limit of this product.", "success" to false, "count" to count(user),
                "Quantity" to (line?.quantity ?: 0), "UnitPriceTotal" to null, "SpecialPriceTotal" to null, "forceUpdate" to false))
        }
        if (newQty == 0) user.cart.remove(id)
        else if (line == null) {
            val note = user.favouriteNotes[id]
            user.cart[id] = State.CartLine(newQty, c.str("Instructions") ?: note?.first,
                c.bool("IsPermanent") ?: note?.second ?: false, c.int("AddedFrom", "addedFrom"))
        } else {
            line.quantity = newQty
            c.str("Instructions")?.let { line.instructions = it }
            c.bool("IsPermanent")?.let { line.isPermanent = it }
        }
        val product = state.productJson(p, user)
        return ok(obj("message" to "success", "success" to true, "forceUpdate" to false, "count" to count(user),
            "Quantity" to newQty, "UnitPriceTotal" to product["UnitPriceTotal"], "SpecialPriceTotal" to product["SpecialPriceTotal"]))
    }

    private fun count(user: State.User) = user.cart.values.sumOf { it.quantity }

    fun cartJson(user: State.User): JsonObject {
        val store = state.store(user.branchId) ?: state.stores.first()
        val products = user.cart.keys.mapNotNull { state.products[it] }.map { state.productJson(it, user) }
        val groceries = groceries(user)
        val min = state.setting("minBasketValue")
        return obj(
            "message" to "success",
            "CartItems" to obj("Products" to products, "UnAvailableProducts" to emptyList<Any>(),
                "StoreID" to store.i("storeID"), "BranchID" to store.i("id")),
            "MinBasketValue" to min,
            "SupplementMinBasket" to state.setting("supplementMinBasket"),
            "SupplementFee" to state.setting("supplementFee"),
            "StoreFreeDelivery" to obj("MinBasket" to state.setting("freeDeliveryOver"), "MaxDeliveryPrice" to state.setting("deliveryFee")),
            "SpecialRequest" to user.specialRequest?.let { obj("Note" to it, "IsPersistent" to user.specialRequestPersistent) },
            "ProcessType" to store.i("processType"),
            "MembershipStatus" to (if (user.membership?.s("status") == "Active") 1 else 0),
            "HasPreviousOrder" to state.orders.values.any { it.userId == user.id },
            // The label the cart puts after the number of unavailable products.
            "AvailableMessage" to "of the products in your basket are no longer available.",
            "BranchID" to store.i("id")
        )
    }

    fun groceries(user: State.User): Double =
        user.cart.entries.sumOf { (id, line) -> state.products[id]?.let { state.unitPrice(it) * line.quantity } ?: 0.0 }

    private fun alcoholIn(user: State.User): List<Int> =
        user.cart.keys.filter { id -> (state.products[id]?.i("AgeLimit") ?: 0) >= 18 }

    private fun isAdult(user: State.User): Boolean =
        user.dateOfBirth?.let { ConsumerRoutes.parseDate(it) }?.plusYears(18)?.isAfter(LocalDate.now()) == false

    // ---- coupons and prices -----------------------------------------------------------------

    private fun findCoupon(code: String): JsonObject? = state.coupons.firstOrNull { it.s("Code").equals(code.trim(), true) }

    private fun checkMinimum(user: State.User, coupon: JsonObject) {
        val min = coupon.d("MinPayment") ?: 0.0
        if (groceries(user) < min) fail(400, "Spend at least ${state.currency}${state.money(min)} to use this coupon.")
    }

    private fun couponIds(c: Call): List<Int> =
        (c.queries("couponIds") + c.queries("CouponIds")).mapNotNull { it.toIntOrNull() } +
            (c.element("couponIds") ?: c.element("CouponIds")).arr().map { it.asInt }

    /** Prices for the request's coupons, tip and slot. */
    fun prices(user: State.User, c: Call, ids: List<Int> = couponIds(c)): JsonObject =
        prices(user, ids, c.double("tipPercent"), c.double("customtip"), c.bool("IsLongSlot", "isLongSlot") ?: false)

    fun prices(user: State.User, ids: List<Int>, tipPercent: Double?, customTip: Double?, longSlot: Boolean): JsonObject {
        val groceries = groceries(user)
        val deposit = user.cart.entries.sumOf { (id, line) -> (state.products[id]?.d("DepositTaxValue") ?: 0.0) * line.quantity }
        val discounts = mutableListOf<JsonObject>()
        var discount = 0.0
        var freeDelivery = false
        for (coupon in state.coupons.filter { it["ShowCoupon"]?.asBoolean == true || it.i("ID") in ids }) {
            val id = coupon.i("ID")!!
            val eligible = groceries >= (coupon.d("MinPayment") ?: 0.0)
            val checked = id in ids && eligible
            val amount = state.round((coupon.i("Percents") ?: 0) * groceries / 100 + (coupon.d("FixedAmount") ?: 0.0))
            if (checked) {
                discount += amount
                if (coupon["DeliveryFree"]?.asBoolean == true) freeDelivery = true
            }
            discounts.add(obj("CouponId" to id, "Price" to "-" + state.money(amount), "Text" to coupon.s("Label"),
                "Description" to coupon.s("Code"), "Type" to 1, "IsChecked" to checked, "ExpiringSoon" to false,
                "MaxApplicableCount" to 1, "Enabled" to eligible, "VoucherValue" to null, "VoucherSpend" to null,
                "VoucherType" to null, "VoucherNumber" to null, "EligibleDate" to null, "ExpiryDate" to null,
                "DeliveryFree" to coupon["DeliveryFree"]?.asBoolean))
        }
        for (v in user.activeVouchers) {
            val id = v.i("id")!!
            val eligible = groceries >= (v.d("spend") ?: 0.0)
            val checked = id in ids && eligible
            if (checked) discount += v.d("value") ?: 0.0
            discounts.add(obj("CouponId" to id, "Price" to "-" + state.money(v.d("value") ?: 0.0), "Text" to v.s("title"),
                "Description" to v.s("voucherNumber"), "Type" to 2, "IsChecked" to checked,
                "ExpiringSoon" to ((v.i("expiryDays") ?: 99) <= 7), "MaxApplicableCount" to 1, "Enabled" to eligible,
                "VoucherValue" to v.d("value"), "VoucherSpend" to v.i("spend"), "VoucherType" to v.i("type"),
                "VoucherNumber" to v.s("voucherNumber"), "EligibleDate" to state.dateTime(LocalDate.now()),
                "ExpiryDate" to state.dateTime(LocalDate.now().plusDays((v.i("expiryDays") ?: 30).toLong())), "DeliveryFree" to false))
        }
        discount = minOf(discount, groceries)
        val member = user.membership?.s("status") == "Active"
        if (groceries >= state.setting("freeDeliveryOver") || (member && groceries >= 50)) freeDelivery = true
        val longSlotPrice = 2.0
        val delivery = if (freeDelivery) 0.0 else state.setting("deliveryFee") + if (longSlot) longSlotPrice else 0.0
        val supplement = if (groceries > 0 && groceries < state.setting("supplementMinBasket")) state.setting("supplementFee") else 0.0
        val processing = if (groceries > 0) state.setting("processingFee") else 0.0
        val tip = state.round(customTip ?: ((tipPercent ?: 0.0) * groceries / 100))
        val total = maxOf(0.0, groceries + deposit - discount + delivery + supplement + processing + tip)
        val credit = minOf(user.cardBalance, total)
        val applied = discounts.filter { it["IsChecked"].asBoolean }.map {
            obj("Price" to it["Price"], "Text" to it["Text"], "Type" to it["Type"], "IsChecked" to true, "Enabled" to true,
                "ExpiringSoon" to it["ExpiringSoon"], "EligibleDate" to it["EligibleDate"], "ExpiryDate" to it["ExpiryDate"],
                "DeliveryFree" to it["DeliveryFree"])
        }
        return obj(
            "MarkupText" to null, "Subtotal" to state.round(groceries), "TotalOrderCost" to state.round(total),
            "FreeDelivery" to freeDelivery, "AvailableCredit" to state.money(credit), "Discounts" to discounts,
            "TotalDepositFee" to state.round(deposit), "ProcessingFee" to state.money(processing),
            "DeliveryFee" to state.money(delivery), "Groceries" to state.money(groceries),
            "PlatformFeeText" to "Service fee", "ShowInStorePrices" to false,
            "SupplementPrice" to state.money(supplement), "ShowSupplementRow" to (supplement > 0),
            "LinkToMembership" to !member, "MembershipInCheckoutText" to if (member) null else "Get free delivery with a Delivery Pass",
            "OutsandingPayment" to null, "TipFee" to state.money(tip),
            "AuthorizedAmount" to state.money(total * 1.1), "AuthorizedAmountValue" to state.round(total * 1.1),
            "BasketValueIsLess" to (groceries < state.setting("minBasketValue")), "LongSlotPrice" to longSlotPrice,
            "DeliveryPriceID" to if (longSlot) 2 else 1, "ShowMembershipBanner" to !member, "CountryId" to 1,
            "ShowPrice" to true, "AppliedCoupons" to applied
        )
    }

    /** Prices nested as an OrderPricesEntity (success, message, OrderPrices), its fields also at the top. */
    private fun wrapped(prices: JsonObject): JsonObject {
        val o = pricesEntity(prices)
        for ((k, v) in prices.entrySet()) o.add(k, v)
        return o
    }

    /** The OrderPricesEntity answer: success, message and the prices. */
    fun pricesEntity(prices: JsonObject, message: String = "success"): JsonObject =
        obj("success" to true, "message" to message, "OrderPrices" to prices,
            "deletedProductIds" to emptyList<Int>(), "RedirectToCart" to false)

    // ---- checkout ---------------------------------------------------------------------------

    /**
     * Delivery slots: the next five days from the day asked for (the date the slot sheet picked,
     * whose times it shows first), one long slot and three two-hour windows each, each priced as
     * the order is charged for it.
     */
    private fun slots(asked: LocalDate?, user: State.User, ids: List<Int>): List<JsonObject> {
        // The fee is the same every day: one for a long slot, one for the others.
        val fees = listOf(false, true).associateWith { prices(user, ids, null, null, it)["DeliveryFee"] }
        return ((asked?.let { java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), it) }?.coerceIn(1L, 5L) ?: 1L)..5L).map { day ->
        val date = LocalDate.now().plusDays(day)
        obj("WeekDay" to date.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH),
            "Day" to date.dayOfMonth.toString(), "StartTime" to "${date}T08:00:00", "EndTime" to "${date}T20:00:00",
            "TargetDate" to state.dateTime(date), "DeliveryDate" to state.dateTime(date), "Description" to null,
            "Times" to listOf("08:00" to "20:00", "08:00" to "10:00", "12:00" to "14:00", "18:00" to "20:00").mapIndexed { i, (from, to) ->
                val long = i == 0
                val price = fees[long]
                val dateTime = "${date}T$from:00"
                obj("ID" to i + 1, "Description" to "$from - $to", "Time" to "$from - $to",
                    // The seed's early-delivery slot offers its text (the sheet's checkbox); the long slot names its length.
                    "AllowEarlyDeliveryText" to state.settings["earlyDelivery"]?.asJsonObject?.takeIf { it.s("time") == "$from - $to" }?.s("text"),
                    "LongTimeInterval" to if (long) "(${to.take(2).toInt() - from.take(2).toInt()} hours)" else null, "time" to "$from - $to", "DateTime" to dateTime, "dateTime" to dateTime,
                    "StartTime" to "${date}T$from:00", "EndTime" to "${date}T$to:00", "IsLongSlot" to long, "isLongSlot" to long,
                    "DeliveryPriceID" to if (long) 2 else 1, "deliveryPriceID" to if (long) 2 else 1,
                    "Price" to price, "price" to price,
                    "IsAvailable" to true, "available" to true)
            })
    }
    }

    private fun checkoutInfo(c: Call): JsonObject {
        val user = c.requireUser()
        val addressId = c.int("userAddressId", "UserAddressID") ?: user.deliveryAddressId
        val address = user.addresses.firstOrNull { it.i("ID") == addressId }
        val store = state.store(user.branchId) ?: state.stores.first()
        val payment = user.paymentMethods.firstOrNull { it["isPrimary"]?.asBoolean == true } ?: user.paymentMethods.firstOrNull()
        val orderCount = state.orders.values.count { it.userId == user.id }
        val prefs = listOf(
            obj("ID" to 1, "Name" to "Best match", "Description" to "We choose a similar product", "ShoppperDescription" to "Substitute with best match"),
            obj("ID" to 2, "Name" to "No substitutes", "Description" to "Leave out missing products", "ShoppperDescription" to "Do not substitute"))
        val deliveryPrefs = listOf(
            obj("ID" to 1, "Name" to "Hand to me", "Description" to "Hand the bags to me", "ShoppperDescription" to null),
            obj("ID" to 2, "Name" to "Leave at door", "Description" to "Leave the bags at my door", "ShoppperDescription" to null))
        val info = obj(
            "Address" to address, "Payment" to payment?.let { PaymentRoutes.methodJson(it) }, "ProcessingInCheckoutText" to "Service fee",
            "CurrentBalance" to user.cardBalance, "Dates" to slots(c.str("DeliveryDate")?.let { ConsumerRoutes.parseDate(it) }, user, couponIds(c)), "OrderPrices" to prices(user, c),
            "ProductsCount" to count(user),
            "TipOptionsWithCustom" to listOf(0, 5, 10, 15).map { obj("Percent" to it, "Label" to "$it%", "Amount" to null, "IsCustom" to false) } +
                obj("Percent" to null, "Label" to "Custom", "Amount" to null, "IsCustom" to true),
            "Currency" to state.currency, "CurrencyCode" to state.settings.s("currencyCode"),
            "PhysicalVoucherNote" to null, "UnavailableCouponNote" to null, "PlatformFeeInfoLink" to null, "FAQLink" to null,
            "SupplementInCheckoutText" to "Small basket fee", "SubTotalInCheckoutText" to "Subtotal",
            "OutstandingPaymentText" to null, "OutstandingPaymentLink" to null,
            "SubstitutionPreferences" to prefs, "DeliveryPreferences" to deliveryPrefs, "SubstitutionPreferenceID" to 1,
            "AdditionalProductsMustRemoveNote" to null, "ShowDeliveryPreferences" to true, "IsFirstOrder" to (orderCount == 0),
            "MarketingOptIn" to (user.marketing["Email"]?.asBoolean ?: false), "DeliveryPreferenceID" to 1,
            "BadBanksLink" to state.settings.s("badBanksLink"), "SupplementMinBasket" to state.setting("supplementMinBasket"),
            "ProcessType" to store.i("processType"), "CountryISOCode" to "IE",
            "TermsLink" to state.settings.s("termsLink"), "PrivacyLink" to state.settings.s("privacyLink"),
            "OrderCount" to orderCount,
            "SpecialRequest" to user.specialRequest?.let { obj("Note" to it, "IsPersistent" to user.specialRequestPersistent) },
            "Order" to obj("StoreBranchID" to store.i("id"))
        )
        val empty = user.cart.isEmpty()
        return obj("info" to info, "message" to "success",
            "unavailableMessage" to null,
            "WrongAddressMessage" to if (address == null) "Please choose a delivery address." else null,
            "HighDemandMessage" to null, "ShowIncludeBagCheckbox" to true,
            "redirectToCart" to empty, "needToVerifyPhone" to !user.mobileVerified)
    }

    private fun addOrder(c: Call): Reply {
        val user = c.requireUser()
        if (user.cart.isEmpty()) fail(400, "Your cart is empty.")
        val groceries = groceries(user)
        val min = state.setting("minBasketValue")
        if (groceries < min) fail(400, "The minimum basket is ${state.currency}${state.money(min)}.")
        if (alcoholIn(user).isNotEmpty() && !isAdult(user)) fail(400, "Alcohol can only be sold to customers aged 18 or over.")
        val addressId = c.int("userAddressId", "UserAddressID") ?: fail(400, "Please choose a delivery address.")
        val address = user.addresses.firstOrNull { it.i("ID") == addressId } ?: fail(400, "Please choose a delivery address.")
        val paymentId = c.str("PaymentID", "PaymentIntentID")
        val payment = user.paymentMethods.firstOrNull {
            it.s("paymentMethodID") == paymentId || it.i("ID")?.toString() == paymentId
        }
        if (payment == null && user.cardBalance <= 0) fail(400, "Please choose a payment method.")
        val deliveryDate = c.need("StartDeliveryDate", "DeliveryDate")
        val day = ConsumerRoutes.parseDate(deliveryDate)
        if (day == null || !day.isAfter(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(5))) {
            return ok(obj("ID" to null, "message" to "This delivery slot is no longer available.", "slotIsNotAvailable" to "true",
                "RequiresAction" to false))
        }
        val ids = (c.element("couponIds") ?: c.element("CouponIds")).arr().map { it.asInt }
        val longSlot = c.bool("IsLongSlot") ?: false
        val prices = prices(user, ids, c.double("tipPercent"), c.double("customtip"), longSlot)
        val slot = slots(day, user, ids).first()["Times"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it.s("StartTime") == deliveryDate && it["IsLongSlot"].asBoolean == longSlot }
        // A saved card whose bank asks the cardholder to confirm (3-D Secure): nothing is placed
        // until the payment intent is confirmed through Stripe with its client secret.
        if (payment?.get("requiresAuthentication")?.asBoolean == true) {
            val intent = state.nextId()
            val secret = "pi_${intent}_secret_u${user.id}"
            return ok(obj("ID" to intent, "MembershipFreeDeliveryPrice" to null, "ClientSecret" to secret,
                "PaymentIntentUrl" to secret, "slotIsNotAvailable" to null,
                "RequiresAction" to true, "message" to "success"))
        }
        val store = state.store(user.branchId) ?: state.stores.first()
        val order = State.Order(
            state.nextId(), user.id, store.i("id")!!,
            user.cart.mapValues { (_, l) -> State.CartLine(l.quantity, l.instructions, l.isPermanent, l.addedFrom) }.toMutableMap(),
            prices, if (deliveryDate.length > 10) deliveryDate else state.dateTime(day), state.now(),
            listOfNotNull(address.s("AddressLine1"), address.s("AddressLine2"), address.s("City"), address.s("EirCode")).filter { it.isNotEmpty() }.joinToString(", "),
            payment?.s("paymentMethodID"), c.int("SubstitutionPreferenceID") ?: 1, c.int("DeliveryPreferenceID"),
            store.i("processType") ?: 1
        )
        order.tipPercent = c.double("tipPercent")
        order.deliveryEnd = slot?.s("EndTime")
        order.note = user.specialRequest
        state.orders[order.id] = order
        // Used vouchers leave the wallet; credit pays first; points for every euro.
        val usedVouchers = user.vouchers.filter { it.i("id") in ids }
        user.vouchers.removeAll(usedVouchers)
        user.usedVouchers.addAll(usedVouchers)
        val total = prices["TotalOrderCost"].asDouble
        order.creditUsed = minOf(user.cardBalance, total)
        user.cardBalance -= order.creditUsed
        user.points += total.toInt()
        if (state.orders.values.count { it.userId == user.id } == 1) {
            user.referredBy?.let { state.users[it] }?.let { it.cardBalance += 5.0; user.cardBalance += 5.0 }
        }
        user.cart.clear()
        if (!user.specialRequestPersistent) user.specialRequest = null
        return ok(obj("ID" to order.id, "MembershipFreeDeliveryPrice" to if (user.membership == null) state.money(state.setting("deliveryFee")) else null,
            "ClientSecret" to "pi_${order.id}_secret_local", "PaymentIntentUrl" to null, "slotIsNotAvailable" to null,
            "RequiresAction" to false, "message" to "success",
            "NextOrderPromo" to obj("Title" to "Thanks for your order", "FormattedTitle" to "Thanks for your order",
                "Text" to "Use WELCOME10 on your next order.", "LinkText" to "Shop now", "LinkURL" to "app://grocery")))
    }
}
