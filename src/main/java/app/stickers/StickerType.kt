package app.stickers

/**
 * Kind of Cafe Sol sticker that was scanned.
 */
enum class StickerType {
    Standard,
}
