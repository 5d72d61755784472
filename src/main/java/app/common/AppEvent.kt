package app.common

/**
 * The screen and action events the in-app messaging is triggered with (InAppTrigger); eventName
 * is the name sent to the push/in-app SDK.
 */
enum class AppEvent(val eventName: String) {
    quanomexHome("quanomexHome"),
    quanomexOffers("quanomexOffers"),
    quanomexWallet("quanomexWallet"),
    quanomexBarcodeScreen("quanomexBarcodeScreen"),
    garlatraShopScreen("garlatraShopScreen"),
    garlatraMyOrders("garlatraMyOrders"),
    addProductToCartExpress("addProductToCartExpress")
}
