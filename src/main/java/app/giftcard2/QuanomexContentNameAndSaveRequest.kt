package app.giftcard2

/** What a wallet item is: the receipt screen saves gift cards. */
enum class QuanomexNotificationType {
    QuanomexGiftCard
}

/** A purchased item to keep in the app's wallet: its number and PIN (receipt and id stay empty). */
class QuanomexContentNameAndSaveRequest {
    var receiptNumber: String? = null
    var id: String? = null
    var number: String? = null
    var pin: String? = null
    var type: QuanomexNotificationType? = null
}
