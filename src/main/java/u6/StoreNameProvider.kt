package u6

/** The name of the store (brand) this app build is for. */
object StoreNameProvider {
    @JvmStatic
    fun storeName(): String = "Quanomex"
}
