/*
 * Reads the user's rewards data: stars, summary, active vouchers, the last points statement,
 * voucher history, value points and gift cards. All of these are parameterless GETs on fixed paths
 * except gift cards, whose address the caller supplies.
 */
package api

import eu.garlatra.customer.data.entities.QuanomexPointsStatementBody
import eu.garlatra.customer.data.entities.QuanomexSummaryResponseBody
import eu.garlatra.customer.data.entities.QuanomexValuePointsResponseBody
import eu.garlatra.customer.data.entities.QuanomexVocherHistoryResponseBody
import eu.garlatra.customer.data.entities.QuanomexVouchersResponseBody
import eu.garlatra.customer.data.entities.GetUserStarsResponseBody
import eu.garlatra.customer.data.entities.GiftCardsResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface RewardsApi {
    @GET("v7/ValueClub/GetUserStars")
    suspend fun getUserStars(): GetUserStarsResponseBody

    @GET("v7/ValueClub/Summary")
    suspend fun getSummary(): QuanomexSummaryResponseBody

    @GET("v7/voucher/GetActiveV2")
    suspend fun getActiveVouchers(): QuanomexVouchersResponseBody

    @GET("v7/voucher/LastStatement")
    suspend fun getPointsStatement(): QuanomexPointsStatementBody

    @GET
    suspend fun getGiftCards(@Url url : String?): GiftCardsResponseBody

    @GET("v7/voucher/GetHistory")
    suspend fun getVoucherHistory(): QuanomexVocherHistoryResponseBody

    @GET("v7/ValueClub/Points")
    suspend fun getValuePoints(): QuanomexValuePointsResponseBody
}
