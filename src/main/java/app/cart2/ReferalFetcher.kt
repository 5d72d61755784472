/*
 * Loads the consumer's referral data. It gets an API client from the token interceptor, copies the
 * fields of the reply's referals object into a Referal model and returns it wrapped in a Resource.
 * Any exception is either turned into a Resource through fromException or, when the handler allows
 * a retry, the whole fetch is repeated by recursion.
 */
package app.cart2

import api.ConsumerReferralApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.domain.models.Referal

class ReferalFetcher(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun fetchReferals(): Resource {
        try {
            val fetchApi = baseClient.refreshAndFetch(ConsumerReferralApi::class.java, false) as ConsumerReferralApi
            val result = fetchApi.getConsumerReferrals()
            // Fields are copied one to one; only ID and IsOrdered change name, to id and
            // isOrdered.
            return responseHandler.fromResponse(Referal(
                id = result.referals.ID,
                userID = result.referals.userID,
                count = result.referals.count,
                referalCode = result.referals.referalCode,
                url = result.referals.url,
                email = result.referals.email,
                isOrdered = result.referals.IsOrdered,
                currency = result.referals.currency,
                consumerBonus = result.referals.consumerBonus,
                referConsumerBonus = result.referals.referConsumerBonus,
                earned = result.referals.earned,
                userName = result.referals.userName,
                countryId = result.referals.countryId,
                referalMessage = result.referals.referalMessage,
                maxReferals = result.referals.maxReferals
            ), null)
        } catch (ex: Exception) {
            // The endpoint path passed here labels the resulting Resource.
            if (! responseHandler.shouldRetryAfterRefresh(ex, baseClient)) {
                return responseHandler.fromException(ex, "v7/consumer/GetConsumerReferals")
            }
        }
        // The handler allowed a retry, so the request is repeated
        return this.fetchReferals()
    }
}
