// Part of the stand-in for the app's backend: the loyalty club (points, summary, statement, stars,
// club card check/validate/register and details), vouchers (active and history) and the cafe
// stamps (balance, award, redeem for a free drink).
package backend

import com.google.gson.JsonObject
import java.time.LocalDate

class ClubRoutes(private val state: State) {
    /** How many of a held card's details the check asks for, and the validation needs to link it. */
    private val fieldsToValidate = 2

    fun register(r: Router) {
        r.get("v7/ValueClub/Summary") { c -> ok(summary(c.requireUser())) }
        r.get("v7/ValueClub/Points") { c -> ok(points(c.requireUser())) }
        r.get("v7/ValueClub/Points/Summary") { c ->
            val user = c.requireUser()
            val o = summary(user)
            for ((k, v) in points(user).entrySet()) o.add(k, v)
            ok(o)
        }
        r.get("v7/voucher/GetActiveV2") { c ->
            val user = c.requireUser()
            val active = user.activeVouchers
            fun of(category: String) = active.filter { (it.s("category") ?: "vouchers") == category }.map { voucher(it, null) }
            ok(obj("message" to "success", "vouchers" to of("vouchers"), "rewardVouchers" to of("rewardVouchers"),
                "returnVouchers" to of("returnVouchers")))
        }
        r.get("v7/voucher/GetHistory") { c ->
            val user = c.requireUser()
            ok(obj("message" to "success", "response" to user.usedVouchers.map { voucher(it, state.now()) } +
                user.vouchers.filter { (it.i("expiryDays") ?: 0) < 0 }.map { voucher(it, null) }))
        }
        r.get("v7/voucher/LastStatement") { c ->
            val user = c.requireUser()
            val start = LocalDate.now().withDayOfMonth(1).minusMonths(1)
            val end = start.plusMonths(1).minusDays(1)
            val earned = state.orders.values.filter { it.userId == user.id }.sumOf { it.prices["TotalOrderCost"].asDouble.toInt() }
            ok(obj("message" to "success", "quanomexEmptySummaryText" to "No statement yet.",
                "statement" to if (user.telmeNiaCardNumber == null) null else obj(
                    "telmeNiaCardNumber" to user.telmeNiaCardNumber?.toLongOrNull(), "recordType" to "STATEMENT",
                    "voucherDropPeriod" to start.month.name.lowercase().replaceFirstChar { it.uppercase() },
                    "pointsOpeningBalance" to user.points - earned, "pointsEarned" to earned, "pointsRedeemed" to 0,
                    "pointsCarried" to user.points % 500, "voucherAmount" to (user.points / 500) * 5, "voucherCount" to user.points / 500,
                    "rewardPeriodStart" to state.dateTime(start), "rewardPeriodEnd" to state.dateTime(end),
                    "summaryFooter" to "Every 500 points give a €5 voucher.")))
        }
        r.get("v7/ValueClub/GetUserStars") { c ->
            val user = c.requireUser()
            val orders = state.orders.values.count { it.userId == user.id }
            val stars = Array(5) { it < orders }
            ok(obj("Description" to "Order five times to win a prize draw entry.", "DetailsURL" to "https://localhost:18443/stars",
                "Stars" to stars, "CurrentIndex" to minOf(orders, 4), "Info" to "${minOf(orders, 5)} of 5 orders",
                "CompetitionBannerInfo" to null, "CompetitionBannerBody" to null, "Title" to "Collect stars",
                "CompetitionBannerTitle" to null, "StepTitles" to (1..5).map { "Order $it" }, "StepInfos" to (1..5).map { "Place order $it" },
                "FooterInfo" to null))
        }
        r.post("v7/ValueClub/Check") { c ->
            val user = c.requireUser()
            // The number as typed, printed in groups ("6340 0000 0000 0001"): its spaces aside.
            val card = c.str("cardNumber", "telmeNiaNumber", "CardNumber")?.filterNot { it.isWhitespace() } ?: fail(400, "The card number is required.")
            if (!Regex("^[0-9]{16}$").matches(card)) fail(400, "Please enter a valid club card number.")
            val holder = state.users.values.firstOrNull { it.telmeNiaCardNumber == card }
            // The second step names the holder's mobile number or email (userId): a match links
            // the card (nothing more to validate), another contact is not the holder's (406).
            val contact = c.str("userId")?.trim()
            if (contact != null) {
                if (holder == null) fail(404, "This club card was not found.")
                val matches = holder.email.equals(contact, true) ||
                    (digits(contact)?.length == 9 && digits(contact) == digits(holder.mobileNumber))
                if (!matches) fail(406, "The details do not match this club card.")
                link(user, holder, card)
                return@post ok(obj("fieldsToValidate" to 0, "userId" to user.id.toString()))
            }
            // A card no account holds yet joins the club with the user's details (406).
            if (holder == null) fail(406, "This club card is not registered yet.")
            ok(obj("emailExist" to (holder?.email != null), "landlineExist" to false, "mobileExist" to (holder?.mobileNumber != null),
                "addressExist" to (holder?.addresses?.isNotEmpty() == true), "lastnameExist" to (holder?.lastName != null),
                "fieldsToValidate" to fieldsToValidate, "dobExist" to (holder?.dateOfBirth != null),
                "requiredToValidate" to "1", "userId" to (holder?.id ?: user.id).toString()))
        }
        r.post("v7/ValueClub/Validate") { c ->
            val user = c.requireUser()
            val card = c.need("telmeNiaNumber", "cardNumber").filterNot { it.isWhitespace() }
            val holder = state.users.values.firstOrNull { it.telmeNiaCardNumber == card }
            // Each detail sent is compared with the holder's: last name, date of birth, an address's
            // first line, phone number.
            val same = { a: String, b: String? -> a.trim().equals(b?.trim(), true) }
            val matches = listOfNotNull(
                c.str("lastName", "LastName")?.let { same(it, holder?.lastName) },
                c.str("birthday", "dateOfBirth")?.let { d -> ConsumerRoutes.parseDate(d)?.let { it == holder?.dateOfBirth?.let { h -> ConsumerRoutes.parseDate(h) } } ?: false },
                c.str("addressLine")?.let { a -> holder?.addresses.orEmpty().any { same(a, it.s("AddressLine1")) } },
                c.str("landline")?.let { p -> digits(p)?.length == 9 && digits(p) == digits(holder?.mobileNumber) })
            // Fewer details than the check asked for, or one not the holder's, is a mismatch. A mismatch
            // is an answer, not an error: the app shows its club card error dialog.
            if (matches.size < fieldsToValidate || !matches.all { it }) return@post ok(obj("response" to "VC_CARD_DETAILS_MISMATCH", "message" to "success"))
            link(user, holder, card)
            ok(obj("response" to "VC_CARD_LINKED", "message" to "success"))
        }
        r.post("v7/ValueClub/Register") { c ->
            val user = c.requireUser()
            // The names the join form holds; without them the account keeps its own.
            c.str("firstName", "FirstName")?.let { user.firstName = it }
            c.str("lastName", "LastName")?.let { user.lastName = it }
            c.str("dateOfBirth")?.let { d -> ConsumerRoutes.parseDate(d)?.let { user.dateOfBirth = ConsumerRoutes.dob(it) } }
            c.str("mobilePhone")?.let { user.mobileNumber = phone(it) }
            // The card being registered, unless another account holds it; else a new card number.
            c.str("telmeNiaNumber")?.filterNot { it.isWhitespace() }?.takeIf { n -> state.users.values.none { it.telmeNiaCardNumber == n && it.id != user.id } }
                ?.let { user.telmeNiaCardNumber = it }
            if (user.telmeNiaCardNumber == null) user.telmeNiaCardNumber = "6340" + (100000000000L + user.id)
            user.telmeNiaRegistered = true
            user.privilegeCard = true
            (c.element("address") as? JsonObject)?.let { user.telmeNiaAddress = it }
            (c.element("marketing") as? JsonObject)?.let { user.marketing = it }
            ok(obj("message" to "success", "Code" to "VC_CARD_REGISTER_SUCCESS", "code" to "VC_CARD_REGISTER_SUCCESS", "Status" to "100", "status" to "100"))
        }
        r.get("v7/ValueClub/GetDetails") { c -> ok(details(c.requireUser())) }
        r.post("v7/ValueClub/Details") { c ->
            val user = c.requireUser()
            c.str("firstName")?.let { user.firstName = it }
            c.str("lastName")?.let { user.lastName = it }
            c.str("mobilePhone")?.let { user.mobileNumber = phone(it) }
            c.str("dateOfBirth")?.let { d -> ConsumerRoutes.parseDate(d)?.let { user.dateOfBirth = ConsumerRoutes.dob(it) } }
            (c.element("address") as? JsonObject)?.let { user.telmeNiaAddress = it }
            // Only the choices sent change: those not sent (DigitalVouchers, kept by its own post) stay.
            (c.element("marketing") as? JsonObject)?.let { m -> m.entrySet().forEach { (k, v) -> user.marketing.add(k, v) } }
            ok(null)
        }
        r.post("v7/ValueClub/DigitalVouchers") { c ->
            val user = c.requireUser()
            user.marketing.addProperty("DigitalVouchers", c.bool("isChecked", "digitalVouchers") ?: false)
            ok(null)
        }
        r.get("v7/stamp/Get") { c -> ok(stamps(c.requireUser())) }
        r.post("v7/stamp/Award") { c ->
            val user = c.requireUser()
            // The scanned sticker names the cafe (branchID); quantity is the number of stamps.
            val code = c.need("branchID", "stickerCode", "code")
            if (!Regex("^[A-Za-z0-9-]{1,40}$").matches(code)) fail(400, "This sticker code is not valid.")
            val qty = (c.int("quantity", "Quantity") ?: 1).coerceIn(1, 10)
            user.stamps += qty
            val perDrink = state.seed["stickersForFreeDrink"]?.asInt ?: 9
            while (user.stamps >= perDrink) {
                user.stamps -= perDrink
                user.freeDrinks.add(state.nextId() to state.dateTime(LocalDate.now().plusDays(30)))
            }
            ok(null)
        }
        r.post("v7/stamp/Redeem") { c ->
            val user = c.requireUser()
            if (user.freeDrinks.isEmpty()) fail(400, "You have no free drink to redeem.")
            user.freeDrinks.removeAt(0)
            ok(null)
        }
    }

    private fun stamps(user: State.User) = obj("message" to "success", "balance" to user.stamps,
        "expirableDrinks" to user.freeDrinks.map { obj("id" to it.first, "expiryDate" to it.second) })

    private fun summary(user: State.User): JsonObject {
        val cards = state.giftCardOwners.filterValues { it == user.id }.keys.mapNotNull { state.giftCards[it] }
        val byCurrency = cards.groupBy { it.i("GiftCardCurrency") ?: 0 }
            .map { (cur, list) -> obj("currency" to cur, "value" to list.sumOf { it.d("GiftCardValue") ?: 0.0 }) }
        return obj("message" to "success", "firstName" to user.firstName,
            "voucherTotalActiveValue" to user.activeVouchers.sumOf { it.d("value") ?: 0.0 },
            "welcomeVoucherReceived" to user.usedVouchers.isNotEmpty(),
            "giftCardTotalActiveValues" to byCurrency)
    }

    private fun points(user: State.User) = obj("message" to "success", "totalPoints" to user.points,
        "privilegeCard" to user.privilegeCard, "cardBalance" to user.cardBalance, "lastRefreshDate" to state.now())

    private fun voucher(v: JsonObject, redeemed: String?): JsonObject {
        val days = (v.i("expiryDays") ?: 30).toLong()
        return obj("voucherNumber" to v.s("voucherNumber"), "voucherType" to (v.i("type") ?: 1),
            "promoBanner" to null, "promoText" to v.s("title"),
            "eligibleDate" to state.dateTime(LocalDate.now().minusDays(1)),
            "expiryDate" to state.dateTime(LocalDate.now().plusDays(days)),
            "redeemedDate" to redeemed, "voucherValue" to v.d("value"), "voucherSpend" to v.d("spend"),
            // The history's record types: R redeemed, E expired, P pending (still to be used).
            "recordType" to if (redeemed != null) "R" else if (days < 0) "E" else "P")
    }

    private fun details(u: State.User): JsonObject {
        val a = u.telmeNiaAddress ?: u.addresses.firstOrNull()?.let {
            obj("ID" to it.i("ID"), "AddressLine1" to it.s("AddressLine1"), "AddressLine2" to it.s("AddressLine2"),
                "AddressLine3" to it.s("AddressLine3"), "City" to it.s("City"), "County" to it.s("County"), "EirCode" to it.s("EirCode"))
        }
        return obj("address" to a, "dateOfBirth" to u.dateOfBirth, "digitalId" to u.digitalId, "emailAddress" to u.email,
            "firstName" to u.firstName, "lastName" to u.lastName, "marketing" to u.marketing, "mobilePhone" to u.mobileNumber,
            "title" to null, "telmeNiaNumber" to u.telmeNiaCardNumber,
            "digitalVouchers" to (u.marketing["DigitalVouchers"]?.asBoolean ?: false), "userId" to u.id)
    }

    /** The last nine digits of a phone number, without its country code or spaces. */
    private fun digits(s: String?) = s?.filter { it.isDigit() }?.takeLast(9)

    /** A phone number as the account screens read it ("+353871234567"): "+" then its digits, whatever spacing or plus it was sent with. */
    private fun phone(s: String) = "+" + s.filter { it.isDigit() }

    /** Moves a club card (its points and its member's names) from its holder, if another account, to the user. */
    private fun link(user: State.User, holder: State.User?, card: String) {
        if (holder != null && holder.id != user.id) {
            holder.firstName?.let { user.firstName = it }
            holder.lastName?.let { user.lastName = it }
            user.points += holder.points
            holder.points = 0
            holder.telmeNiaCardNumber = null
        }
        user.telmeNiaCardNumber = card
        user.telmeNiaRegistered = true
    }
}
