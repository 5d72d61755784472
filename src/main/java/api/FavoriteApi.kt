/*
 * Retrofit declarations for the favourites endpoints, resolved against the client's base URL.
 */
package api

import eu.garlatra.customer.data.entities.FavoriteAddOrRemoveEntity
import eu.garlatra.customer.data.entities.FavoriteBody
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FavoriteApi {
    /**
     * Add and Delete take the same request body and answer with the same entity type.
     */
    @POST("v7/Favorite/Add")
    suspend fun addFavorite(@Body requestBody: FavoriteRequestBody): FavoriteAddOrRemoveEntity

    /**
     * One page of the favourites, with those no longer sold listed apart.
     */
    @GET("v7/Favorite/GetFavorites")
    suspend fun getFavorites(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): FavoriteBody

    /**
     * Deleting uses POST, not DELETE.
     */
    @POST("v7/Favorite/Delete")
    suspend fun deleteFavorite(@Body requestBody: FavoriteRequestBody): FavoriteAddOrRemoveEntity
}
