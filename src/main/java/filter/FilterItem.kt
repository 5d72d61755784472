package filter

import java.io.Serializable

/**
 * One choice of the club history filter: the record type it selects (e.g. earned or redeemed
 * vouchers), its label and whether it is ticked. The filter screen hands the ticked ones back
 * under "tag_filter_items".
 */
data class FilterItem(
    val name: String?,
    val recordType: String?,
    var isChecked: Boolean = false
) : Serializable
