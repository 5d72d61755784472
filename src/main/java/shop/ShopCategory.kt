package shop

/** The shop-now category a home promotion preselects before the Shop now tab opens. */
enum class ShopCategory {
    FASHION, HOME
}
