package giftcard.listeners

import app.callback.MultiRouteHandler

/**
 * The promotion-code row's click target: the checkout builds it as MultiRouteHandler(fragment, 26),
 * and the row's click listeners read the checkout fragment from its target.
 */
typealias OnGiftCardPromotionClickListener = MultiRouteHandler
