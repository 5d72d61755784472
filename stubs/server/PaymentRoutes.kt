// Part of the stand-in for the app's backend: saved payment methods (list, add a card after a setup
// intent, make default, delete), setup intents, and delivery memberships (plans, join, change,
// change payment method, cancel, billing history).
package backend

import com.google.gson.JsonObject
import java.time.LocalDate

class PaymentRoutes(private val state: State) {

    fun register(r: Router) {
        r.any("v7/payment/GetPaymentMethods") { c ->
            val user = c.requireUser()
            ok(obj("message" to "success", "paymentMethods" to user.paymentMethods.filter { it["deleted"]?.asBoolean != true }.map { methodJson(it) },
                "badBanksLink" to state.settings.s("badBanksLink")))
        }
        r.any("v7/payment/GetSetupIntent") { c ->
            val user = c.requireUser()
            // Unlike Stripe, where a setup intent is created through its API and its client secret
            // names that intent, this stub creates no intent: the id is built from the user id and
            // a counter, and the secret part is always "local".
            val id = state.nextId()
            // Stripe reads a client secret as seti_<id>_secret_<secret>, with no other underscores.
            ok(obj("message" to "success", "setupIntentSecret" to "seti_${user.id}x${id}_secret_local"))
        }
        r.any("v7/payment/AddCreditCard") { c ->
            val user = c.requireUser()
            val cardId = c.need("cardId", "CardID", "paymentMethodID", "PaymentMethodID")
            // A saved card sent again (the payment cards screen's edit) keeps its card and takes
            // the default flag sent.
            val saved = user.paymentMethods.firstOrNull { (it.s("paymentMethodID") == cardId || it.i("ID")?.toString() == cardId) && it["deleted"]?.asBoolean != true }
            if (saved != null) {
                if (c.bool("isDefault", "IsDefault") == true) {
                    user.paymentMethods.forEach { it.addProperty("isPrimary", false) }
                    saved.addProperty("isPrimary", true)
                }
                return@any ok(methodJson(saved))
            }
            if (!cardId.startsWith("pm_") && !cardId.startsWith("card_")) fail(400, "The card could not be saved.")
            if (user.paymentMethods.any { it.s("paymentMethodID") == cardId && it["deleted"]?.asBoolean != true }) fail(400, "This card is already saved.")
            val makeDefault = c.bool("isDefault", "IsDefault") ?: user.paymentMethods.isEmpty()
            if (makeDefault) user.paymentMethods.forEach { it.addProperty("isPrimary", false) }
            // No card number reaches this stub, so the last four digits come from the digits of
            // the payment method id, padded with zeros, and the expiry is always 12/30. A Stripe
            // payment method carries its card's real last four digits and expiry.
            val last4 = cardId.filter { it.isDigit() }.takeLast(4).padStart(4, '0')
            val method = obj("ID" to state.nextId(), "last4Digits" to last4, "label" to "Card", "expireDate" to "12/30",
                "paymentMethodID" to cardId, "isPrimary" to makeDefault, "deleted" to false, "isBadBankCard" to false,
                "cardNumber" to "**** $last4", "type" to (c.int("methodType", "MethodType") ?: 1), "countryID" to 1)
            user.paymentMethods.add(method)
            ok(methodJson(method))
        }
        r.any("v7/payment/EditPaymentMethod") { c ->
            val user = c.requireUser()
            val method = find(user, c.need("cardId", "paymentMethodID", "ID", "id"))
            if (c.bool("isDefault", "IsDefault", "isPrimary") != false) {
                user.paymentMethods.forEach { it.addProperty("isPrimary", false) }
                method.addProperty("isPrimary", true)
            }
            done()
        }
        r.any("v7/payment/DeletePaymentMethod") { c ->
            val user = c.requireUser()
            val method = find(user, c.str("methodID", "paymentMethodID", "ID", "id") ?: c.params.firstOrNull() ?: fail(400, "The methodID field is required."))
            if (user.membership?.s("paymentMethodID") == method.s("paymentMethodID")) fail(400, "This card pays for your membership.")
            method.addProperty("deleted", true)
            if (method["isPrimary"].asBoolean) {
                method.addProperty("isPrimary", false)
                user.paymentMethods.firstOrNull { it["deleted"]?.asBoolean != true }?.addProperty("isPrimary", true)
            }
            done()
        }

        r.any("v7/consumer/GetMemberships") { c ->
            val user = c.requireUser()
            ok(obj("message" to "success", "memberships" to state.memberships.map { plan(it, user) },
                "currency" to state.currency, "minBasket" to 50, "labelStart" to "Start your delivery pass",
                "garlatraPlusBenefits" to "Free delivery on every order over the minimum basket.",
                "garlatraPlusFooter" to "Cancel at any time; the pass runs to the end of the period paid."))
        }
        r.any("v7/consumer/GetUserMembership") { c ->
            val user = c.requireUser()
            ok(obj("message" to "success", "membership" to user.membership?.let { m ->
                val plan = state.memberships.first { it.i("id") == m.i("id") }
                obj("id" to m.i("id"), "membeshipName" to plan.s("name"), "membershipDetails" to plan.s("details"),
                    "startDate" to m.s("startDate"), "endDate" to m.s("endDate"), "months" to plan.i("months"),
                    "cancellationMessage" to if (m.s("status") == "Cancelled") "Your membership ends on ${m.s("endDate")}." else null,
                    // The app reads the status as a code: 1 active, 2 cancelled, 6 last payment failed.
                    "status" to when (m.s("status")) { "Active" -> 1; "Cancelled" -> 2; else -> 6 })
            }))
        }
        r.any("v7/consumer/AddUserMembership") { c ->
            val user = c.requireUser()
            val plan = plan(c.int("MembershipID") ?: fail(400, "The MembershipID field is required."))
            val current = user.membership?.takeIf { it.s("status") == "Active" }
            val named = c.str("PaymethodID", "paymentMethodID", "PaymentIntentID")
            // A member asking for another plan without naming a card switches to it, paid with the same card.
            if (current != null && (named != null || current.i("id") == plan.i("id"))) fail(400, "You already have a membership.")
            val method = find(user, named ?: current?.s("paymentMethodID") ?: fail(400, "Please choose a payment method."))
            val coupon = c.int("CouponID")?.let { id -> state.coupons.firstOrNull { it.i("ID") == id } ?: fail(400, "This coupon code is not valid.") }
            user.membership = start(plan, method)
            bill(user, plan, if (current != null) "Changed" else "Joined", coupon)
            ok(obj("message" to "success", "userMembershipID" to user.membership!!.i("id").toString(), "id" to state.nextId(),
                "paymentIntentUrl" to null, "requiresAction" to false))
        }
        r.any("v7/Consumer/ChangeMembership") { c ->
            val user = c.requireUser()
            val current = user.membership ?: fail(400, "You have no membership.")
            val plan = plan(c.int("NewMembershipID", "MembershipID") ?: fail(400, "The NewMembershipID field is required."))
            if (plan.i("id") == current.i("id")) fail(400, "This is already your plan.")
            val method = user.paymentMethods.firstOrNull { it.s("paymentMethodID") == current.s("paymentMethodID") } ?: fail(400, "Please choose a payment method.")
            user.membership = start(plan, method)
            bill(user, plan, "Changed")
            done()
        }
        r.any("v7/Consumer/ChangeMembershipPaymentMethod") { c ->
            val user = c.requireUser()
            val current = user.membership ?: fail(400, "You have no membership.")
            val method = find(user, c.str("paymentMethodID", "PaymethodID") ?: fail(400, "Please choose a payment method."))
            current.addProperty("paymentMethodID", method.s("paymentMethodID"))
            done()
        }
        r.any("v7/consumer/CancelUserMembership") { c ->
            val user = c.requireUser()
            val current = user.membership ?: fail(400, "You have no membership.")
            if (current.s("status") == "Cancelled") fail(400, "Your membership is already cancelled.")
            current.addProperty("status", "Cancelled")
            done("Your membership ends on ${current.s("endDate")}.")
        }
        r.any("v7/Consumer/GetBillingDetails") { c ->
            ok(obj("message" to "success", "billingDetails" to c.requireUser().membershipBills))
        }
    }

    companion object {
        /** A payment method in the GarlatraPaymentMethodEntity shape (ID, Last4Digits, ...), also in camel case. */
        fun methodJson(m: JsonObject): JsonObject {
            val o = m.deepCopy()
            for ((k, v) in m.entrySet()) o.add(if (k == "ID") k else k.replaceFirstChar { it.uppercase() }, v)
            o.addProperty("ID", m.i("ID")?.toString())
            return o
        }
    }

    private fun find(user: State.User, id: String): JsonObject =
        user.paymentMethods.firstOrNull { (it.s("paymentMethodID") == id || it.i("ID")?.toString() == id) && it["deleted"]?.asBoolean != true }
            ?: fail(404, "Payment method not found.")

    private fun plan(id: Int): JsonObject = state.memberships.firstOrNull { it.i("id") == id } ?: fail(404, "Membership not found.")

    private fun plan(p: JsonObject, user: State.User) = obj(
        "id" to p.i("id"), "ID" to p.i("id"), "name" to p.s("name"), "membershipName" to p.s("name"),
        "amount" to p.d("price"), "price" to p.d("price"), "months" to p.i("months"), "details" to p.s("details"),
        "countryID" to 1, "allowTrial" to (user.membershipBills.isEmpty()), "currency" to state.currency,
        "isCurrent" to (user.membership?.i("id") == p.i("id")),
        "description" to p.s("details"), "billedDescription" to "Billed every ${p.i("months")} month(s)",
        "paymentScreenDescription" to "${state.currency}${state.money(p.d("price") ?: 0.0)} for ${p.i("months")} month(s)",
        "oldPriceText" to null, "newPriceText" to null, "discountTitle" to null)

    private fun start(plan: JsonObject, method: JsonObject) = obj(
        "id" to plan.i("id"), "status" to "Active", "startDate" to LocalDate.now().toString(),
        "endDate" to LocalDate.now().plusMonths((plan.i("months") ?: 1).toLong()).toString(),
        "paymentMethodID" to method.s("paymentMethodID"))

    private fun bill(user: State.User, plan: JsonObject, type: String, coupon: JsonObject? = null) {
        val full = plan.d("price") ?: 0.0
        // A coupon takes its percentage or fixed amount off the first payment.
        val price = coupon?.let { maxOf(0.0, full * (100 - (it.i("Percents") ?: 0)) / 100 - (it.d("FixedAmount") ?: 0.0)) } ?: full
        user.membershipBills.add(obj("type" to type + ": " + plan.s("name"), "price" to state.currency + state.money(price),
            "date" to LocalDate.now().toString(), "status" to "Paid"))
    }
}
