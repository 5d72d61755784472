/*
 * Runs one of many zero-argument callbacks chosen by kind, each reading two captured values by
 * casting them to what its branch needs. Seven branches resolve a ViewModel factory: kinds 0, 1,
 * 2, 5, 7 and 10, plus any kind not listed. They force the Lazy in second, use its owner's default
 * factory when it has one, and otherwise fall back to the fragment in first. The other branches
 * build list and grid item providers, place a measured node, sync input state, apply pending text
 * transforms, detach an Android view, and report scroll changes. Two branches return a non-Unit
 * result, a Boolean or a key-event outcome, for their callers.
 */
package app.membership2

import android.view.KeyEvent

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.w_2

import conversions.ViewFinder

import factories.BundleFactory

import geometry.Modifier

import griditems.AlcoholService
import griditems.ComposeBlock
import griditems.GridState

import input.ClientArgs
import input.DesertChest
import input.InputOptions

import kotlin.Lazy
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

import layout.PlacingScope

import listitems.AppMeasurementFlags
import listitems.ItemContent
import listitems.ItemProvider

import orders.MyOrdersFragment

import node.AndroidOwner
import node.DialogListener
import node.FeatureFlag
import node.FragmentActivityRef
import app.core.LayoutPassState
import app.core.MeasureState
import node.NodeObserver

import observers.Watcher

import app.orderdetail.OrderConfirmationFragment

import platform.AndroidComposeView
import platform.ComposeMeasureOwner
import platform.ComposeView2
import platform.NodeEntry
import platform.RecommendationToggleListener
import platform.ScrollTracker

import app.callbacks.ConfigSettings

import app.base2.RecommendationFragment

import referral.ReferFriendFragment

import richtext.AddOrderService
import richtext.RichText
import richtext.RichTextBuilder

import runtime.StateDelegate

import app.login.SignInBottomSheet

import app.frameclock.DerivedState
import app.frameclock.ValueState

import app.store.ui.StoreDataFragment

import textinput.InputSession
import textinput.TextTransformScope
import textinput.ViewInfo

import unit.PackedPosition

import viewinterop.AddressApi

/** Parameterless function over two captured values whose behaviour is chosen by [kind]. */
class ViewModelFactoryLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Reading value forces the Lazy. The fragment's own factory is used when the owner is null
        // or does not implement HasDefaultViewModelProviderFactory.
        0 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as MembershipFragment).defaultViewModelProviderFactory
        1 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as MyOrdersFragment).defaultViewModelProviderFactory
        2 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as OrderConfirmationFragment).defaultViewModelProviderFactory
        3 -> {
            // The current range from the service data and the current content build the
            // ConfigSettings, and the provider receives that same content.
            val content = (first as ValueState).value as ItemContent?
            val service = second as AppMeasurementFlags
            val adapter = ConfigSettings(service.data.range.value as IntRange?, content)
            ItemProvider(service, content, adapter)
        }
        4 -> {
            val content = (first as ValueState).value as ComposeBlock?
            val service = second as GridState
            // The grid version reads its range through the scroll position's StateDelegate instead
            // of through service data.
            val adapter = ConfigSettings((service.scrollPosition.range as StateDelegate).value as IntRange?, content)
            AlcoholService(service, content, adapter)
        }
        5 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as RecommendationFragment).defaultViewModelProviderFactory
        // Returns first when it is non-null. Otherwise it returns a value from
        // BundleFactory.create built from 0L and the measured size, but only if the owner's tail
        // is attached, and null if not.
        6 -> (first as Modifier?) ?: run {
            val owner = second as AndroidOwner
            if (owner.tail().isAttached) BundleFactory.create(
                0L,
                ViewFinder.toSize(owner.measuredSize)
            ) else null
        }
        7 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as ReferFriendFragment).defaultViewModelProviderFactory
        8 -> {
            val state = (first as MeasureState)
            // The placement scope comes from the outer node's parent. Without a parent, it comes
            // from the owner, which must be an AndroidComposeView or the cast fails.
            val placementScope = state.outerNode().parent?.placementScope
                ?: (FeatureFlag.requireOwner(state.layoutNode) as AndroidComposeView).placementScope

            val refactored = second as FragmentActivityRef
            val animationSpec = refactored.layerBlock
            val animationState = refactored.layer
            // All three paths place at position plus apparentOffset with zIndex. A non-null layer
            // always uses placeWithLayer, even if layerBlock is also set, and otherwise placeAt
            // receives layerBlock, which is null in the middle path.
            if (animationState != null) {
                val nodeCoordinator = state.outerNode()
                val coordinator = refactored.position
                val position = refactored.zIndex
                PlacingScope.attach(nodeCoordinator, placementScope)
                nodeCoordinator.placeWithLayer(PackedPosition.add(coordinator, nodeCoordinator.apparentOffset), position, animationState)
            } else if (animationSpec == null) {
                val nodeCoordinator = state.outerNode()
                val coordinator = refactored.position
                val position = refactored.zIndex
                PlacingScope.attach(nodeCoordinator, placementScope)
                nodeCoordinator.placeAt(PackedPosition.add(coordinator, nodeCoordinator.apparentOffset), position, null)
            } else {
                val nodeCoordinator = state.outerNode()
                val coordinator = refactored.position
                val position = refactored.zIndex
                PlacingScope.attach(nodeCoordinator, placementScope)
                nodeCoordinator.placeAt(PackedPosition.add(coordinator, nodeCoordinator.apparentOffset), position, animationSpec)
            }
            Unit
        }
        // If placementCallback returns null, nothing is called. Otherwise it receives a
        // DialogListener wrapping second, which may be null.
        9 -> {
            (first as NodeObserver).node.placementCallback()?.invoke(DialogListener(second as LayoutPassState?))
            Unit
        }
        10 -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as StoreDataFragment).defaultViewModelProviderFactory
        11 -> {
            val outState = first as ClientArgs
            val inState = second as DerivedState
            val selection = (inState.value as ClientArgs).selection
            // Selections are compared through AddOrderService.equal and compositions with !=, so
            // equal selections with different compositions still trigger an update.
            if (AddOrderService.equal(outState.selection, selection)) {
                // Same selection: only update when the composition has changed.
                val composition = (inState.value as ClientArgs).composition
                if (outState.composition != composition) {
                    inState.value = outState
                }
            } else {
                // Different selection: always update the value.
                inState.value = outState
            }
            Unit
        }
        12 -> {
            val info = first as ViewInfo?
            val text: RichText? = if (info != null) {
                val transforms = info.transforms
                // With no pending transforms, the cached text is reused unchanged.
                val applied = if (transforms.isEmpty()) {
                    info.cached
                } else {
                    // Apply the pending transforms to a copy of the source and cache the result.
                    val appliedConfiguration = RichTextBuilder()
                    appliedConfiguration.append(info.source)
                    val properties = TextTransformScope(appliedConfiguration)
                    val size1: Int = transforms.size
                    // Transforms run in list order on one shared builder, so each one sees the
                    // edits made by those before it.
                    for (i in 0 until size1) {
                        (transforms[i] as Function1<TextTransformScope, *>).invoke(
                            properties
                        )
                    }
                    appliedConfiguration.build()
                }
                // The cache is overwritten on every call in which info is non-null.
                info.cached = applied
                applied
            } else {
                null
            }
            // Falls back to second when info is null, or when the result is null.
            text ?: second as RichText?
        }
        13 -> {
            // Wraps the options' action in a DesertChest, hands it to onAction, and always reports
            // true.
            val dateExpired = first as InputSession
            val e = (second as InputOptions).action
            val desertChest = DesertChest(e)
            dateExpired.onAction.invoke(desertChest)
            true
        }
        14 -> AndroidComposeView.sendKeyEvent(first as AndroidComposeView?, second as KeyEvent?)
        15 -> {
            // Removes the view from the handler without requesting layout, then drops both map
            // entries. The layout node removed under the view is the key used to clear the reverse
            // map, so the two removals must happen in this order.
            val root = first as AndroidComposeView
            val group = root.`getAndroidViewsHandler$ui_release`()
            val view = second as AddressApi
            group.removeViewInLayout(view)
            val layoutNodeToHolder = root.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
            val layoutNode = root.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(view)
            layoutNodeToHolder.remove(layoutNode)
            // Sets the view back to View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
            view.importantForAccessibility = 0
            Unit
        }
        16 -> {
            val deltaCoordinator = first as ScrollTracker
            val dx = deltaCoordinator.horizontal
            val dy = deltaCoordinator.vertical
            val lastX = deltaCoordinator.lastHorizontal
            val lastY = deltaCoordinator.lastVertical
            // Each delta is the axis function's current value minus the last recorded value, or 0
            // when either is missing. For example, current 120 and last 100 give a delta of 20.
            val scrollDeltaX = if (dx != null && lastX != null) ((dx.value as Function0<*>).invoke() as Number).toFloat() - lastX else 0.0f
            val scrollDeltaY = if (dy != null && lastY != null) ((dy.value as Function0<*>).invoke() as Number).toFloat() - lastY else 0.0f
            // Only a non-zero delta on either axis refreshes the focused node's screen bounds,
            // invalidates the view, and records the scroll ranges.
            if (scrollDeltaX != 0.0f || scrollDeltaY != 0.0f) {
                val id = deltaCoordinator.id
                val root = second as ComposeMeasureOwner
                val semanticsId = root.toSemanticsId(id)
                val uiNode = root.currentNodes().get(root.focusedId) as NodeEntry?
                if (uiNode != null) {
                    try {
                        val provider = root.focusedInfo
                        if (provider != null) {
                            val rect = root.boundsOf(uiNode)
                            provider.info.setBoundsInScreen(rect)
                        }
                    } catch (e: IllegalStateException) {
                    }
                }
                root.view.invalidate()
                val node = root.currentNodes().get(semanticsId) as NodeEntry?
                val current = node?.node?.layoutNode
                // Ranges are stored and notifyScrolled is called only when the scrolled id maps to
                // an entry that has a layout node.
                if (current != null) {
                    if (dx != null) {
                        root.horizontalRanges.put(semanticsId, dx)
                    }
                    if (dy != null) {
                        root.verticalRanges.put(semanticsId, dy)
                    }
                    root.notifyScrolled(current)
                }
            }
            // The last values are updated on every call, even when the delta is zero, so the next
            // delta is measured from the current value.
            if (dx != null) {
                deltaCoordinator.lastHorizontal = (dx.value as Function0<*>).invoke() as Float?
            }
            if (dy != null) {
                deltaCoordinator.lastVertical = (dy.value as Function0<*>).invoke() as Float?
            }
            Unit
        }
        // Detaches the listener from the view; a null listener is passed through as is.
        17 -> {
            (first as ComposeView2).removeOnAttachStateChangeListener((second as RecommendationToggleListener?))
            Unit
        }
        18 -> {
            val watcher = second as Watcher?
            (first as w_2).c(watcher)
            Unit
        }
        else -> ((second as Lazy<*>).value as ViewModelStoreOwner? as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as SignInBottomSheet).defaultViewModelProviderFactory
    }
}
