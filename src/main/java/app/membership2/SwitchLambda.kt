/*
 * Packs many unrelated zero-argument callbacks into one class. Each instance holds one captured
 * target and an integer kind, and invoke casts the target to the type that kind expects before
 * running that branch. Several kinds just return their target cast to a fragment type. Paired
 * kinds call another SwitchLambda held as their target and cast its result to ViewModelStoreOwner,
 * so owner lookups chain through a nested instance. Other kinds do layout, placement and
 * invalidation work on nodes, rebuild a descriptor renderer from copied options, or pack a
 * position pair, and any kind not listed falls into the final branch, which expects a
 * PositionPair.
 */
package app.membership2

import actions.ActionHolder
import actions.DefaultAction

import androidx.lifecycle.ViewModelStoreOwner

import invalidation.InvalidationManager
import invalidation.LocalKey

import java.lang.reflect.Modifier
import java.util.HashSet

import kotlin.Unit
import kotlin.collections.w_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.properties.ObservableProperty
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.text.r

import layout.LayoutStateHolder
import layout.SlotEntry

import modifier.ModifierNode

import orders.MyOrdersFragment

import node.AndroidOwner
import app.core.DepthNode
import node.FragmentActivityRef
import node.Invalidations
import app.core.MeasureState
import node.ObservingNode

import app.orderdetail.OrderConfirmationFragment

import packing.LongPacking

import provider.ValueProvider

import app.base2.RecommendationFragment

import referral.ReferFriendFragment

import rendering.OptionsChange

import richtext.RichText

import runtime.RestoredState

import saveable.StateSaver

import app.scroll.animation.ScrollAxis

import app.store.ui.StoreDataFragment

import textinput.ClearTokenContinuation
import textinput.InputSession

import toggle.ToggleNode

import unit.PackedPosition
import unit.PositionPair

import vector.VectorList

/** Parameterless function whose behaviour is chosen by [kind]. */
class SwitchLambda(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each branch returns either a value or Unit. If a branch uses a non-null cast and the
     * target's type does not match, it throws ClassCastException. Branches that cast to a nullable
     * type pass a null target straight through.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0, 2, 6, 10, 13 and 23 return the target itself as a fragment. The kind just after
        // each of them (1, 3, 7, 11, 14 and 24) expects a nested SwitchLambda and casts what that
        // returns to ViewModelStoreOwner.
        0 -> target as MembershipFragment?
        1 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        2 -> target as MyOrdersFragment?
        3 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        4 -> {
            // Invalidation runs only when the value read from the target is non-null, and the
            // branch yields Unit either way.
            val invalidate = (target as androidx.compose.foundation.lazy.layout.a_2).j
            if (invalidate != null) {
                Invalidations.invalidate(invalidate)
            }
            Unit
        }
        5 -> {
            // The result of w_2.d() and the optional saver, which may be null, are combined into a
            // new RestoredState.
            val emptyValues = w_2.d()
            val saver = target as StateSaver?
            RestoredState(saver, emptyValues)
        }
        6 -> target as OrderConfirmationFragment?
        7 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        8 -> {
            // Builds a new renderer from a fresh options object filled from this renderer's
            // options, then adjusted by OptionsChange.instance and the a flag.
            val property = OptionsChange.instance
            val renderer = target as DescriptorRendererImpl
            val options = renderer.e
            val builder = DescriptorRendererOptionsImpl()
            val optionsType = DescriptorRendererOptionsImpl::class.java
            // Copy the current value of every delegated option into the new options object.
            optionsType.declaredFields.forEach { field ->
                if (!Modifier.isStatic(field.modifiers)) {
                    // The fields are private, so isAccessible must be set before get and set can
                    // read from the source options or write to the builder.
                    field.isAccessible = true

                    // Only fields whose value in the source options is an ObservableProperty are
                    // copied, and every other field keeps the builder's default.
                    val delegate = field.get(options) as? ObservableProperty<*>
                    delegate?.let {
                        val name = field.name
                        r.q(name, "is", false)
                        val ownerClass = DescriptorRendererOptionsImpl::class
                        val fieldName = field.name
                        // The getter name is "get" plus the field name with its first letter
                        // upper-cased, so a field named verbose gives getVerbose. An empty name
                        // leaves just "get".
                        val getterName = StringBuilder("get")
                        var suffix = field.name
                        if (suffix.length > 0) {
                            suffix = Character.toUpperCase(suffix[0]) + suffix.substring(1)
                        }
                        val signature = getterName.append(suffix).toString()
                        // The delegate's current value is read through the property reference,
                        // passed through builder.q, and that result is stored into the same field
                        // on the builder.
                        field.set(
                            builder,
                            builder.q(delegate.getValue(options, PropertyReference1Impl(ownerClass, fieldName, signature)))
                        )
                    }
                }
            }
            // OptionsChange.instance runs only after every field has been copied, so anything it
            // sets overrides the copied values.
            property(builder)

            builder.a = true
            DescriptorRendererImpl(builder)
        }
        9 -> (target as ValueProvider).compute()
        10 -> target as RecommendationFragment?
        11 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        12 -> {
            // Compares the child count recorded in the state with the root's current number of
            // children. If they are equal, nothing happens.
            val state = (target as LayoutStateHolder).state()
            val root = state.root
            val count = (root.childList() as VectorList).vector.size

            if (state.childCount != count) {

                // On a mismatch, every slot is flagged to force recomposition. A remeasure of the
                // root is requested only if no layout is already pending.
                state.slots.forEach {
                    (it.value as SlotEntry).forceRecompose = true
                }
                if (!root.measureState.layoutPending) {
                    DepthNode.requestRemeasure(root, false, 7)
                }
            }
            Unit
        }
        13 -> target as ReferFriendFragment?
        14 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        15 -> (target as TypeProjection).getType()
        16 -> {
            val node = target as ToggleNode
            // Passes the inverse of checked, so checked true sends false. This branch does not
            // write checked itself.
            node.onToggle.invoke(!node.checked)
            Unit
        }
        17 -> {
            val callbackNodeMap = target as InvalidationManager
            // Clears scheduled before the queued entries are processed.
            callbackNodeMap.scheduled = false
            // Because this is a HashSet, a node collected from several entries is held once, so
            // its onInvalidate runs once.
            val activeNodes = HashSet<ObservingNode>()
            val nodes = callbackNodeMap.layoutNodes
            val nodeCount = nodes.size
            val nodeKeys = callbackNodeMap.layoutKeys
            // The count check is needed because the do-while body would otherwise run once on an
            // empty list. Nodes and keys are parallel lists, so the key at each index belongs to
            // the node at that index.
            if (nodeCount > 0) {
                val content = nodes.content
                var index = 0
                do {
                    val layoutNode = content[index] as DepthNode
                    val callbackNode = nodeKeys.content[index] as LocalKey?
                    val head: ModifierNode = layoutNode.nodeChain.head
                    if (head.isAttached) {
                        InvalidationManager.collect(head, callbackNode, activeNodes)
                    }
                } while (++index < nodeCount)
            }
            // Both lists are cleared after the walk, including any entries skipped for being
            // detached.
            nodes.clear()
            nodeKeys.clear()

            val modifierNodes = callbackNodeMap.modifierNodes
            val modifierCount = modifierNodes.size
            val modifierKeys = callbackNodeMap.modifierKeys
            if (modifierCount > 0) {
                val content = modifierNodes.content
                var index = 0
                do {
                    val modifierNode: ModifierNode = content[index] as ObservingNode
                    val callbackNode = modifierKeys.content[index] as LocalKey?
                    if (modifierNode.isAttached) {
                        InvalidationManager.collect(modifierNode, callbackNode, activeNodes)
                    }
                } while (++index < modifierCount)
            }
            modifierNodes.clear()

            modifierKeys.clear()
            // onInvalidate runs only after both queues have been emptied.
            activeNodes.forEach {
                it.onInvalidate()
            }
            Unit
        }
        18 -> {
            target as IntegerLiteralTypeConstructor
            throw NullPointerException()
        }
        19 -> {
            // Marks the children dirty on the measure pass, and also on the lookahead pass when
            // one exists.
            val measureState = (target as DepthNode).measureState
            measureState.measurePass.childrenDirty = true
            val lookahead = measureState.lookaheadPass
            if (lookahead != null) {
                lookahead.childrenDirty = true
            }
            Unit
        }
        20 -> {
            val wrapper = target as FragmentActivityRef
            val modifier = wrapper.measureState
            // nextIndex is reset to 0 before the children are placed again.
            modifier.nextIndex = 0

            // Remember each child's place order before the children are placed again.
            val nodes = modifier.layoutNode.sortedChildren()
            val count = nodes.size
            if (count > 0) {
                val content = nodes.content
                var i = 0
                do {
                    // Each child's old placeOrder is saved and then set to Int.MAX_VALUE with
                    // isPlaced false. A child that placeChildren does not place therefore still
                    // holds Int.MAX_VALUE afterwards. A usage of 2 becomes 3, and other values
                    // stay unchanged.
                    val pass = (content[i] as DepthNode).measureState.measurePass
                    pass.previousPlaceOrder = pass.placeOrder
                    pass.placeOrder = Int.MAX_VALUE
                    pass.isPlaced = false
                    if (pass.usage == 2) {
                        pass.usage = 3
                    }
                } while (++i < count)
            }
            val modifier2 = wrapper.measureState
            val nodes2 = modifier2.layoutNode.sortedChildren()
            val count2 = nodes2.size
            // Resets alignments.used on each child before placement. The last loop copies the
            // value left after placement into previouslyUsed.
            if (count2 > 0) {
                val content = nodes2.content
                var i = 0
                do {
                    (content[i] as DepthNode).measureState.measurePass.alignments.used = false
                } while (++i < count2)
            }
            // This places the children, which assigns their new place orders.
            wrapper.innerCoordinator().measureResult().placeChildren()

            val layoutNode = modifier2.layoutNode
            val nodes3 = layoutNode.sortedChildren()
            val count3 = nodes3.size
            if (count3 > 0) {
                val content = nodes3.content
                var i = 0
                do {
                    val child = content[i] as DepthNode
                    // If a child's order differs from its saved one, the parent is told the order
                    // changed and its draw order is invalidated. For example, a child at order 1
                    // before and 0 now triggers both. If the order is still Int.MAX_VALUE, the
                    // child was not placed and is marked unplaced.
                    if (child.measureState.measurePass.previousPlaceOrder != child.placeOrder()) {
                        layoutNode.onChildOrderChanged()
                        layoutNode.invalidateDrawOrder()
                        if (child.placeOrder() == Int.MAX_VALUE) {
                            child.measureState.measurePass.markUnplaced()
                        }
                    }
                } while (++i < count3)
            }
            val nodes4 = layoutNode.sortedChildren()
            val count4 = nodes4.size
            if (count4 > 0) {
                val content = nodes4.content
                var i = 0
                do {
                    val alignments = (content[i] as DepthNode).measureState.measurePass.alignments
                    alignments.previouslyUsed = alignments.used
                } while (++i < count4)
            }
            Unit
        }
        21 -> {
            val p1 = target as MeasureState
            // Measures the outer node with the constraints stored in the same state.
            p1.outerNode().measure(p1.constraints)
            Unit
        }
        22 -> {
            val owner = target as AndroidOwner
            // Invalidates the parent only when one exists.
            owner.parent?.invalidate()
            Unit
        }
        23 -> target as StoreDataFragment?
        24 -> (target as SwitchLambda)() as ViewModelStoreOwner?
        25 -> target as RichText?
        26 -> {
            val action = DefaultAction.instance
            val atomicReference = target as ActionHolder
            // Overwrites the held action with the shared DefaultAction.instance.
            atomicReference.action.value = (action)
            Unit
        }
        27 -> (target as InputSession).currentState()
        // Starts the continuation at 0f for the given axis, which may be null.
        28 -> ClearTokenContinuation(target as ScrollAxis?, 0f)
        else -> {
            // Packs the pair's first and second values into one value through LongPacking.pack and
            // wraps it as a PackedPosition.
            val tracker = target as PositionPair
            PackedPosition(LongPacking.pack(tracker.first, tracker.second))
        }
    }
}
