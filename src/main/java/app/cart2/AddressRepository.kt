/*
 * Wraps each address call on AddressApi in one pattern: get the API from baseClient, map the reply
 * into a domain model, and hand it to ApiResults.fromResponse as a Resource. Any exception goes to
 * ApiResults.shouldRetryAfterRefresh. When that returns false, fromException turns the exception
 * into a Resource tagged with a path-like label; otherwise the same method is called again with
 * the same arguments. getAvailableClients and getOptimalBranch also write results into UserStorage
 * and AppPreferences, both under the same branch key, so whichever runs last leaves its value.
 * Every method suspends, and the repository itself holds no state beyond its constructor values.
 */
package app.cart2

import androidx.core.content.edit
import api.AddressApi
import app.callbacks5.UserStorage
import app.mapper.AddressDomainMapper
import app.mapper.toAddress
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import app.util.ViewUtils
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AddOrEditAddress
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.BranchId
import eu.garlatra.customer.domain.models.ChangeDeliveryAddress
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.ShoppingCartAvailability
import eu.garlatra.customer.domain.models.Zip
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.ChangeDeliveryAddressRequestBody

class AddressRepository(val responseHandler: ApiResults, val baseClient: TokenInterceptor) {

    suspend fun addAddress(body: AddressRequestBody): Resource {
        return try {
            // The second argument is false here and in every method except searchAddress. The cast
            // means an unexpected return type throws inside the try and goes through the same
            // retry check as a network error.
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val response = api.addAddress(body).run {
                AddOrEditAddress(
                    message = message,
                    shoppingCartAvailability = shoppingCartAvailability?.run {
                        ShoppingCartAvailability(
                            availableShoppingCart = shoppingCartAvailability,
                            message = message
                        )
                    },
                    zip = zip?.run { Zip(id = id, zip = zip, isActive = isActive) },
                    zipMessage = zipMessage,
                    id = id
                )
            }

            // Add and edit pass the mapped message as a second argument; the other methods pass
            // only the value.
            ApiResults.fromResponse(response, response.message)
        } catch (e: Exception) {
            // No retry count is kept here. Whether the call repeats depends only on what
            // shouldRetryAfterRefresh returns for this exception and client, and each repeat runs
            // the whole try block again.
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/Address/Add")
            } else {
                // The retry recurses with the original body, so the caller receives the result of
                // the second attempt, whether it succeeds or fails.
                addAddress(body)
            }
        }
    }

    suspend fun changeDeliveryAddress(body: ChangeDeliveryAddressRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val response = api.changeDeliveryAddress(body).run {
                result.run {
                    ChangeDeliveryAddress(
                        shoppingCartAvailability = shoppingCartAvailability,
                        message = message,
                        cartProductsCount = cartProductsCount
                    )
                }
            }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/address/ChangeDeliveryAddress")
            } else {
                changeDeliveryAddress(body)
            }
        }
    }

    suspend fun deleteAddress(addressID: Int): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val response = api.deleteAddress(addressID).run {
                Response(message = message, success =  success, forceUpdate = forceUpdate)
            }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/address/Delete")
            } else {
                deleteAddress(addressID)
            }
        }
    }

    suspend fun editAddress(body: AddressRequestBody): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val response = api.editAddress(body).run {
                AddOrEditAddress(
                    message = message,
                    shoppingCartAvailability = shoppingCartAvailability?.run {
                        ShoppingCartAvailability(
                            availableShoppingCart = shoppingCartAvailability,
                            message = message
                        )
                    },
                    zip = zip?.run { Zip(id = id, zip = zip, isActive = isActive) },
                    zipMessage = zipMessage,
                    id = id
                )
            }

            ApiResults.fromResponse(response, response.message)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/Address/Edit")
            } else {
                editAddress(body)
            }
        }
    }

    suspend fun getUserAddresses(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            // Each step is null-safe: a missing reply or missing address list yields null, which
            // is passed to fromResponse unchanged. Otherwise every entry is mapped with toAddress
            // and copied into a new ArrayList.
            val response = api.getUserAddresses()?.address?.map { it.toAddress() }?.let { ArrayList(it) }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/address/GetUserAddresses")
            } else {
                getUserAddresses()
            }
        }
    }

    suspend fun getAvailableClients(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val body = api.getAvailableClients()
            val response = body.run {
                AvailableClientsResponse(
                    availableClients = getAvailableClients(),
                    allowStamp = getAllowStamp(),
                    mergeEnabled = getMergeEnabled(),
                    branchID = getBranchID(),
                    loginUpdatePhase = getLoginUpdatePhase(),
                    showVCLinkPopUp = getShowVCLinkPopUp()
                )
            }.also {
                // These side effects run in the also block before fromResponse, so they happen
                // even though the caller only sees the Resource. If a later step throws and the
                // call retries, they run again.
                UserStorage.saveAvailableClients(it)
                val address = body.getAddress()
                val value = address?.run { AddressDomainMapper.fromSearchEntity(this) }
                // Gson writes a null address as the text null, so the stored entry is overwritten
                // even when no address came back.
                val ad = Gson().toJson(value)
                // When sharedPreferences is null the edit is skipped silently; the edit helper
                // applies changes asynchronously by default.
                AppPreferences.sharedPreferences?.edit {
                    putString("address_data_consumer_wrong_air_code", ad)
                }
                val branchId = it.branchID
                val branchIdStr = branchId?.toString()
                // The branch key is written only when a branch id arrived. A missing id leaves the
                // previously stored branch in place, for example one written by getOptimalBranch.
                branchIdStr?.let { branch ->
                    AppPreferences.sharedPreferences?.edit {
                        putString("selected_user_branch_id_consumer", branch)
                    }
                }
            }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/address/GetAvailableClients")
            } else {
                getAvailableClients()
            }
        }
    }

    suspend fun getOptimalBranch(): Resource {
        return try {
            val api = baseClient.refreshAndFetch(AddressApi::class.java, false) as AddressApi
            val response = api.getOptimalBranch().run {
                BranchId(
                    branchId = data?.getBranchID()
                )
            }.also {
                val branchId = it.branchId
                val branchIdStr = branchId?.toString()
                branchIdStr?.let { id ->
                    AppPreferences.sharedPreferences?.edit {
                        putString("selected_user_branch_id_consumer", id)
                    }
                }
            }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/Address/GetOptimalBranch")
            } else {
                getOptimalBranch()
            }
        }
    }

    suspend fun searchAddress(postCode: String, countryId: String): Resource {
        return try {
            // This is the only call that passes true as the second argument. postCode is sent as
            // the address parameter and countryId as isoCode, along with the shared search key
            // from ViewUtils.
            val api = baseClient.refreshAndFetch(AddressApi::class.java, true) as AddressApi
            // A null reply or list yields null; otherwise each result is copied field by field
            // into an AddressSearch.
            val response = api.searchAddress(asKey = ViewUtils.addressSearchKey, isoCode = countryId, address = postCode)?.searchAddresses?.let { addresses ->
                ArrayList(
                    addresses.map {
                        AddressSearch(
                            addressline1 = it.addressline1,
                            addressline2 = it.addressline2,
                            addressline3 = it.addressline3,
                            postcode = it.postcode,
                            latitude = it.latitude,
                            longitude = it.longitude,
                            posttown = it.posttown,
                            county = it.county,
                            dependentlocality = it.dependentlocality,
                            countryID = it.countryID
                        )
                    }
                )
            }

            ApiResults.fromResponse(response)
        } catch (e: Exception) {
            if (!ApiResults.shouldRetryAfterRefresh(e, baseClient)) {
                ApiResults.fromException(e, "v7/Address/SearchAddress")
            } else {
                searchAddress(postCode, countryId)
            }
        }
    }
}
