/*
 * Asks SystemVersionApi whether the app must or should be updated for a platform, OS version and
 * build version, and copies the two flags and the text into a ForceUpdate model that ApiResults
 * wraps.
 */
package app.cart2

import api.SystemVersionApi
import app.net.ApiResults
import app.net.TokenInterceptor
import app.resource.Resource
import eu.garlatra.customer.data.entities.ForceUpdateEntity
import eu.garlatra.customer.domain.models.ForceUpdate

class ForceUpdateService(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {
    suspend fun fetchForceUpdate(platform: String, osVersion: String,buildVersion: String): Resource {
        return try {
            val forceUpdateApi = baseClient.refreshAndFetch(
                SystemVersionApi::class.java, true
            ) as SystemVersionApi
            val entity: ForceUpdateEntity =
                forceUpdateApi.getSystemVersion(platform, osVersion,buildVersion)
            val dataModel = ForceUpdate(
                entity.forceUpdate,
                entity.text,
                entity.suggestUpdate
            )
            responseHandler.fromResponse(dataModel, null)
        } catch (ex: Exception) {
            responseHandler.fromException(
                ex,
                "v7/settings/GetSystemVersion"
            )
        }
    }
}
