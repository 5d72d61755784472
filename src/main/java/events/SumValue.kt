package events

/**
 * An event that carries an amount to sum (add to cart, content view).
 */
class SumValue(val amount: Double) : EventValue(1)
