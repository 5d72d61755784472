/*
 * Reads the stamp count and posts award or redeem requests. Both POSTs take the same scan body and
 * return Unit, so callers see only success or a thrown error.
 */
package api

import eu.garlatra.customer.data.entities.CafeSolStickersCountEntity
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StampApi {
    @GET("v7/stamp/Get")
    suspend fun getStamps(): CafeSolStickersCountEntity

    @POST("v7/stamp/Award")
    suspend fun awardStamps(@Body requestBody: CafeSolStickerScanRequestBody)

    @POST("v7/stamp/Redeem")
    suspend fun redeemStamps(@Body requestBody: CafeSolStickerScanRequestBody)

}
