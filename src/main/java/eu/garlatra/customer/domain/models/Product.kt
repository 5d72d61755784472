/*
 * Product is a serializable product record that also serves as an AddressListItem. Its equals and
 * hashCode cover every constructor field, in the same order, so the two stay consistent. itemType
 * derives a value from isUnAvailable. The two sync methods copy between quantity and
 * actualQuantity in one direction or the other. Every field but a few is mutable, so any change
 * alters equality and hash results.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable
import items.AddressListItem

/**
 * Most fields are nullable and default to nothing. Callers must supply every value except
 * isUnAvailable (false) and substitutedByProduct (null). Because properties are var, changing one
 * while the product sits in a HashSet or is used as a HashMap key can leave it unfindable there.
 */
data class Product(
    var id: Int,
    var name: String,
    var imageUrl: String?,
    var imageDetailUrl: String?,
    var description: String?,
    var price: String,
    var specialPrice: String?,
    var unitPriceTotal: String?,
    var specialPriceTotal: String?,
    var quantity: Int,
    var actualQuantity: Int,
    var instructions: String?,
    var isPermanent: Boolean?,
    var specialLabel: String?,
    var specialCategoryID: String?,
    var unAvailableMessage: String?,
    var quantityLimit: Int?,
    var ageLimit: Int?,
    var currency: String?,
    var addedFrom: Int?,
    var isFeatured: Boolean,
    var favorite: Boolean?,
    var images: List<ProductImage>?,
    val includedIn:List<IncludeInCategory>?,
    val depositTaxValue: Float?,
    val isRestricted: Boolean?,
    val originQuantity: Int?,
    var isUnAvailable: Boolean = false,

    // Holder object for storing substituted product against this product, if any
    var substitutedByProduct: Product? = null
) : Serializable, AddressListItem {
    /**
     * The identity check returns early, then any non-Product is rejected. After that the fields
     * are compared one by one, returning false at the first mismatch. Nullable fields are equal
     * when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is Product) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (imageDetailUrl != other.imageDetailUrl) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (specialPrice != other.specialPrice) {
            return false
        }
        if (unitPriceTotal != other.unitPriceTotal) {
            return false
        }
        if (specialPriceTotal != other.specialPriceTotal) {
            return false
        }
        if (quantity != other.quantity) {
            return false
        }
        if (actualQuantity != other.actualQuantity) {
            return false
        }
        if (instructions != other.instructions) {
            return false
        }
        if (isPermanent != other.isPermanent) {
            return false
        }
        if (specialLabel != other.specialLabel) {
            return false
        }
        if (specialCategoryID != other.specialCategoryID) {
            return false
        }
        if (unAvailableMessage != other.unAvailableMessage) {
            return false
        }
        if (quantityLimit != other.quantityLimit) {
            return false
        }
        if (ageLimit != other.ageLimit) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        if (addedFrom != other.addedFrom) {
            return false
        }
        if (isFeatured != other.isFeatured) {
            return false
        }
        if (favorite != other.favorite) {
            return false
        }
        // Lists are compared with List equality, which is element by element in order. So it
        // relies on the equals of ProductImage and IncludeInCategory.
        if (images != other.images) {
            return false
        }
        if (includedIn != other.includedIn) {
            return false
        }
        if (depositTaxValue != other.depositTaxValue) {
            return false
        }
        if (isRestricted != other.isRestricted) {
            return false
        }
        if (originQuantity != other.originQuantity) {
            return false
        }
        if (isUnAvailable != other.isUnAvailable) {
            return false
        }
        // This call recurses through the substitute's own equals. Two products therefore match
        // only if their entire chains of substitutes match too.
        if (substitutedByProduct != other.substitutedByProduct) {
            return false
        }
        return true
    }

    /**
     * Returns 40 when the product is marked unavailable and 60 otherwise. Flipping isUnAvailable
     * changes the value reported through AddressListItem.
     */
    override val itemType: Int get() {
        return if (isUnAvailable) {
            40
        } else {
            60
        }
    }

    /**
     * This combines the same fields that equals checks, using the usual multiply-by-31 scheme. A
     * null field contributes 0. For example, id 1 and a name hashing to 5 give 31 × 1 + 5 = 36
     * before the next field is mixed in. The arithmetic may wrap on Int overflow, which is
     * harmless for hashing.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (imageDetailUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (specialPrice?.hashCode() ?: 0)
        result = 31 * result + (unitPriceTotal?.hashCode() ?: 0)
        result = 31 * result + (specialPriceTotal?.hashCode() ?: 0)
        // An Int's hash is its own value, so quantity is added directly without calling hashCode.
        result = 31 * result + quantity
        result = 31 * result + actualQuantity
        result = 31 * result + (instructions?.hashCode() ?: 0)
        result = 31 * result + (isPermanent?.hashCode() ?: 0)
        result = 31 * result + (specialLabel?.hashCode() ?: 0)
        result = 31 * result + (specialCategoryID?.hashCode() ?: 0)
        result = 31 * result + (unAvailableMessage?.hashCode() ?: 0)
        result = 31 * result + (quantityLimit?.hashCode() ?: 0)
        result = 31 * result + (ageLimit?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (addedFrom?.hashCode() ?: 0)
        result = 31 * result + isFeatured.hashCode()
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (includedIn?.hashCode() ?: 0)
        result = 31 * result + (depositTaxValue?.hashCode() ?: 0)
        result = 31 * result + (isRestricted?.hashCode() ?: 0)
        result = 31 * result + (originQuantity?.hashCode() ?: 0)
        result = 31 * result + isUnAvailable.hashCode()
        // This recurses into the substitute's hashCode, matching the recursive comparison in
        // equals.
        result = 31 * result + (substitutedByProduct?.hashCode() ?: 0)
        return result
    }


    /**
     * Overwrites actualQuantity with quantity. For example, quantity 3 and actualQuantity 5 leave
     * both at 3.
     */
    fun syncActualQuantity(){
        actualQuantity = quantity
    }

    /**
     * This is the reverse of syncActualQuantity. With quantity 3 and actualQuantity 5, both become
     * 5.
     */
    fun syncQuantity(){
        quantity = actualQuantity
    }

    /**
     * Prints every field in declaration order. The substitute is rendered through its own
     * toString, so a chain of substitutes is printed nested inside one another.
     */
    override fun toString(): String {
        return "Product(id=$id, name=$name, imageUrl=$imageUrl, imageDetailUrl=$imageDetailUrl, description=$description," +
                " price=$price, specialPrice=$specialPrice, unitPriceTotal=$unitPriceTotal, specialPriceTotal=$specialPriceTotal," +
                " quantity=$quantity, actualQuantity=$actualQuantity, instructions=$instructions, isPermanent=$isPermanent," +
                " specialLabel=$specialLabel, specialCategoryID=$specialCategoryID, unAvailableMessage=$unAvailableMessage," +
                " quantityLimit=$quantityLimit, ageLimit=$ageLimit, currency=$currency, addedFrom=$addedFrom, isFeatured=$isFeatured," +
                " favorite=$favorite, images=$images, includedIn=$includedIn, depositTaxValue=$depositTaxValue," +
                " isRestricted=$isRestricted, originQuantity=$originQuantity, isUnAvailable=$isUnAvailable," +
                " substitutedByProduct=$substitutedByProduct)"
    }


}
