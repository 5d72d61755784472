package app.checkout

/** The checkout's result handlers post to the view model's live event picked by index, as StateUpdateFunction does. */
typealias CheckoutResultHandler = StateUpdateFunction
