/*
 * Runs one of several unrelated actions, chosen by the `kind` integer, each time this object is
 * invoked as a zero-argument function. The three untyped fields `target`, `extra` and `value` are
 * cast to different types in each branch, so each kind only works if the matching types were
 * passed in. The typed secondary constructors fix the kind for the executor callback, sheet hiding
 * and bring-into-view cases. The general constructor accepts any kind and takes its arguments in a
 * different order from the primary one. Some branches return `Unit` for side effects and others
 * return a built object.
 */
package app.lambdas

import android.content.Context
import android.text.style.URLSpan
import android.util.Log
import placement.ConfigSettings
import app.coroutines2.CoroutineScopeWrapper
import app.core.AndroidOwner
import app.core.DepthNode
import app.core.LayoutNodeWrapper
import app.core.MeasureState
import app.core.ViewRoot
import app.frameclock.DerivedState
import app.frameclock.ValueState
import app.scroll.animation.BringRequesterNode
import app.scroll.animation.LayoutOffset
import app.scroll.animation.RequesterEntry
import app.scroll.animation.ScrollOffsetHolder
import app.ui.helpers.ViewUtils
import app.ui.lambda.ExpandSheetAction
import app.ui.lambda.HideSheetAction
import app.ui.lambda.SheetDismissHandler
import app.ui.lambda.SheetState
import app.ui.lambda.SheetValue
import blocks.ComposeBlock
import bringintoview.BringIntoViewParent
import app.coroutines.CoroutineLauncher
import credentials.JobCallback
import drawing.DrawScope
import geometry.Modifier
import graphics.GraphicsLayerImpl
import io.intercom.android.sdk.survey.block.a
import links.Annotation2
import links.AnnotationHolder
import links.TextAnnotation
import links.UrlAnnotation
import listeners.ViewListener
import placement.AnimatedNode
import placement.PlacementResult
import placement.PlacementSpec
import placement.PlacementValue
import platform.AccessibilityDelegate
import platform.AccessibilityNode
import platform.AttachListener
import platform.ComposeView2
import state.StateDelegate
import units.IntOffsetUtils
import vectors.MutableVectorList
import views.ViewInfo
import java.util.NoSuchElementException
import java.util.concurrent.Executor
import kotlin.ranges.IntRange

// Several unrelated lambda bodies share this class; `kind` selects which one runs.
class DispatchLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
    private val value: Any?,
) : Function0<Any?> {

    /**
     * The result is whatever the selected branch yields: `Unit` for side effects, `true` for kind
     * 3, a new object for kinds 5 and 6, and a rectangle or null for kind 7. If a field does not
     * match its kind's cast, a ClassCastException is thrown.
     */
    override fun invoke(): Any? = when (kind) {
        // Kind 0 logs the failure, then passes the exception to the callback by way of the
        // executor, so the callback runs wherever that executor schedules it.
        0 -> {
            val cause = value as Exception
            Log.w("PlayServicesImpl", "During clear credential sign out failed with $cause")
            (target as Executor).execute(
                CallbackRunnable(0, extra as JobCallback, cause))
        }
        // Kind 1 follows the same path as kind 0 without logging. It passes `value` through as the
        // result and uses 1 instead of 0 as the first CallbackRunnable argument.
        1 -> (target as Executor).execute(
            CallbackRunnable(1, extra as JobCallback, value))
        // Kind 2 hides the sheet only if its confirmValueChange accepts Hidden. If that check
        // refuses, nothing is launched and `extra` is never handed on.
        2 -> {
            val sheetValue = value as SheetState
            if ((sheetValue.swipeState.confirmValueChange as Function1<SheetValue?, Boolean>).invoke(SheetValue.Hidden)) {
                // The SheetDismissHandler is attached as the completion handler of the launched
                // hide job, so the dismiss function in `extra` reaches it only when that job
                // completes.
                CoroutineLauncher.launch(
                    target as CoroutineScopeWrapper, null, null,
                    HideSheetAction(sheetValue, null), 3
                ).invokeOnCompletion(
                    SheetDismissHandler(sheetValue, extra as Function0<Unit?>, 0))
            }
            Unit
        }
        // Kind 3 checks Expanded against the `value` sheet but expands the sheet in `extra`. It
        // returns `true` even when the check refuses and nothing is launched.
        3 -> {
            val sheetValue = value as SheetState
            if ((sheetValue.swipeState.confirmValueChange as Function1<SheetValue?, Boolean>).invoke(SheetValue.Expanded)) {
                CoroutineLauncher.launch(
                    target as CoroutineScopeWrapper, null, null,
                    ExpandSheetAction(extra as SheetState, null), 3
                )
            }
            true
        }
        // Kind 4 resumes bring-into-view requests whose bounds already fit, clears the reveal flag
        // when possible, and then republishes the scroll offset.
        4 -> {
            val requesterNode = value as BringRequesterNode
            val requesters = requesterNode.requesters
            // Resume pending requests from the end while their bounds are already visible.
            while (requesters.requests.isNotEmpty()) {
                val list = requesters.requests
                if (list.isEmpty()) {
                    throw NoSuchElementException("MutableVector is empty.")
                }
                // This reads the newest entry. A null result from its bounds function counts as
                // visible, so that request is resumed rather than stopping the loop.
                val rect = ((list.content[list.size - 1] as RequesterEntry).bounds.invoke()) as Modifier?
                if (rect != null && !requesterNode.isVisible(rect, requesterNode.viewportSize))
                    // The first entry that is not visible stops the loop and keeps every older
                    // entry pending. For example, with entries A, B and C where C is visible and B
                    // is not, only C is resumed.
                    break
                // The entry is taken out of the list before its continuation is resumed.
                val entry = list.removeAt(list.size - 1)
                (entry as RequesterEntry).continuation.resumeWith(Result.success(Unit))
            }
            // The flag is cleared only when the current bounds exist and fit in the viewport. Null
            // bounds leave it set.
            if (requesterNode.revealPending) {
                val bounds = requesterNode.currentBounds()
                if (bounds != null && requesterNode.isVisible(bounds, requesterNode.viewportSize)) {
                    requesterNode.revealPending = false
                }
            }
            // The offset is recomputed and written to the holder on every run, even when no
            // request was resumed.
            val offset = BringRequesterNode.computeScrollOffset(requesterNode, extra as LayoutOffset)
            (target as ScrollOffsetHolder).offset = offset
            Unit
        }
        // Kind 5 reads the derived placement value and the node's current IntRange, combines them
        // into ConfigSettings, and returns a new PlacementResult on each call.
        5 -> {
            val state = value as DerivedState<*>
            val placementValue = state.value as PlacementValue
            val animatedNode = target as AnimatedNode
            val range = (animatedNode.rangeHolder.rangeState as StateDelegate<*>).value as IntRange
            val settings = ConfigSettings(range, placementValue)
            PlacementResult(animatedNode, placementValue, extra as PlacementSpec, settings)
        }
        // Kind 6 reads both state values and calls the size function again on every invoke, so
        // each ComposeBlock reflects the state at that moment.
        6 -> (value as ValueState<*>).value.let { content ->
            val onResult = (target as ValueState<*>).value as Function1<Int, Int>
            content as Function4<Any?, Any?, Any?, Any?, Any?>
            val size = (extra as Function0<Int>).invoke()
            ComposeBlock(content, onResult, size)
        }
        // Kind 7 resolves the requested rectangle. If it resolves to null, the branch returns null
        // and does nothing else.
        7 -> {
            val owner = target as AndroidOwner
            val rectProvider = extra as Function0<Modifier?>
            val parent = value as BringIntoViewParent
            val rect = BringIntoViewParent.resolveBounds(parent, owner, rectProvider)
            rect?.let { bounds ->
                val scrollNode = parent.scrollNode
                scrollNode.let { node ->
                    if (!IntOffsetUtils.isEqual(node.viewportSize, 0L)) {
                        val relocation = node.relocationOffset(
                            bounds,
                            node.viewportSize
                        )
                        // The translated rectangle becomes the branch's return value.
                        bounds.translate(0x8000000080000000UL.toLong() xor relocation)
                    } else {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                }
            }
        }
        // Kind 8 runs one child placement pass: it marks the children, places them, detects which
        // ones were left unplaced, and records alignment use.
        8 -> {
            val wrapper = value as LayoutNodeWrapper
            val measureState = wrapper.measureState
            // Each child's placeOrder is saved into previousPlaceOrder and then set to
            // Int.MAX_VALUE. Any child that still holds MAX_VALUE after placeChildren was not
            // placed in this pass.
            measureState.placeCounter = 0
            var index: Int
            val children = measureState.node.childVector()
            val childCount = children.size
            if (childCount > 0) {
                val array = children.content
                index = 0
                do {
                    val child = (array[index] as DepthNode).delegate.wrapper!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    val placeState = child.placeState
                    // Only children whose placeState is 2 are moved to 3 before placement. Other
                    // states are left unchanged.
                    if (placeState == 2) {
                        child.placeState = 3
                    }
                    ++index
                } while (index < childCount)
            }
            val measureState2 = wrapper.measureState
            val children2 = measureState2.node.childVector()
            val childCount2 = children2.size
            if (childCount2 > 0) {
                val array = children2.content
                index = 0
                do {
                    val child = (array[index] as DepthNode).delegate.wrapper!!
                    // The used flags are cleared so that only alignment reads made during the
                    // coming placement set them.
                    child.alignmentState.used = false
                    ++index
                } while (index < childCount2)
            }
            val inner = wrapper.innerNode()
            val lookahead = inner.lookahead
            val otherState = extra as MeasureState
            // While the inner node has a lookahead, its placingForAlignment is copied to the
            // lookahead of each child of `extra`'s node. After placement it is set back to false,
            // not to its earlier value.
            if (lookahead != null) {
                val placing = lookahead.placingForAlignment
                val list = otherState.node.childList() as MutableVectorList
                val count = list.vector.size
                index = 0
                while (index < count) {
                    val node = list.get(index) as DepthNode
                    val found = node.nodes.outer.findLookahead()
                    if (found != null) {
                        found.placingForAlignment = placing
                    }
                    ++index
                }
            }
            val root = target as ViewRoot
            // Placement must run after the marking above and before the unplaced check below,
            // which depends on the MAX_VALUE sentinel.
            root.measureResult().placeChildren()
            val inner2 = wrapper.innerNode()
            val lookahead2 = inner2.lookahead
            if (lookahead2 != null) {
                val list = otherState.node.childList() as MutableVectorList
                val count = list.vector.size
                index = 0
                while (index < count) {
                    val node = list.get(index) as DepthNode
                    val found = node.nodes.outer.findLookahead()
                    if (found != null) {
                        found.placingForAlignment = false
                    }
                    ++index
                }
            }
            val layoutNode = measureState2.node
            val children3 = layoutNode.childVector()
            val childCount3 = children3.size
            if (childCount3 > 0) {
                val array = children3.content
                index = 0
                do {
                    val child = (array[index] as DepthNode).delegate.wrapper!!
                    val previous = child.previousPlaceOrder
                    val current = child.placeOrder
                    // onUnplaced fires only when the order changed to MAX_VALUE. For example,
                    // previous 3 and current MAX_VALUE calls it, but previous MAX_VALUE and
                    // current MAX_VALUE does not, so a child skipped in consecutive passes gets
                    // one call.
                    if (previous != current && current == Int.MAX_VALUE) {
                        child.onUnplaced()
                    }
                    ++index
                } while (index < childCount3)
            }
            val children4 = layoutNode.childVector()
            val childCount4 = children4.size
            if (childCount4 > 0) {
                val array = children4.content
                index = 0
                do {
                    val child = (array[index] as DepthNode).delegate.wrapper!!
                    val alignment = child.alignmentState
                    // Copying `used` into previouslyUsed keeps this pass's value after `used` is
                    // cleared at the start of the next run of this branch.
                    alignment.previouslyUsed = alignment.used
                    ++index
                } while (index < childCount4)
            }
            Unit
        }
        // Kind 9 delegates drawing to the owner, passing the target draw scope and the graphics
        // layer from `extra`.
        9 -> {
            val flagHolder = AndroidOwner.flagHolder
            val owner = value as AndroidOwner
            owner.draw(target as DrawScope, extra as GraphicsLayerImpl)
            Unit
        }
        // Kind 10 opens a link, choosing the path by the annotation's runtime type. Annotations of
        // any other type do nothing.
        10 -> {
            val holder = target as AnnotationHolder
            val annotation = holder.annotation
            annotation as Annotation2
            val delegate = extra as AccessibilityDelegate
            val viewInfo = value as ViewInfo
            // A TextAnnotation URL is opened through the delegate's openUri. An
            // IllegalArgumentException is swallowed, so a URL that cannot be opened does nothing,
            // but other exceptions propagate.
            if (annotation is TextAnnotation) {
                try {
                    val url = annotation.url
                    val node = delegate as AccessibilityNode
                    node.openUri(url)
                } catch (e: IllegalArgumentException) {
                    // URIs that cannot be opened are ignored.
                }
            }
            else if (annotation is UrlAnnotation) {
                // A UrlAnnotation without linkInfo is ignored. Otherwise its span and context are
                // passed along with the annotation.
                val linkInfo = annotation.linkInfo
                if (linkInfo != null) {
                    val span = linkInfo.span as URLSpan
                    val context = linkInfo.context as Context
                    a(
                        span, context,
                        annotation
                    )
                }
            }
            Unit
        }
        else -> {
            // Every kind outside 0 to 10 lands here. It removes the view's attach-state listener
            // and drops the attach listener from the view's pooling holder.
            val view = value as ComposeView2
            view.removeOnAttachStateChangeListener(target as ViewListener)
            val listener = extra as AttachListener
            val holder = ViewUtils.getPoolingHolder(view)
            holder.listeners.remove(listener)
            Unit
        }
    }

    /**
     * This builds kind 2: the scope becomes `target`, onDismiss becomes `extra`, and the sheet
     * state becomes `value`.
     */
    constructor(sheetState: SheetState, scope: CoroutineScopeWrapper, onDismiss: () -> Any?) :
        this(2, scope, onDismiss, sheetState)

    /**
     * Arguments arrive as value, target, extra, kind and are reordered into the primary
     * constructor's kind-first order.
     */
    constructor(value: Any?, target: Any?, extra: Any?, kind: Int) : this(kind, target, extra, value)

    /**
     * This builds kind 1: the executor becomes `target`, the callback `extra`, and the result
     * `value`.
     */
    constructor(executor: Executor, callback: JobCallback, result: Any?) :
        this(1, executor, callback, result)

    /**
     * This builds kind 7: the owner becomes `target`, the rectangle provider `extra`, and the
     * parent `value`.
     */
    constructor(parent: BringIntoViewParent, owner: AndroidOwner, rectProvider: () -> Any?) :
        this(7, owner, rectProvider, parent)
}
