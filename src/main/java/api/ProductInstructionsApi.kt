package api

import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ProductInstructionsApi {
    /**
     * Saves the shopper's note for a product, kept for later orders when IsPermanent.
     */
    @POST("v7/Product/UpdateProductInstructions")
    suspend fun updateProductInstructions(@Body requestBody: FavoriteInstructionsRequestBody): ResponseEntity
}
