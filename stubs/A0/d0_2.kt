// Stands in for Compose's TextFieldSelectionManager (androidx.compose.foundation.text.selection) under
// its R8 name A0.d0: a = updateSelection (here the selection becomes the range between the value's
// selection start and the given offset), n = set the handle state; g() = the drag position, d_3 = the
// text field state, p = the dragging handle, j() = the field value, b = the offset mapping.
package A0

import K1.z_2

class d0_2 {
    var handleState: w0.O_2 = w0.O_2.None

    @JvmField
    var dragPosition: c1.b_2? = null

    @JvmField
    var d_3: LegacyTextFieldStateStandIn? = null

    @JvmField
    val p: androidx.compose.runtime.MutableState<Any?> = androidx.compose.runtime.mutableStateOf(null)

    @JvmField
    var value: TextFieldValueStandIn = TextFieldValueStandIn(0L)

    @JvmField
    var b: androidx.compose.ui.text.input.OffsetMapping = androidx.compose.ui.text.input.OffsetMapping.Identity

    fun g(): c1.b_2? = dragPosition

    fun j(): TextFieldValueStandIn = value

    fun n(state: w0.O_2) {
        handleState = state
    }

    companion object {
        @JvmStatic
        fun a(
            manager: d0_2,
            value: z_2,
            position: Long,
            isStartOfSelection: Boolean,
            isStartHandle: Boolean,
            adjustment: s,
            isTouchBasedSelection: Boolean
        ): Long {
            val offset = position.toInt()
            val start = if (isStartOfSelection) offset else (value.selection shr 32).toInt()
            return (start.toLong() shl 32) or (offset.toLong() and 0xFFFFFFFFL)
        }
    }
}
