package eu.garlatra.customer.views.activities.orderData

/** One row of the invoice: a product line ([quantity] × [label]) or a total (no quantity). */
class InvoiceListItem(val label: String?, val value: String?, val quantity: Int? = null)
