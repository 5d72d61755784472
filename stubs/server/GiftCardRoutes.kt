// Part of the stand-in for the app's backend: the gift card service (v7/app/GiftCard/*): cards in the
// wallet (active list, add by number and PIN, label, delete, details), card types, the gift card
// basket, coupons, billing address and the purchase. The app passes a user id (as a path segment
// or a query value, sometimes the club card number); the signed-in user is the one served.
package backend

import com.google.gson.JsonObject

class GiftCardRoutes(private val state: State) {

    fun register(r: Router) {
        route(r, "Active") { _, user -> ok(obj("message" to "success", "giftcards" to wallet(user), "giftCards" to wallet(user))) }
        route(r, "Provision") { c, user ->
            val card = find(c) ?: fail(400, "The gift card number or PIN is not valid.")
            val number = card.s("GiftCardNumber")!!
            val owner = state.giftCardOwners[number]
            if (owner != null && owner != user.id) fail(400, "This gift card is already in another wallet.")
            if (owner == user.id) fail(400, "This gift card is already in your wallet.")
            state.giftCardOwners[number] = user.id
            c.str("giftCardLabel", "GiftCardLabel")?.let { card.addProperty("GiftCardLabel", it) }
            ok(obj("message" to "success", "giftCard" to cardJson(card)))
        }
        route(r, "BatchProvisionV2") { c, user ->
            val items = (c.json as? JsonObject)?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value.arr()
            if (items.size() == 0) fail(400, "No gift cards were sent.")
            for (e in items) {
                val o = e.asJsonObject
                val number = o.entrySet().firstOrNull { it.key.equals("giftCardNumber", true) }?.value?.asString
                val pin = o.entrySet().firstOrNull { it.key.equals("giftCardPin", true) }?.value?.asString
                val card = state.giftCards[number] ?: fail(400, "The gift card $number is not valid.")
                if (card.s("GiftCardPin") != pin) fail(400, "The PIN of gift card $number is not valid.")
                if ((state.giftCardOwners[number] ?: user.id) != user.id) fail(400, "The gift card $number is already in another wallet.")
                state.giftCardOwners[number!!] = user.id
            }
            done()
        }
        route(r, "Delete") { c, user ->
            val number = c.need("giftCardNumber", "GiftCardNumber", "code")
            if (state.giftCardOwners[number] != user.id) fail(404, "This gift card is not in your wallet.")
            state.giftCardOwners.remove(number)
            done()
        }
        route(r, "UpdateLabel") { c, user ->
            val number = c.need("GiftCardNumber", "giftCardNumber")
            if (state.giftCardOwners[number] != user.id) fail(404, "This gift card is not in your wallet.")
            val label = c.str("GiftCardLabel", "giftCardLabel")?.trim()
            if (label != null && label.length > 30) fail(400, "The label can have at most 30 characters.")
            state.giftCards[number]!!.addProperty("GiftCardLabel", label)
            done()
        }
        route(r, "GetDetails") { c, _ ->
            // A scanned or linked code carries the card number only (no PIN).
            val byNumber = if (c.str("giftCardPin", "GiftCardPin", "pin") == null)
                c.str("code", "giftCardNumber", "GiftCardNumber")?.let { state.giftCards[it.trim()] } else null
            val card = find(c) ?: byNumber ?: fail(400, "The gift card number or PIN is not valid.")
            ok(cardJson(card))
        }
        route(r, "GetSavedBillingAddress") { _, user ->
            ok(obj("success" to true, "message" to "success", "billingAddress" to user.giftCardBillingAddress))
        }
        route(r, "GetGiftCardTypes") { _, _ -> ok(Json.array(state.list("giftCardTypes"))) }
        route(r, "GetUserBasket") { _, user -> ok(basket(user)) }
        route(r, "UpdateBasket") { c, user ->
            val id = c.int("id", "basketItemId", "BasketItemID")
            val amount = c.double("amount", "Amount")
            if (c.method == "DELETE" || (amount == null && id != null && c.int("cardTypeId") == null)) {
                val item = user.giftCardBasket.firstOrNull { it.i("id") == id } ?: fail(404, "This card is not in your basket.")
                user.giftCardBasket.remove(item)
                return@route done()
            }
            if (amount == null || amount < 5 || amount > 500) fail(400, "The amount must be between 5 and 500.")
            val type = c.int("cardTypeId", "CardTypeID") ?: fail(400, "Please choose a card design.")
            if (state.list("giftCardTypes").none { it.i("id") == type }) fail(400, "Please choose a card design.")
            val qty = (c.int("quantity", "Quantity") ?: 1)
            if (qty !in 1..10) fail(400, "You can buy from 1 to 10 cards at once.")
            val item = if (id == null) JsonObject().also { it.addProperty("id", state.nextId()); user.giftCardBasket.add(it) }
            else user.giftCardBasket.firstOrNull { it.i("id") == id } ?: fail(404, "This card is not in your basket.")
            item.addProperty("cardTypeId", type)
            item.addProperty("amount", amount)
            item.addProperty("quantity", qty)
            item.addProperty("currency", c.int("currency") ?: 0)
            item.addProperty("deliveryTypeId", c.int("deliveryTypeId"))
            for (k in listOf("senderName", "recipientName", "recipientNameContactInfo", "message")) item.addProperty(k, c.str(k))
            for (k in listOf("forMyself", "addToApplication")) item.addProperty(k, c.bool(k))
            ok(obj("message" to "success", "basketItemId" to item.i("id")))
        }
        route(r, "UpdateQuantity") { c, user ->
            val id = c.int("basketItemId", "id", "BasketItemID") ?: fail(400, "The basket item is required.")
            val qty = c.int("quantity", "Quantity") ?: fail(400, "The quantity is required.")
            val item = user.giftCardBasket.firstOrNull { it.i("id") == id } ?: fail(404, "This card is not in your basket.")
            if (qty == 0) user.giftCardBasket.remove(item)
            else if (qty !in 1..10) fail(400, "You can buy from 1 to 10 cards at once.")
            else item.addProperty("quantity", qty)
            done()
        }
        route(r, "GiftCardCoupon/CheckCoupon") { c, user ->
            val code = c.str("couponCode", "code") ?: c.params.firstOrNull { p -> state.list("giftCardCoupons").any { it.s("code") == p } }
                ?: fail(400, "The coupon code is required.")
            val coupon = state.list("giftCardCoupons").firstOrNull { it.s("code").equals(code.trim(), true) }
                ?: fail(400, "This coupon code is not valid.")
            if (total(user) < (coupon.d("minPayment") ?: 0.0)) fail(400, "Spend at least ${state.currency}${state.money(coupon.d("minPayment")!!)} to use this coupon.")
            ok(coupon)
        }
        route(r, "PurchaseV2") { c, user -> purchase(c, user) }
    }

    /** Serves name at v7/app/GiftCard/name, with the user id before or after it. */
    private fun route(r: Router, name: String, handler: (Call, State.User) -> Reply) {
        for (path in listOf("v7/app/GiftCard/$name", "v7/app/GiftCard/*/$name", "v7/app/GiftCard/$name/*")) {
            r.any(path) { c -> handler(c, c.requireUser()) }
        }
    }

    private fun wallet(user: State.User) =
        state.giftCardOwners.filterValues { it == user.id }.keys.sorted().mapNotNull { state.giftCards[it] }.map { cardJson(it) }

    /** A card in the GiftCardEntity shape, its names also in camel case (giftCardNumber ...). */
    private fun cardJson(card: JsonObject): JsonObject {
        val o = card.deepCopy()
        for ((k, v) in card.entrySet()) o.add(k.replaceFirstChar { it.lowercase() }, v)
        return o
    }

    private fun find(c: Call): JsonObject? {
        val number = c.str("giftCardNumber", "GiftCardNumber", "code") ?: c.params.getOrNull(0)
        val pin = c.str("giftCardPin", "GiftCardPin", "pin") ?: c.params.getOrNull(1)
        val card = number?.let { state.giftCards[it.trim()] } ?: return null
        return if (card.s("GiftCardPin") == pin?.trim()) card else null
    }

    private fun total(user: State.User) = user.giftCardBasket.sumOf { (it.d("amount") ?: 0.0) * (it.i("quantity") ?: 1) }

    private fun basket(user: State.User) = obj("message" to "success", "basketId" to user.id,
        "basketItems" to user.giftCardBasket, "total" to total(user))

    private fun purchase(c: Call, user: State.User): Reply {
        if (user.giftCardBasket.isEmpty()) fail(400, "Your gift card basket is empty.")
        val email = c.str("confirmationEmail") ?: user.email ?: fail(400, "Please enter an e-mail address for the confirmation.")
        val method = c.str("paymentMethodId")
        if (method == null && c.str("paymentIntentId") == null) fail(400, "Please choose a payment method.")
        if (method != null && user.paymentMethods.none { it.s("paymentMethodID") == method || it.i("ID")?.toString() == method }) {
            fail(400, "Please choose a payment method.")
        }
        val billing = c.element("BillingAddress") as? JsonObject ?: fail(400, "Please enter a billing address.")
        if (billing.entrySet().none { it.key.equals("AddressLine1", true) && !it.value.isJsonNull && it.value.asString.isNotBlank() }) {
            fail(400, "Please enter a billing address.")
        }
        val bill = obj(
            "AddressLine1" to field(billing, "AddressLine1"), "AddressLine2" to field(billing, "AddressLine2"),
            "County" to field(billing, "County"), "Country" to field(billing, "Country"), "PostTown" to field(billing, "PostTown"),
            "EirCode" to field(billing, "EirCode"), "SaveForLater" to (field(billing, "SaveForLater") == "true"))
        if (bill["SaveForLater"].asBoolean) user.giftCardBillingAddress = bill
        val coupon = c.int("couponId")?.let { id -> state.list("giftCardCoupons").firstOrNull { it.i("id") == id } ?: fail(400, "This coupon code is not valid.") }
        if (coupon != null && total(user) < (coupon.d("minPayment") ?: 0.0)) fail(400, "This coupon can't be used for this basket.")
        val orderId = state.nextId().toLong()
        // One entry per basket line, with the cards made for it.
        val bought = mutableListOf<JsonObject>()
        for (item in user.giftCardBasket) {
            val type = state.list("giftCardTypes").firstOrNull { it.i("id") == item.i("cardTypeId") }
            val contact = item.s("recipientNameContactInfo")
            val cards = (1..(item.i("quantity") ?: 1)).map {
                val number = "6000" + (100000000000000000L + state.nextId())
                val card = obj("GiftCardNumber" to number, "GiftCardPin" to state.code().take(4),
                    "GiftCardValue" to item.d("amount"), "GiftCardLabel" to item.s("recipientName"),
                    "GiftCardCurrency" to (item.i("currency") ?: 0), "ImageUrl" to type?.s("imageUrl"),
                    "BackgroundColor" to type?.s("backgroundColor"))
                state.giftCards[number] = card
                if (contact.isNullOrBlank() || contact.equals(user.email, true)) state.giftCardOwners[number] = user.id
                card
            }
            val forMyself = item["forMyself"]?.takeIf { !it.isJsonNull }?.asBoolean ?: contact.isNullOrBlank()
            bought.add(obj("ID" to item.i("id"), "GiftCardNumber" to cards.first().s("GiftCardNumber"),
                "GiftCardPin" to cards.first().s("GiftCardPin"), "Amount" to item.d("amount"),
                "Quantity" to (item.i("quantity") ?: 1), "Currency" to (item.i("currency") ?: 0),
                "CardTypeId" to item.i("cardTypeId"), "ImageUrl" to type?.s("imageUrl"),
                "SenderName" to item.s("senderName"), "Message" to item.s("message"),
                "RecipientName" to item.s("recipientName"), "RecipientNameContactInfo" to contact,
                "ForMyself" to forMyself, "AddToApplication" to (item["addToApplication"]?.takeIf { !it.isJsonNull }?.asBoolean ?: false),
                "GiftCards" to cards))
        }
        user.giftCardBasket.clear()
        return ok(obj("message" to "success", "orderId" to orderId, "paymentIntentUrl" to null, "requiresAction" to false,
            "GiftCards" to bought, "billingAddress" to bill, "confirmationEmail" to email))
    }

    private fun field(o: JsonObject, name: String): String? =
        o.entrySet().firstOrNull { it.key.equals(name, true) }?.value?.takeIf { !it.isJsonNull }?.asString
}
