/*
 * Builds one product's full detail model from the details answer, copying fields by named argument
 * and mapping its image list into ProductImage pairs of thumbnail and original.
 */
package app.mapper

import eu.garlatra.customer.data.entities.ProductDetailsEntity
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.ProductImage

/**
 * Turns a product's details answer into the product screen's model; the cart quantity also starts
 * as the actual quantity.
 */
object ProductDetailsMapper {
    /**
     * Both quantity fields read entity.Quantity, so an answer with Quantity 3 gives a model
     * holding 3 and 3. Favorite is renamed isFavorite and a null BaseUnitPriceText becomes an
     * empty string. A null Images list stays null, while a present one becomes a mutable
     * ArrayList.
     */
    fun toProductDetails(entity: ProductDetailsEntity): ProductDetails =
        ProductDetails(
            id = entity.ID,
            name = entity.Name,
            imageDetailUrl = entity.ImageDetailUrl,
            description = entity.Description,
            price = entity.Price,
            quantity = entity.Quantity,
            actualQuantity = entity.Quantity,
            instructions = entity.Instructions,
            isPermanent = entity.IsPermanent,
            specialPrice = entity.SpecialPrice,
            specialLabel = entity.SpecialLabel,
            specialCategoryID = entity.SpecialCategoryID,
            lastAvailableDate = entity.LastAvailableDate,
            unAvailableMessage = entity.UnAvailableMessage,
            quantityLimit = entity.QuantityLimit,
            ageLimit = entity.AgeLimit,
            ingredients = entity.Ingredients,
            allergy = entity.Allergy,
            nutrition = entity.Nutrition,
            productImages = entity.Images?.mapTo(ArrayList()) { ProductImage(it.Thumbnail, it.Original) },
            estPriceUnitText = entity.EstPriceUnitText,
            priceIncludeVM = entity.PriceIncludeVM,
            currency = entity.Currency,
            isFavorite = entity.Favorite,
            storeId = entity.StoreID,
            baseUnitPriceText = entity.BaseUnitPriceText ?: "",
            processType = entity.ProcessType,
            nutritionProfiles = entity.NutritionProfiles,
            depositTaxValue = entity.DepositTaxValue
        )
}
