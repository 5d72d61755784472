/*
 * Fetches the consumer's referral data with one parameterless GET, returned as ReferalDataEntity.
 */
package api

import eu.garlatra.customer.data.entities.ReferalDataEntity
import retrofit2.http.GET

interface ConsumerReferralApi {
    @GET("v7/consumer/GetConsumerReferals")
    suspend fun getConsumerReferrals(
    ): ReferalDataEntity
}
