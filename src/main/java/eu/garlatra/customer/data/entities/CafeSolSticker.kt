package eu.garlatra.customer.data.entities

import app.stickers.StickerType

/**
 * A Cafe Sol stamp sticker read from an NFC tag. The tag holds "branch:sticker"; cardId keeps the
 * whole text and branchId the part before the colon, the id the stamp calls send. Stored as JSON
 * in the preferences until synced.
 */
data class CafeSolSticker(
    val type: StickerType = StickerType.Standard,
    val cardId: String = "",
    val branchId: String = cardId.substringBefore(':'),
) {
    /** The sticker in the tag text data, or null when it does not hold both parts. */
    fun getFromData(data: String): CafeSolSticker? {
        val branch = data.substringBefore(':', "")
        val sticker = data.substringAfter(':', "")
        if (branch.isBlank() || sticker.isBlank()) return null
        return CafeSolSticker(type, data.trim(), branch.trim())
    }
}
