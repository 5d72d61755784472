package app.forms

/**
 * A price string as the product rows show it: the currency symbol the product carries, then the
 * price with two decimals ("€" and "3.5" give "€3.50").
 */
fun String.formatPriceString(currency: String?): String = DateUtils2.formatPriceStringWithPattern(this, currency)
