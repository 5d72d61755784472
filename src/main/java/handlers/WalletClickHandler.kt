package handlers

/**
 * Gives the wallet list's row listeners (WalletClickListener, GiftCardClickListener) their screen:
 * [target] is the WalletFragment; [kind] 7 is the wallet tab.
 */
class WalletClickHandler(@JvmField val target: Any, @JvmField val kind: Int)
