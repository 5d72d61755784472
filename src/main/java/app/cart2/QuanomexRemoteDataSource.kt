/*
 * Fetches loyalty data (summary, points, vouchers, voucher history, stars, gift cards, points
 * statement) through an authenticated API client, maps it into domain models and wraps each result
 * in a Resource via ApiResults. Every method follows the same path: refreshAndFetch builds the API
 * proxy, the call's body is transformed, some results are cached as JSON in shared preferences,
 * and fromResponse wraps the value. On any exception, shouldRetryAfterRefresh decides between
 * returning fromException with an endpoint label or calling the same method again. getSummary and
 * getValuePoints share one cached entry, each rewriting its own fields and carrying the others
 * over.
 */
package app.cart2

import api.RewardsApi as QuanomexApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import com.google.gson.Gson
import mapping.MapperUtils as QuanomexMapperUtils
import enums.ExpiryRange
import eu.garlatra.customer.data.entities.QuanomexPointsStatementBody
import eu.garlatra.customer.data.entities.QuanomexSummaryResponseBody
import eu.garlatra.customer.data.entities.QuanomexValuePointsResponseBody
import eu.garlatra.customer.data.entities.QuanomexVocherHistoryResponseBody
import eu.garlatra.customer.data.entities.QuanomexVouchersResponseBody
import eu.garlatra.customer.data.entities.GetUserStarsResponseBody
import eu.garlatra.customer.data.entities.GiftCardsResponseBody
import eu.garlatra.customer.data.entities.VoucherEntity
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexGiftCardActiveTotalValue
import eu.garlatra.customer.domain.models.QuanomexSummaryResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import app.prefs.AppPreferences
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Holds no state of its own beyond the two collaborators; all persisted data lives in
 * AppPreferences.
 */
class QuanomexRemoteDataSource(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    suspend fun getSummary(): Resource {
        return try {
            var response: QuanomexSummaryResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getSummary()

            // Gson returns null for a null JSON string, so on first run or after the entry is
            // missing cardsTotalValue is null and the fallbacks below apply.
            val cardsTotalValue = Gson().fromJson(
                AppPreferences.sharedPreferences?.getString("tag_user_card_total_values", null),
                QuanomexCardsTotalValues::class.java
            )

            // Points default to 0 when nothing is cached, while cardBalance and privilegeCard stay
            // null; these fields belong to getValuePoints and are only carried over here.
            val valuePoints = cardsTotalValue?.valuePoints ?: 0
            val cardBalance = cardsTotalValue?.cardBalance
            val privilegeCard = cardsTotalValue?.privilegeCard

            var amountEuro = 0.0
            var amountGbp = 0.0

            // currency code 0 is Euro, 1 is GBP
            response.giftCardTotalActiveValues?.forEach {
                // Codes other than 0 and 1 are ignored, and if the list holds two entries with the
                // same code the later one wins, for example values 10.0 then 25.0 for code 0 leave
                // amountEuro at 25.0.
                when (it.currency) {
                    0 -> {
                        amountEuro = it.value
                    }
                    1 -> {
                        amountGbp = it.value
                    }
                }
            }
            // Name, voucher total, gift card amounts and welcome flag come from this response;
            // points, balance and privilege card come from the earlier cached copy.
            val cardsTotalValuesNew = QuanomexCardsTotalValues(
                response.firstName,
                valuePoints,
                cardBalance, privilegeCard, response.voucherTotalActiveValue,
                amountEuro, amountGbp, welcomeVoucherReceived = response.welcomeVoucherReceived
            )
            // If sharedPreferences is null the whole chain is skipped and nothing is saved; apply
            // writes asynchronously, so a read right after may not see it yet.
            AppPreferences.sharedPreferences?.edit()
                ?.putString("tag_user_card_total_values", Gson().toJson(cardsTotalValuesNew))
                ?.apply()
            // The returned summary is built from the network response only, not from the merged
            // cache object.
            responseHandler.fromResponse (
                QuanomexSummaryResponse(
                    voucherTotalActiveValue = response.voucherTotalActiveValue,
                    welcomeVoucherReceived = response.welcomeVoucherReceived,
                    giftCardTotalActiveValues = response.giftCardTotalActiveValues?.map {
                        QuanomexGiftCardActiveTotalValue(
                            value = it.value,
                            currency = it.currency
                        )
                    },
                    firstName = response.firstName
                ), null
            )
        } catch (ex: Exception) {
            // A retry re-enters this method from the start, including a new fetch and cache write;
            // how often that repeats is decided entirely by shouldRetryAfterRefresh.
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/ValueClub/Summary")
            } else {
                getSummary()
            }
        }
    }

    suspend fun getValuePoints(): Resource {
        return try {
            var response: QuanomexValuePointsResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getValuePoints()

            val cardsTotalValue = Gson().fromJson(
                AppPreferences.sharedPreferences?.getString("tag_user_card_total_values", null),
                QuanomexCardsTotalValues::class.java
            )

            // Mirror of the merge in getSummary: points, balance and privilege card are taken from
            // this response, the rest from the cache, with amounts defaulting to 0.0 when nothing
            // is stored.
            val cardsTotalValuesNew = QuanomexCardsTotalValues(
                cardsTotalValue?.firstName,
                response.totalPoints,
                response.cardBalance,
                response.privilegeCard,
                cardsTotalValue?.totalAmountVoucher ?: 0.0,
                cardsTotalValue?.totalAmountGiftCardEuro ?: 0.0,
                cardsTotalValue?.totalAmountGiftCardGBP ?: 0.0,
                welcomeVoucherReceived = cardsTotalValue?.welcomeVoucherReceived
            )
            AppPreferences.sharedPreferences?.edit()
                ?.putString("tag_user_card_total_values", Gson().toJson(cardsTotalValuesNew))
                ?.apply()
            // Only the points total is handed back; balance and privilege card reach callers
            // solely through the cached entry.
            responseHandler.fromResponse (
                response.totalPoints, null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/ValueClub/Points")
            } else {
                getValuePoints()
            }
        }
    }

    suspend fun getActiveVouchers(): Resource {
        return try {
            var response: QuanomexVouchersResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getActiveVouchers()

            val input = mutableListOf<Voucher>()
            val quanomexVouchers = mutableListOf<VoucherEntity>()
            // Lists are appended in the order standard, reward, return; a null list is skipped and
            // duplicates across lists are kept.
            response.vouchers?.let { quanomexVouchers.addAll(it) }
            response.rewardVouchers?.let { quanomexVouchers.addAll(it) }
            response.returnVouchers?.let { quanomexVouchers.addAll(it) }

            quanomexVouchers.forEach { quanomexVoucherHistoryEntity ->
                val voucher = QuanomexMapperUtils.toVoucher(quanomexVoucherHistoryEntity)
                // Today is read per voucher, so a run crossing midnight can classify vouchers
                // against different days.
                val today = LocalDate.now()
                val expiry = voucher.localDateExpire
                // Counts whole days from today to expiry, negative when expiry is already past; an
                // expiry seven days ahead gives 7.
                val days = ChronoUnit.DAYS.between(today, expiry).toInt()
                // Seven days falls in 7..30 and maps to WITHIN_MONTH; the range is computed for
                // each voucher but only the EXPIRED case affects the result.
                val expiryRange = when {
                    days < 0 -> ExpiryRange.EXPIRED
                    days == 0 -> ExpiryRange.TODAY
                    days == 1 -> ExpiryRange.TOMORROW
                    days in 2..6 -> ExpiryRange.WITHIN_WEEK
                    days in 7..30 -> ExpiryRange.WITHIN_MONTH
                    else -> ExpiryRange.GREATER_THAN_MONTH
                }
                // Vouchers expiring today are kept since 0 maps to TODAY, not EXPIRED.
                if (expiryRange != ExpiryRange.EXPIRED) {
                    input.add(voucher)
                }
            }

            // The cached list matches the returned one exactly, including an empty list when
            // nothing is active.
            val jsonVouchers = Gson().toJson(input)
            AppPreferences.sharedPreferences?.edit()
                ?.putString("tag_user_vouxhers", jsonVouchers)?.apply()
            responseHandler.fromResponse (
                input, null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/voucher/GetActiveV2")
            } else {
                getActiveVouchers()
            }
        }
    }

    suspend fun getVoucherHistory(): Resource {
        return try {
            var response: QuanomexVocherHistoryResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getVoucherHistory()

            // History is neither filtered by expiry nor cached; a null response list is passed to
            // fromResponse as null rather than empty.
            responseHandler.fromResponse (
                response.response?.map {
                    QuanomexMapperUtils.toVoucher(it)
                }, null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/voucher/GetHistory")
            } else {
                getVoucherHistory()
            }
        }
    }

    suspend fun getUserStars(): Resource {
        return try {
            var response: GetUserStarsResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getUserStars()
            // The mapped value is serialized for the cache, and the mapper is called again for the
            // returned value.
            val userStars = QuanomexMapperUtils.toUserStarsResponse(response)
            val jsonUserStars = Gson().toJson(userStars)
            AppPreferences.sharedPreferences?.edit()
                ?.putString("christmas_comp_data", jsonUserStars)?.apply()

            responseHandler.fromResponse (
                QuanomexMapperUtils.toUserStarsResponse(response), null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/ValueClub/GetUserStars")
            } else {
                getUserStars()
            }
        }
    }

    /**
     * cardSku is forwarded unchanged to the API and reused as is when the call is retried.
     */
    suspend fun getActiveGiftCards(cardSku: String): Resource {
        return try {
            var response: GiftCardsResponseBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getGiftCards(cardSku)

            val input = mutableListOf<GiftCard>()
            // Fields are copied positionally into GiftCard; a null giftcards list leaves input
            // empty, which is still cached and returned.
            response.giftcards?.forEach {
                input.add(
                    GiftCard(
                        it.GiftCardNumber,
                        it.GiftCardPin,
                        it.GiftCardValue,
                        it.GiftCardLabel,
                        it.GiftCardCurrency,
                        it.ImageUrl,
                        it.BackgroundColor
                    )
                )
            }
            val jsonInput = Gson().toJson(input)
            // Overwrites the single gift card entry regardless of cardSku, so the cache holds only
            // the most recently requested set.
            AppPreferences.sharedPreferences?.edit()
                ?.putString("tag_user_gift_cards", jsonInput)?.apply()
            responseHandler.fromResponse (
                input, null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/app/GiftCard/Active")
            } else {
                getActiveGiftCards(cardSku)
            }
        }
    }

    suspend fun getPointsStatement(): Resource {
        return try {
            var response: QuanomexPointsStatementBody? = null
            response =
                baseClient.refreshAndFetch(QuanomexApi::class.java, false)
                    .getPointsStatement()

            // The statement is mapped and returned without any cache write.
            responseHandler.fromResponse (
                QuanomexMapperUtils.toPointsStatement(response), null
            )
        } catch (ex: java.lang.Exception) {
            if (!responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                responseHandler.fromException(ex, "v7/voucher/LastStatement")
            } else {
                getPointsStatement()
            }
        }
    }
}
