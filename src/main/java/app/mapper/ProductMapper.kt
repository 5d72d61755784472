/*
 * Converts product entities into Product models one by one and wraps a category's products the
 * same way. The caller decides availability: favourites and order details pass true for their
 * inactive or removed products and false otherwise. The flag is stored as given.
 */
package app.mapper

import eu.garlatra.customer.data.entities.CategoryProductsAndSubCategoriesEntity
import eu.garlatra.customer.data.entities.ProductEntity
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductImage

/**
 * Turns the shop's product answers into products. The cart quantity also starts as the actual
 * quantity; isUnAvailable marks products the cart can no longer deliver.
 */
object ProductMapper {
    /**
     * This method is recursive for substitutes. A SubstitutedByProduct goes through this same
     * method with isUnAvailable false, so the replacement of a removed product reads as available,
     * and its own substitute, if any, is mapped in turn. Images and IncludedIn use map, giving
     * read-only lists, and stay null when absent.
     */
    fun toProduct(entity: ProductEntity, isUnAvailable: Boolean): Product =
        Product(
            id = entity.ID,
            name = entity.Name,
            imageUrl = entity.ImageUrl,
            imageDetailUrl = entity.ImageDetailUrl,
            description = entity.Description,
            price = entity.Price,
            specialPrice = entity.SpecialPrice,
            unitPriceTotal = entity.UnitPriceTotal,
            specialPriceTotal = entity.SpecialPriceTotal,
            quantity = entity.Quantity,
            actualQuantity = entity.Quantity,
            instructions = entity.Instructions,
            isPermanent = entity.IsPermanent,
            specialLabel = entity.SpecialLabel,
            specialCategoryID = entity.SpecialCategoryID,
            unAvailableMessage = entity.UnAvailableMessage,
            quantityLimit = entity.QuantityLimit,
            ageLimit = entity.AgeLimit,
            currency = entity.Currency,
            addedFrom = entity.AddedFrom,
            isFeatured = entity.IsFeatured,
            favorite = entity.Favorite,
            images = entity.Images?.map { ProductImage(it.Thumbnail, it.Original) },
            includedIn = entity.IncludedIn?.map { IncludeInCategory(it.CategoryName, it.CategoryType) },
            depositTaxValue = entity.DepositTaxValue,
            isRestricted = entity.IsRestricted,
            originQuantity = entity.OriginQuantity,
            isUnAvailable = isUnAvailable,
            substitutedByProduct = entity.SubstitutedByProduct?.let { toProduct(it, false) }
        )

    /**
     * Every product in a category is passed as available; a null products list stays null, and a
     * present one becomes an ArrayList.
     */
    fun toCategoryProductsAndSubCategories(
        entity: CategoryProductsAndSubCategoriesEntity
    ): CategoryProductsAndSubCategories =
        CategoryProductsAndSubCategories(
            id = entity.id,
            name = entity.name,
            specialID = entity.specialID,
            isSpecial = entity.isSpecial,
            products = entity.products?.mapTo(ArrayList()) { toProduct(it, false) }
        )
}
