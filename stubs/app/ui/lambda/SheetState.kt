// Stands in for Material 3's ModalBottomSheet state as the merged app.lambdas.DispatchLambda
// (kinds 2 and 3: the sheet's hide and expand accessibility actions) reads it: its values, the
// swipe state's confirmValueChange (internal in the served SheetState, so kept here) and the
// hide/expand coroutines and the dismiss handler, which hand on to the served SheetState.
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.lambda

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

enum class SheetValue { Hidden, Expanded, PartiallyExpanded }

class SheetState(
    @JvmField val state: androidx.compose.material3.SheetState,
    confirmValueChange: (SheetValue) -> Boolean,
) {
    class SwipeState(@JvmField val confirmValueChange: (SheetValue) -> Boolean)

    @JvmField val swipeState = SwipeState(confirmValueChange)

    suspend fun hide() = state.hide()

    suspend fun expand() = state.expand()

    val isVisible: Boolean get() = state.isVisible
}

/** sheetState.hide() launched from the sheet's scope. */
class HideSheetAction(private val sheet: SheetState, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheet.hide()
}

/** sheetState.expand() launched from the sheet's scope. */
class ExpandSheetAction(private val sheet: SheetState, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sheet.expand()
}

/** On completion of the hide: onDismiss runs once the sheet is no longer visible. */
class SheetDismissHandler(private val sheet: SheetState, private val onDismiss: () -> Any?, private val kind: Int) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheet.isVisible) onDismiss()
    }
}
