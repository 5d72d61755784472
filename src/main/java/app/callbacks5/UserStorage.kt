/*
 * Keeps the user's session, loyalty stickers, gift cards, vouchers and host settings as strings in
 * the shared preferences, and reads them back on demand. Objects and lists are turned into JSON
 * with a new Gson instance on each call, while counters and flags are stored as decimal or boolean
 * text, so each getter parses what the matching setter wrote under the same key. Nothing is cached
 * in memory: every read goes to the preferences, and methods that add to a list read it, append,
 * and write the whole list back. All access goes through a nullable preferences reference, so
 * writes are skipped when it is null.
 */
package app.callbacks5

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import enums.ExpiryRange
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.ExpirableDrink
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import app.maps.util2.MapUtils
import app.prefs.AppPreferences.sharedPreferences

object UserStorage {
    fun saveAvailableClients(availableClients: AvailableClientsResponse) {
        val clients: String = Gson().toJson(availableClients)
        // apply writes asynchronously, and the safe-call chain turns the whole write into a no-op
        // when the preferences reference is null.
        sharedPreferences?.edit()?.putString("tag_available_clients", clients)?.apply()
    }

    fun saveUserGiftCards(giftCards: ArrayList<GiftCard>) {
        val giftCardArrayList: String = Gson().toJson(giftCards)
        sharedPreferences?.edit()?.putString("tag_user_gift_cards", giftCardArrayList)
            ?.apply()
    }

    fun saveAppStoreRating(appStoreRating: Int) {
        // The rating is stored as text, so getAppStoreRating must parse it back with toInt.
        val rating: String = Integer.toString(appStoreRating)
        sharedPreferences?.edit()?.putString("app_store_rating", rating)?.apply()
    }

    fun saveDevHosts(baseHost: String, identityHost: String, giftCardHost: String) {
        // Each host is committed through its own editor, so the three keys are written
        // independently of one another.
        sharedPreferences?.edit()?.putString("pref_dev_host", baseHost)?.apply()
        sharedPreferences?.edit()?.putString("pref_dev_identity_host", identityHost)?.apply()
        sharedPreferences?.edit()?.putString("pref_dev_gift_card_host", giftCardHost)?.apply()
    }

    fun addGiftCard(giftCard: GiftCard) {
        val savedGiftCards: ArrayList<GiftCard> = ArrayList()
        // This is a read-modify-write of the whole stored list, and there is no duplicate check,
        // so adding the same card twice stores it twice.
        val currentList = getUserGiftCards()
        if (currentList != null && !currentList.isEmpty()) {
            savedGiftCards.addAll(currentList)
        }
        savedGiftCards.add(giftCard)
        saveUserGiftCards(savedGiftCards)
    }

    fun addOrderForRate(orderId: Int) {
        // A missing key gives a null string, Gson then returns null, and the elvis supplies an
        // empty list to append to.
        val finishedOrdersIds = Gson().fromJson<ArrayList<Int>>(
            sharedPreferences?.getString("tag_list_of_order_for_rate", null),
            object : TypeToken<ArrayList<Int>>() {}.type
        ) ?: ArrayList<Int>()
        finishedOrdersIds.add(orderId)
        sharedPreferences?.edit()
            ?.putString("tag_list_of_order_for_rate", Gson().toJson(finishedOrdersIds))
            ?.apply()
    }

    fun clearSession() {
        sharedPreferences?.edit()?.putString("pref_access_token_consumer", null)?.apply()
        sharedPreferences?.edit()?.putString("pref_refresh_token_consumer", null)?.apply()
        // After the two token keys are nulled, clear removes every key, so isLoggedIn and
        // hasTelmeNiaCard both return false afterwards.
        sharedPreferences?.edit()?.clear()?.apply()
        // The map store cache is dropped as well, so store data does not outlive the session.
        MapUtils.storeDataCache = null
    }

    fun updateScannedStickersCount(lastitemsCount: Int) {
        // For example, 10 stored and 8 removed leaves 2, while 5 stored and 8 removed gives -3,
        // which is clamped to 0.
        var scannedStickers = getScannedStickersCount() - lastitemsCount
        if (scannedStickers < 0) {
            scannedStickers = 0
        }
        sharedPreferences?.edit()?.putString(
            "tag_scanned_stickers_count",
            Integer.toString(scannedStickers)
        )?.apply()
    }

    fun getAppStoreRating(): Int? {
        // With the "0" default a missing key reads as 0. The result is null only when the
        // preferences are null, and non-numeric text makes toInt throw.
        val rating = sharedPreferences?.getString("app_store_rating", "0")
        return rating?.toInt()
    }

    fun getAvailableClients(): AvailableClientsResponse {
        val availableClients = Gson().fromJson(
            sharedPreferences?.getString("tag_available_clients", null),
            AvailableClientsResponse::class.java
        )

        // When nothing is stored, or the stored object lacks its id list, a fallback holding the
        // single id 7 is built. Its other fields are copied from the stored object, or are null if
        // nothing was stored.
        if (availableClients?.availableClients == null) {
            val ids: ArrayList<Int> = ArrayList()
            ids.add(7)
            return AvailableClientsResponse(
                ids, availableClients?.allowStamp, availableClients?.mergeEnabled, null,
                availableClients?.loginUpdatePhase, availableClients?.showVCLinkPopUp
            )
        }

        return availableClients
    }

    fun getSelectedUserBranchId(): Int {
        val branchId = sharedPreferences?.getString("selected_user_branch_id_consumer", "0")
        // A missing key reads as 0, but when the preferences are null the !! throws.
        return Integer.valueOf(branchId!!)
    }

    fun getFirstFreeDrinkExpiryDate(): String? {
        var expiryDate: String? = null
        // Each call to getFreeExpirationDrinks parses the JSON again. The first entry's expiryDate
        // is returned, or null when the list is missing or empty.
        if (getFreeExpirationDrinks() != null && getFreeExpirationDrinks()?.size!! > 0) {
            val drink: ExpirableDrink? = getFreeExpirationDrinks()?.get(0)
            expiryDate = drink?.expiryDate
        }

        return expiryDate
    }

    fun getFreeExpirationDrinks(): ArrayList<ExpirableDrink>? {
        return Gson().fromJson(
            sharedPreferences?.getString("tag_free_drink_expiration", null),
            object : TypeToken<ArrayList<ExpirableDrink>>() {}.type
        )
    }

    fun getAvailableFreeDrinks(): Int {
        // Every full group of 8 stickers is one potential reward. For example, 19 stickers give 2,
        // and with 1 drink already stored the result is 1. The result goes negative if more drinks
        // are stored than there are full cards.
        val potentialRewardsCount = getScannedStickersCount() / 8
        val rewardedDrinkItemsCount = getFreeExpirationDrinks()?.size ?: 0
        return (potentialRewardsCount - rewardedDrinkItemsCount)
    }

    fun getCompletedStampCards(): Int {
        return getScannedStickersCount() / 8
    }

    fun getLastScannedCafeSolSticker(): CafeSolSticker? {
        return Gson().fromJson(
            sharedPreferences?.getString("tag_last_scanned_cafe_sol_sticker", null),
            object : TypeToken<CafeSolSticker>() {}.type
        )
    }

    fun getStickersToNextReward(): Int {
        // For example, 19 stickers give 2 completed cards, which is 16, and 8 - (19 - 16) = 5. At
        // exactly 16 stickers the result is 8, so it never returns 0.
        val shouldReveicd: Int = getCompletedStampCards() * 8
        return (8 - (getScannedStickersCount() - shouldReveicd))
    }

    fun getScannedStickersCount(): Int {
        val scannedStickersCount: String? =
            sharedPreferences?.getString("tag_scanned_stickers_count", "0")
        // The !! throws when the preferences are null, and Integer.valueOf throws on non-numeric
        // text.
        return Integer.valueOf(scannedStickersCount!!)
    }

    fun getGiftCardBalanceEuro(): Double {
        val savedGiftCards = getUserGiftCards()
        var balance = 0.0
        // Calculate the sum of the gift cards
        if (savedGiftCards != null && savedGiftCards.size > 0) {
            // Cards in any other currency are ignored, and a missing or empty list gives 0.0.
            for (giftCard in savedGiftCards) {
                // 0 is the Euro currency code
                if (giftCard.currency == 0)
                    balance += giftCard.value
            }
        }
        return balance
    }

    fun getNotSyncedCafeSolStickers(): ArrayList<CafeSolSticker>? {
        return Gson().fromJson(
            sharedPreferences?.getString("tag_not_synced_not_synced_cafe_sol_sticker", null),
            object : TypeToken<ArrayList<CafeSolSticker>>() {}.type
        )
    }

    fun getUser(): User? {
        return Gson().fromJson(
            sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
    }

    fun getUserEmail(): String? {
        return getUser()?.email
    }

    fun getUserDisplayName(): String? {
        var extractedNickname: String? = null
        val user: User? = getUser()

        val firstName: String? = user?.firstName
        val lastName: String? = user?.lastName

        // For example, first "Ana" with an empty last name gives "Ana", and when both are empty or
        // missing the result is null.
        if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            extractedNickname = "$firstName $lastName"
        } else if (!firstName.isNullOrEmpty()) {
            extractedNickname = firstName
        } else if (!lastName.isNullOrEmpty()) {
            extractedNickname = lastName
        }

        return extractedNickname
    }

    fun getUserGiftCards(): ArrayList<GiftCard>? {
        return Gson().fromJson(
            sharedPreferences?.getString("tag_user_gift_cards", null),
            object : TypeToken<ArrayList<GiftCard>>() {}.type
        )
    }

    fun getValidUserVouchers(): ArrayList<Voucher> {
        val validVouchers: ArrayList<Voucher> = ArrayList()
        val savedVouchers =
            Gson().fromJson<ArrayList<Voucher>>(
                sharedPreferences?.getString("tag_user_vouxhers", null),
                object : TypeToken<ArrayList<Voucher>>() {}.type
            ) ?: ArrayList<Voucher>()

        // The elvis above means savedVouchers is never null here, so this check only skips an
        // empty list.
        if (!savedVouchers.isNullOrEmpty()) {
            for (voucher in savedVouchers) {
                val expiryDate = voucher.localDateExpire
                // Today's date is read in the system default time zone, once for each voucher.
                val todayDate = LocalDate.now()
                // The value is positive when the expiry is after today and negative once it has
                // passed.
                val daysBetween = ChronoUnit.DAYS.between(todayDate, expiryDate)
                val totalDaysBetween: Int = daysBetween.toInt()
                // Only the EXPIRED case changes the result. A voucher that expired yesterday gives
                // -1 and is dropped, while one expiring today gives 0 and is kept.
                val expiryRage: ExpiryRange = when (totalDaysBetween) {
                    in Int.MIN_VALUE..-1 -> ExpiryRange.EXPIRED // Before today
                    0 -> ExpiryRange.TODAY
                    1 -> ExpiryRange.TOMORROW
                    in 2..6 -> ExpiryRange.WITHIN_WEEK
                    in 7..30 -> ExpiryRange.WITHIN_MONTH
                    else -> ExpiryRange.GREATER_THAN_MONTH
                }

                if (expiryRage != ExpiryRange.EXPIRED)
                    validVouchers.add(voucher)
            }
        }
        return validVouchers
    }

    /** The club card can be linked to the online shop account only once the user has a card. */
    fun isLinkingAvailable(): Boolean = hasTelmeNiaCard()

    /** Drops the in-memory store data, so the next reads come from the stored preferences. */
    fun refresh() {
        MapUtils.storeDataCache = null
    }

    fun hasTelmeNiaCard(): Boolean {
        // This needs both a non-empty access token and a non-empty card number on the stored user.
        return !sharedPreferences?.getString("pref_access_token_consumer", null)
            .isNullOrEmpty() && !getUser()?.telmeNiaCardNumber.isNullOrEmpty()
    }

    fun isLoggedIn(): Boolean {
        val token = sharedPreferences?.getString("pref_access_token_consumer", null)
        // Only the token's presence is checked, not its content or age.
        return token != null && token.isNotEmpty()
    }

    fun removeNotSyncedSticker(syncedSticker: CafeSolSticker) {
        try {
            val savedStickers: ArrayList<CafeSolSticker> = ArrayList()
            if (getNotSyncedCafeSolStickers() != null) {
                savedStickers.addAll(getNotSyncedCafeSolStickers()!!)
            }

            // Only the first sticker with a matching branchId is removed. The break stops the loop
            // right after removeAt, before the shifted indices are used.
            for (i in 0 until savedStickers.size) {
                if (savedStickers[i].branchId == syncedSticker.branchId) {
                    savedStickers.removeAt(i)
                    break
                }
            }

            val savedStickersString: String = Gson().toJson(savedStickers)
            sharedPreferences?.edit()
                ?.putString("tag_not_synced_not_synced_cafe_sol_sticker", savedStickersString)
                ?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun removeNotSyncedStickersByBranch(branchIdToRemove: String) {
        try {
            val savedStickers: ArrayList<CafeSolSticker> = ArrayList()
            if (getNotSyncedCafeSolStickers() != null) {
                savedStickers.addAll(getNotSyncedCafeSolStickers()!!)
            }

            val newStickers: ArrayList<CafeSolSticker> = ArrayList()
            // Unlike removeNotSyncedSticker, this keeps every sticker from other branches and
            // drops all matches. An empty result is written as "[]".
            for (i in 0 until savedStickers.size) {
                if (savedStickers[i].branchId != branchIdToRemove) {
                    newStickers.add(savedStickers[i])
                }
            }

            val savedStickersString: String = Gson().toJson(newStickers)
            sharedPreferences?.edit()
                ?.putString("tag_not_synced_not_synced_cafe_sol_sticker", savedStickersString)
                ?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun saveVerificationState(isNeedToOpen: Boolean, userName: String? = null) {
        // The flag is stored as "true" or "false" text, and the forgot-password key below is reset
        // to null on every call.
        sharedPreferences?.edit()
            ?.putString("is_need_to_open_verification", isNeedToOpen.toString())
            ?.apply()
        sharedPreferences?.edit()?.putString("user_name_for_verification", userName)?.apply()
        sharedPreferences?.edit()?.putString("is_verification_from_forgot_password", null)
            ?.apply()
    }
}
