package app.ui.binding

/** The wallet's gift card page (item custom_dunnes_gift_card_big) as the posted barcode task names it. */
typealias GiftCardViewHolder = databinding.CustomDunnesGiftCardBigBinding
