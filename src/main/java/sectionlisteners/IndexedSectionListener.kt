package sectionlisteners

import adapters.OrderInformationAdapter
import adapters.ProductCountListener
import eu.garlatra.customer.domain.models.OrderSummarySection
import sectionactions.SectionItemActionListener

/**
 * Quantity changes of the order summary's extra items ([kind] 4); the same rules as the original
 * items' rows, on the section's extra list.
 */
class IndexedSectionListener(
    val kind: Int,
    val adapter: OrderInformationAdapter,
    val section: OrderSummarySection
) : ProductCountListener by SectionItemActionListener(adapter, section, true)
