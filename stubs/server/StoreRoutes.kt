// Part of the stand-in for the app's backend: stores and branches, the category tree, products by
// category, product search and search keywords, product details and recommendations, leaflets,
// product notes and favourites.
package backend

import com.google.gson.JsonObject

/**
 * Binds handlers to Router paths; handlers read query or body fields, most resolve the branch
 * through state.store (a 404 through fail when that gives null) and answer with JSON built by obj.
 * Product lists are grouped into rows by categoryRow and wrapped by storeData, productsIn taking a
 * category with a specialID as every product with a non-null SpecialPrice and any other as its
 * subtree's products. search keeps products whose lowercased name and description contain each
 * whitespace-separated word; ConsumerSearch files the hits under the top-level category topOf
 * reaches by following parentID. The favourite and note routes change per-user collections held in
 * State.
 */
class StoreRoutes(private val state: State) {

    fun register(r: Router) {
        r.get("v7/store/GetAll") { c ->
            val user = c.requireUser()
            val primary = user.addresses.firstOrNull { it["ID"]?.asInt == user.deliveryAddressId }
            ok(obj("message" to "success", "showMessage" to false,
                "primaryAddress" to primary?.s("AddressLine1"),
                "promotionBanners" to null,
                "stores" to state.stores.map { storeJson(it) }))
        }
        r.get("v7/store/GetBranch") { c ->
            val id = c.query("storeId")?.toIntOrNull()
            val store = state.stores.firstOrNull { it.i("id") == id || it.i("storeID") == id } ?: fail(404, "Store not found.")
            ok(obj("message" to "success", "store" to storeJson(store)))
        }
        r.get("v7/store/GetUserStoreAditionalInfo") { c ->
            val user = c.requireUser()
            val branch = branch(c.query("BranchID"))
            ok(obj("message" to "success",
                "storeLogoUrl" to branch.s("logoUrl"),
                "promotionBanners" to listOf(obj("ID" to 1, "StoreID" to branch.i("id"), "CountryID" to 1,
                    "StartDate" to state.dateTime(java.time.LocalDate.now().minusDays(1)), "EndDate" to state.dateTime(java.time.LocalDate.now().plusDays(30)), "Name" to "Offers",
                    "ImageUrl" to "https://localhost:18443/img/banner1.png", "RedirectUrl" to "app://category/9")),
                "hasPreviousOrder" to state.orders.values.any { it.userId == user.id },
                "cartItemsCount" to user.cart.size,
                "productsQuantity" to user.cart.map { (id, line) -> obj("productID" to id, "quantity" to line.quantity) },
                "highDemandMessage" to null,
                "storePromotion" to obj("ImageURL" to "https://localhost:18443/img/promo-category.png", "CategoryID" to 9)))
        }
        r.get("v7/Store/GetCarouselProductsCached", auth = false) { c ->
            val branch = branch(c.query("branchID"))
            // One row per top-level category, with its products (the home carousels).
            val tops = state.categories.filter { it.i("parentID") == 0 }
            ok(obj("message" to "success", "store" to storeData(branch, tops.map { cat ->
                categoryRow(cat, productsIn(cat), c.user)
            }, emptyList(), true)))
        }
        r.get("v7/store/GetCategoryProductsAndSubCategoriesCached", auth = false) { c ->
            val branch = branch(c.query("BranchID"))
            val special = c.query("SpecialID")?.toIntOrNull()
            val categoryId = c.query("CategoryID")?.toIntOrNull()
            val rows = if (special != null && categoryId == null) {
                val cat = state.categories.firstOrNull { it.i("specialID") == special } ?: fail(404, "Category not found.")
                listOf(categoryRow(cat, productsIn(cat), c.user))
            } else if (categoryId == null) {
                // The store front: each top-level category with its products.
                state.categories.filter { (it.i("parentID") ?: 0) == 0 }.map { categoryRow(it, productsIn(it), c.user) }
            } else {
                val cat = state.categories.firstOrNull { it.i("id") == categoryId } ?: fail(404, "Category not found.")
                val children = state.categories.filter { it.i("parentID") == cat.i("id") }
                // The category's own products (if any) come first, then a row per child category.
                val own = state.products.values.filter { state.categoryOf(it) == cat.i("id") }
                if (children.isEmpty()) listOf(categoryRow(cat, productsIn(cat), c.user))
                else listOfNotNull(own.takeIf { it.isNotEmpty() }?.let { categoryRow(cat, it, c.user) }) + children.map { categoryRow(it, productsIn(it), c.user) }
            }
            ok(obj("message" to "success", "store" to storeData(branch, rows, emptyList(), rows.size <= 1)))
        }
        r.get("v7/Store/GetPreviouslyBoughtProducts") { c ->
            val user = c.requireUser()
            val branch = branch(c.query("branchID"))
            val bought = state.orders.values.filter { it.userId == user.id }.flatMap { it.lines.keys }.distinct()
                .mapNotNull { state.products[it] }
            val row = obj("id" to 0, "name" to "Previously bought", "specialID" to null, "isSpecial" to false,
                "products" to bought.map { state.productJson(it, user) })
            ok(obj("message" to "success", "store" to storeData(branch, emptyList(), if (bought.isEmpty()) emptyList() else listOf(row), true)))
        }
        r.get("v7/store/GetCategoryTreeForStore/*") { c ->
            branch(c.params[0])
            ok(obj("message" to "success", "storeCategoryTree" to state.categories.map {
                obj("id" to it.i("id"), "name" to it.s("name"), "parentID" to it.i("parentID"),
                    "imageUrl" to it.s("imageUrl"), "specialID" to (it.i("specialID") ?: 0))
            }))
        }
        r.get("v7/store/GetCategoryForIterable") { c ->
            val branch = state.stores.firstOrNull { it.i("storeID").toString() == c.query("storeId") || it.i("id").toString() == c.query("storeId") }
                ?: state.stores.first()
            val name = c.query("categoryName")
            val cat = state.categories.firstOrNull { it.s("name").equals(name, true) } ?: fail(404, "Category not found.")
            ok(obj("message" to "success", "data" to obj("storeId" to branch.i("storeID"), "categoryId" to cat.i("id"),
                "branchId" to branch.i("id"), "storeName" to branch.s("name"), "cityId" to branch.i("cityID"),
                "categoryName" to cat.s("name"), "cityName" to branch.s("cityName"), "specialID" to cat.i("specialID"))))
        }
        r.get("v7/store/ConsumerSearch") { c ->
            val user = c.requireUser()
            branch(c.query("branchID"))
            // The app sends the search text Base64-encoded (AppUtils.base64Encode).
            val encoded = c.query("encodedSearchString") ?: ""
            val text = try { String(java.util.Base64.getMimeDecoder().decode(encoded.trim()), Charsets.UTF_8) } catch (e: IllegalArgumentException) { encoded }
            val found = search(text)
            val rows = found.groupBy { topOf(state.categoryOf(it)) }.map { (catId, list) ->
                categoryRow(state.categories.first { it.i("id") == catId }, list, user)
            }
            ok(obj("message" to "success", "categoryProducts" to obj("categoryProductsAndSubCategories" to rows)))
        }
        r.get("v7/Store/GetSearchKeywords") { c ->
            val user = c.requireUser()
            // The search opened for a live order's extra items: what is added joins that order.
            val order = c.query("orderId")?.toIntOrNull()?.let { state.orders[it] }?.takeIf { it.userId == user.id }
            val text = c.query("text") ?: ""
            val viewMore = c.query("ViewMore") == "true"
            val names = search(text).map { it.s("Name")!! } +
                state.categories.filter { it.s("name")!!.contains(text.trim(), true) }.map { it.s("name")!! }
            val limit = if (viewMore) 20 else 5
            ok(obj("message" to "success",
                "extraLimitMessage" to order?.let { "Products you add now join order ${it.id} until we start shopping for it." },
                "seacrTerms" to names.distinct().take(limit)))
        }
        r.get("v7/Store/GetActiveLeaflets", auth = false) {
            val today = java.time.LocalDate.now().toString()
            ok(Json.array(state.list("leaflets").filter { (it.s("DateEnd") ?: today) >= today }))
        }
        r.get("v7/Store/GetAreaBy") { c ->
            val user = c.requireUser()
            val address = user.addresses.firstOrNull { it.i("ID") == c.query("addressID")?.toIntOrNull() } ?: fail(404, "Address not found.")
            val store = nearestStore(address.d("Latitude"), address.d("Longitude"))
            ok(obj("message" to "success", "data" to obj("areaName" to store.s("areaName"), "areaID" to store.s("areaID")?.toIntOrNull())))
        }
        r.get("v7/store/GetAmplitudeDetailsBy") { c ->
            val store = branch(c.query("branchID"))
            ok(obj("message" to "success", "data" to obj("storeID" to store.i("storeID"), "storeName" to store.s("name"),
                "cityID" to store.i("cityID"), "cityName" to store.s("cityName"))))
        }
        r.any("v7/product/GetProductDetails") { c ->
            val user = c.user
            val id = c.int("productID", "ProductID", "id") ?: c.params.firstOrNull()?.toIntOrNull() ?: fail(400, "The productID field is required.")
            val p = state.products[id] ?: fail(404, "This product is no longer available.")
            ok(obj("message" to "success", "productDetails" to details(p, user, c.int("storeID", "StoreID", "branchID") ?: user?.branchId ?: 1)))
        }
        r.any("v7/Product/GetProductRecommendations") { c ->
            val user = c.requireUser()
            val id = c.int("ProductID", "productID", "id")
            val base = id?.let { state.products[it] }
            val inCart = user.cart.keys
            val list = state.products.values.filter { it.i("ID") != id && it.i("ID") !in inCart }
                .sortedByDescending { p -> (if (base != null && state.categoryOf(p) == state.categoryOf(base)) 2 else 0) + (if (p["IsFeatured"]?.asBoolean == true) 1 else 0) }
                .take(6)
            // Each product carries the AddedFrom of the screen that asked, which the app sends back
            // when it adds the product to the cart.
            ok(obj("message" to "success", "popularProducts" to list.map {
                state.productJson(it, user).apply { addProperty("AddedFrom", c.int("AddedFrom", "addedFrom")) } }))
        }
        r.post("v7/Product/UpdateProductInstructions") { c ->
            val user = c.requireUser()
            val id = c.int("ProductID") ?: fail(400, "The ProductID field is required.")
            state.products[id] ?: fail(404, "This product is no longer available.")
            // The cart's notes sheet sends the note Base64-encoded, the notes screen as it is typed.
            val note = c.str("EncodedInstruction", "Instructions")?.let { raw ->
                val b64 = raw.replace("\n", "")
                runCatching { String(java.util.Base64.getDecoder().decode(b64), Charsets.UTF_8) }.getOrNull()
                    ?.takeIf { java.util.Base64.getEncoder().encodeToString(it.toByteArray()) == b64 } ?: Call.decode(raw)
            }
            val permanent = c.bool("IsPermanent") ?: false
            user.cart[id]?.let { it.instructions = note; it.isPermanent = permanent }
            if (permanent) user.favouriteNotes[id] = note to true else user.favouriteNotes.remove(id)
            done()
        }
        r.any("v7/Favorite/Add") { c ->
            val user = c.requireUser()
            val id = c.int("productId", "ProductID", "id") ?: fail(400, "The productId field is required.")
            state.products[id] ?: fail(404, "This product is no longer available.")
            user.favourites.add(id)
            ok(obj("productId" to id, "message" to "success"))
        }
        r.any("v7/Favorite/Delete") { c ->
            val user = c.requireUser()
            val id = c.int("productId", "ProductID", "id") ?: fail(400, "The productId field is required.")
            if (!user.favourites.remove(id)) fail(404, "This product is not in your favourites.")
            ok(obj("productId" to id, "message" to "success"))
        }
        r.any("v7/Favorite/GetFavorites") { c ->
            val user = c.requireUser()
            val index = c.int("pageIndex", "PageIndex") ?: 0
            val size = c.int("pageSize", "PageSize") ?: 20
            val all = user.favourites.mapNotNull { state.products[it] }
            val page = all.drop(maxOf(0, index) * size).take(size)
            ok(obj("message" to "success", "storeName" to state.store(user.branchId)?.s("name"),
                "unavailableMessage" to null,
                "favorites" to page.map { state.productJson(it, user) },
                "inActiveFavorites" to emptyList<Any>()))
        }
    }

    fun storeJson(s: JsonObject): JsonObject = obj(
        "id" to s.i("id"), "ID" to s.i("id"), "storeID" to s.i("storeID"), "name" to s.s("name"), "Name" to s.s("name"),
        "logoUrl" to s.s("logoUrl"), "cityID" to s.i("cityID"), "cityName" to s.s("cityName"),
        "processType" to s.i("processType"), "latitude" to s.d("latitude"), "longitude" to s.d("longitude"),
        "address" to s.s("address")
    )

    private fun branch(id: String?): JsonObject =
        state.store(id?.toIntOrNull()) ?: fail(404, "Store not found.")

    private fun nearestStore(lat: Double?, lon: Double?): JsonObject =
        if (lat == null || lon == null) state.stores.first()
        else state.stores.minBy { Math.pow(it.d("latitude")!! - lat, 2.0) + Math.pow(it.d("longitude")!! - lon, 2.0) }

    private fun productsIn(cat: JsonObject): List<JsonObject> {
        val special = cat.i("specialID")
        return if (special != null) state.products.values.filter { it["SpecialPrice"]?.isJsonNull == false }
        else state.subtree(cat.i("id")!!).let { ids -> state.products.values.filter { state.categoryOf(it) in ids } }
    }

    private fun topOf(categoryId: Int): Int {
        var id = categoryId
        while (true) {
            val parent = state.categories.firstOrNull { it.i("id") == id }?.i("parentID") ?: 0
            if (parent == 0) return id
            id = parent
        }
    }

    /** Products whose name or description holds every word of the search text. */
    fun search(text: String): List<JsonObject> {
        val words = text.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return state.products.values.filter { p ->
            val hay = (p.s("Name") + " " + (p.s("Description") ?: "")).lowercase()
            words.all { hay.contains(it) }
        }
    }

    private fun categoryRow(cat: JsonObject, products: List<JsonObject>, user: State.User?): JsonObject = obj(
        "id" to cat.i("id"), "name" to cat.s("name"), "specialID" to cat.i("specialID"),
        "isSpecial" to (cat["isSpecial"]?.asBoolean ?: false),
        "products" to products.map { state.productJson(it, user) }
    )

    private fun storeData(branch: JsonObject, rows: List<JsonObject>, previous: List<JsonObject>, last: Boolean): JsonObject = obj(
        "id" to branch.i("id"), "storeID" to branch.i("storeID"), "storeName" to branch.s("name"),
        "isLastCategory" to last, "categoryProductsAndSubCategories" to rows, "previouslyBoughtProducts" to previous
    )

    private fun details(p: JsonObject, user: State.User?, storeId: Int): JsonObject {
        val base = state.productJson(p, user)
        return obj(
            "ID" to base["ID"], "Name" to base["Name"], "ImageDetailUrl" to base["ImageDetailUrl"],
            "Description" to base["Description"], "Price" to base["Price"], "Quantity" to base["Quantity"],
            "Instructions" to base["Instructions"], "IsPermanent" to base["IsPermanent"],
            "SpecialPrice" to base["SpecialPrice"], "SpecialLabel" to base["SpecialLabel"],
            "SpecialCategoryID" to base["SpecialCategoryID"], "LastAvailableDate" to null,
            "UnAvailableMessage" to null, "QuantityLimit" to base["QuantityLimit"], "AgeLimit" to base["AgeLimit"],
            "Ingredients" to null, "Allergy" to null, "Nutrition" to null, "Images" to base["Images"],
            "EstPriceUnitText" to null, "PriceIncludeVM" to null, "Currency" to state.currency,
            "Favorite" to base["Favorite"], "StoreID" to storeId, "BaseUnitPriceText" to null,
            "ProcessType" to (state.store(storeId)?.i("processType") ?: 1), "NutritionProfiles" to null,
            "DepositTaxValue" to base["DepositTaxValue"]
        )
    }
}
