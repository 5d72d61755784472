/*
 * Wraps the stamp API calls for stickers: loading the balance, redeeming and awarding. Each call
 * gets a StampApi client through the token interceptor and turns the reply or failure into a
 * Resource with ApiResults. If shouldRetryAfterRefresh accepts an error, the call runs itself
 * again. Loading and redeeming map the reply's expirable drinks to ExpirableDrink objects, append
 * them to ExpirableDrinksStore and save them as JSON under the free-drink expiration preference.
 * Awarding checks the not-synced sticker list in preferences while holding the shared ApiResults
 * lock.
 */
package app.cart2

import api.StampApi
import app.drinks.ExpirableDrinksStore
import app.net.ApiResults
import app.net.TokenInterceptor
import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.ExpirableDrink
import eu.garlatra.customer.domain.requestBody.CafeSolStickerScanRequestBody

class StickerRepository(
    private val responseHandler: ApiResults,
    private val baseClient: TokenInterceptor
) {

    suspend fun loadStickersCount(): Resource {
        return try {

            val stampsCount = baseClient.refreshAndFetch(StampApi::class.java, false).getStamps()


            // The balance is saved as text, so a balance of 7 is stored as "7" under the count
            // key.
            val stampsCountStr = stampsCount.balance.toString()

            val preferences = AppPreferences.preferences
            // When AppPreferences.preferences is null nothing is persisted, but the call still
            // returns the balance.
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("tag_scanned_stickers_count", stampsCountStr)
                editor.apply()
            }

            // A null drink list leaves both the store and the saved JSON as they were. An empty
            // list is saved as an empty JSON array.
            val expirableDrinks = stampsCount.expirableDrinks?.map {
                ExpirableDrink(it.id, it.expiryDate)
            }

            if (expirableDrinks != null) {
                ExpirableDrinksStore.drinks.addAll(expirableDrinks)
            }

            // Store the expirableDrinks list as a JSON string in shared preferences.
            if (expirableDrinks != null) {
                val gson = Gson()
                val expirableDrinksJson = gson.toJson(expirableDrinks)
                val drinksPreferences = AppPreferences.preferences
                if (drinksPreferences != null) {
                    val editor = drinksPreferences.edit()
                    editor.putString(
                        "tag_free_drink_expiration",
                        expirableDrinksJson
                    )
                    editor.apply()
                }
            }

            // The Resource carries the balance itself, not its string form.
            responseHandler.fromResponse(stampsCount.balance, null)
        } catch (e: Exception) {
          // The retry runs the whole method again, so the fetch and every preference write are
          // repeated.
          if(responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
                return loadStickersCount()
            }
            responseHandler.fromException(e, "v7/stamp/Get")
        }
    }

    suspend fun redeemStickers(body: CafeSolStickerScanRequestBody): Resource {
        return try {
            val redeemResult = baseClient.refreshAndFetch(StampApi::class.java, false).redeemStamps(body)
            // Stamps are fetched again after redeeming so the saved drink list matches the
            // post-redeem state. The count preference is not written here.
            val stampsCount = baseClient.refreshAndFetch(StampApi::class.java, false).getStamps()

            // Store expirableDrinks in shared preferences.
            stampsCount.expirableDrinks?.map {
               ExpirableDrink(it.id, it.expiryDate)
            }?.let { expirableDrinks ->
                ExpirableDrinksStore.drinks.addAll(expirableDrinks)
                val gson = Gson()
                val expirableDrinksJson = gson.toJson(expirableDrinks)
                val preferences = AppPreferences.preferences
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putString("tag_free_drink_expiration", expirableDrinksJson)
                    editor.apply()
                }
            }

            // The Resource wraps the redeem reply, not the refreshed stamp data.
            responseHandler.fromResponse(redeemResult, null)
        } catch (e: Exception) {
            if(responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
               return redeemStickers(body)
            }
            responseHandler.fromException(e, "v7/stamp/Redeem")
        }
    }

    suspend fun awardStickers(body: CafeSolStickerScanRequestBody): Resource {
        var mutex = ApiResults.lock
        // The shared lock is taken before any work. The early return and the catch path both
        // release it before leaving.
        mutex.lock()
        return try {

            // The TypeToken keeps the generic ArrayList<CafeSolSticker> type so Gson can rebuild
            // the typed list.
            val type = object : TypeToken<ArrayList<CafeSolSticker>>() {}.type

            val preferences = AppPreferences.preferences
            val cafeSolNotSyncedJson = if (preferences != null) {
                preferences.getString("tag_not_synced_not_synced_cafe_sol_sticker", null)
            } else {
                null
            }

            // With no stored JSON, Gson returns null and isExist falls back to false.
            val cafeSolNotSyncedList: ArrayList<CafeSolSticker>? = Gson().fromJson(cafeSolNotSyncedJson, type)
            // Only stickers of a branch that is still waiting to be synced are awarded.
            val isExist = cafeSolNotSyncedList?.any {
                it.branchId == body.branchID
            } ?: false

            if (!isExist) {
                mutex.unlock()
                // Returns an error Resource with no endpoint name, without calling the API.
                return responseHandler.fromException(Exception(""), null)
            }
            baseClient.refreshAndFetch(StampApi::class.java, false).awardStamps(body)
            responseHandler.fromResponse(Unit, null) // returns Unit
        } catch (e: Exception) {
            // The lock is released before the retry so the recursive call can acquire it again.
            mutex.unlock()
            if(responseHandler.shouldRetryAfterRefresh(e, baseClient)) {
               return awardStickers(body)
            }
            responseHandler.fromException(e, "v7/stamp/Award")
        }
    }
}
