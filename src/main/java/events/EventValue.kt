package events

/**
 * What an analytics event carries besides its parameters, which picks the Facebook logger call:
 * NONE (a plain event), a sum (SumValue) or a purchase (analytics.PurchaseEvent).
 */
abstract class EventValue(val kind: Int) {
    object NONE : EventValue(2)
}
