/*
 * Packs many unrelated two-argument callbacks into one function type, choosing the behaviour by
 * the integer kind and casting target, arg1 and arg2 to the types that branch expects. The
 * branches render composables, merge snapshot changes and invalidations, save state, build HTTP
 * headers and parameters, fold modifiers, update paging hints, dispatch scrolls and drags, and
 * compute bottom-sheet anchors. A caller must pair each kind with matching argument types, because
 * a wrong type fails with ClassCastException at the cast. Some branches chain together: kind 7
 * forwards each header to another MultiLambda, and the constructor that takes a function produces
 * a kind 9 instance.
 */
package app.compose.lambdas

import android.graphics.RectF
import androidx.compose.ui.platform.ComposeView
import anchors.AnchorsConfig
import anchors.SheetAnchors
import animation.EnterExitState
import animation.TransitionScope
import animation.TransitionScopeImpl
import callbacks.CallbackHolder
import callbacks.ProductAdapter
import channels.ObserverSink
import collection.SetWrapper
import components.SheetConfig
import components.SheetConfigHolder
import components.SheetHost
import app.ui.lambda.SheetState
import app.ui.lambda.SheetValue
import components.Texts
import coroutines.Continuation2
import coroutines.CoroutineLauncher
import dispatch.DispatchPanel
import dispatch.DispatchView
import geometry.Offset
import gestures.AnimateScroll
import gestures.ScrollAnimator
import gestures.ScrollScope
import graphics.ColorUtils
import graphics.DrawScope
import headers.HeaderSets
import http.HeadersBuilder
import input.PointerChange
import java.net.HttpURLConnection
import app.lambdas.DispatchLambda
import graphics.GraphicsLayerImpl
import lazy.ScrollCoordinator
import app.core.AndroidOwner
import node.ObserverKeys
import node.ViewOwnerLookup
import app.signup.verification.SwitchLambda
import paging.HintRules
import paging.LoadHint
import paging.LoadType
import paging.TrackedLoadHint
import platform.AndroidComposeView
import platform.ComposeViewBase
import preferences.PreferenceScreen
import runtime.ComposeErrors
import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import app.frameclock.ComposerImpl
import runtime.MutableState
import runtime.Recomposer
import runtime.RecomposerState
import runtime.State
import saveable.SaveScope
import saveable.SaveScopeImpl
import saveable.ValueSaver
import screens.PreferenceScreenContent
import selection.SelectionHandle
import selection.SelectionObserver
import selection.ViewInfoUtils
import snapshots.ChangeNotifier
import snapshots.ScopeRef
import snapshots.Snapshot
import snapshots.SnapshotMutableState
import stringvalues.ParametersBuilder
import transition.ContentSlot
import ui.Alignment
import ui.ComposedModifier
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierElement
import ui.ModifierMaterializer
import unit.DpValue
import unit.IntOffsetUtils
import unit.IntOffsetValue
import unit.LayoutDirection

/**
 * target is the single captured object that each branch casts to its own expected type. kind
 * selects the branch and stays fixed for the life of the instance.
 */
class MultiLambda(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The leading Int is dropped, and only kind and target are kept, in swapped order.
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Wraps a plain function under kind 9, whose branch calls it and then checks the list it
     * returns for saveability.
     */
    constructor(function: Function2<Any?, Any?, Any?>) : this(function, 9)

    /**
     * The result type depends on the branch: rendering and side-effect branches return Unit, while
     * others return a Boolean, a Pair, a modifier, a state, a list or null.
     */
    override operator fun invoke(
        arg1: Any?,
        arg2: Any?,
    ): Any? =
        when (kind) {
            // Renders target as a ComposeViewBase, passing a changed value of 0 whenever the skip
            // check fails.
            28 -> {
                val composer = arg1 as Composer
                // Skip the group when nothing changed and the composer allows skipping.
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (target as ComposeViewBase).Content(composer, 0)
                }
                Unit
            }

            // The incoming changed Int is cast only to check its type and is then discarded.
            // ComposerHelpers.updateChangedFlags(1) is passed instead, the same pattern used by
            // kinds 25, 20, 18, 13, 12, 2 and the fallback branch.
            27 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as SelectionHandle).render(composer, changed)
                Unit
            }

            // arg1 is cast to PointerChange only as a type check; only the packed value of the
            // Offset in arg2 reaches onPosition.
            26 -> {
                arg1 as PointerChange
                val position = (arg2 as Offset).packedValue
                (target as SelectionObserver).onPosition(position)
                Unit
            }

            // Renders through ViewInfoUtils, with target as the CallbackHolder argument, instead
            // of calling a method on target.
            25 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                ViewInfoUtils.renderContent(target as CallbackHolder, composer, changed)
                Unit
            }

            24 -> {
                val scope = arg1 as DrawScope
                val layer = arg2 as GraphicsLayerImpl

                with(target as AndroidOwner) {
                    // The owner lookup and the cast to AndroidComposeView happen only for an
                    // attached root. A detached root skips the draw block entirely and leaves
                    // needsDraw set to true, while an observed draw clears it.
                    if (viewRoot.isAttached()) {
                        val snapshotObserver =
                            (ViewOwnerLookup.find(viewRoot) as AndroidComposeView).snapshotObserver
                        snapshotObserver.observe(
                            this,
                            ObserverKeys.draw,
                            DispatchLambda(this, scope, layer, 9)
                        )
                        needsDraw = false
                    } else {
                        needsDraw = true
                    }
                }

                Unit
            }

            // Maps the stream index to an offset with offsetFor and hands that offset to the
            // scroll dispatcher; the ScrollScope argument is only type-checked.
            23 -> {
                arg1 as ScrollScope
                val streamIndex = (arg2 as Number).toInt()

                with(target as ScrollCoordinator) {
                    val resolved = offsetFor(streamIndex)
                    scrollDispatcher.dispatch(resolved)
                }

                Unit
            }

            // arg1 carries a packed size. Alignment is computed with 0L as the first argument and
            // that size as the second, and the packed result is boxed as an IntOffsetValue.
            22 -> {
                val size = (arg1 as IntOffsetUtils).packedValue
                val layoutDirection = arg2 as LayoutDirection

                val point =
                    (target as Alignment)
                        .align(
                            0L,
                            size,
                            layoutDirection,
                        )

                IntOffsetValue(point)
            }

            // Offers the target hint to both trackers independently, so one hint can replace the
            // prepend hint, the append hint, both or neither. A listener is notified only when its
            // tracker's hint is replaced, and the new hint is stored before the notification is
            // sent.
            21 -> {
                val prependHint = arg1 as TrackedLoadHint
                val appendHint = arg2 as TrackedLoadHint

                val hint = target as LoadHint
                if (HintRules.shouldReplace(hint, prependHint.hint, LoadType.PREPEND)) {
                    prependHint.hint = hint
                    prependHint.listener.onHint(hint)
                }

                if (HintRules.shouldReplace(hint, appendHint.hint, LoadType.APPEND)) {
                    appendHint.hint = hint
                    appendHint.listener.onHint(hint)
                }

                Unit
            }

            20 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                PreferenceScreenContent.render(target as PreferenceScreen, composer, changed)
                Unit
            }

            // Launches AnimateScroll with the drag amount and velocity in the scope of the
            // animator, then returns true right after the launch call.
            19 -> {
                val dragAmount = (arg1 as Number).toFloat()
                val velocity = (arg2 as Number).toFloat()
                with(target as ScrollAnimator)
                {   CoroutineLauncher.launch(scope(), null, null, AnimateScroll(this, dragAmount, velocity, null), 3)
                }
                true
            }

            18 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as ContentSlot).render(composer, changed)
                Unit
            }

            // Returns true only when both the previous and the next state are PostExit and the
            // transition of target is not running. A pair that includes any other state gives
            // false.
            17 -> {
                val prev = arg1 as EnterExitState
                val next = arg2 as EnterExitState
                prev == EnterExitState.PostExit && next == EnterExitState.PostExit &&
                    !((target as TransitionScope) as TransitionScopeImpl).transition.isRunning
            }

            16 -> {

                val key = arg1 as String
                val values = arg2 as List<String>

                with(target as ParametersBuilder) {
                    appendAll(key, values)
                }

                Unit
            }

            // Kind 16 appends to the ParametersBuilder itself, while this kind appends to the
            // builder held inside the HeadersBuilder.
            15 -> {

                val key = arg1 as String
                val values = arg2 as List<String>

                with(target as HeadersBuilder) {
                    builder.appendAll(key, values)
                }

                Unit
            }

            // Shaped as a fold step: arg1 is the modifier built so far, arg2 is the next element,
            // and the result chains the element after the accumulator with then. A
            // ComposedModifier is first expanded by calling its factory with ModifierCompanion,
            // the target composer and 0, and the produced modifier is materialized with the same
            // composer. Any other element is chained unchanged.
            14 -> {

                val outer = arg1 as Modifier
                val incoming = arg2 as ModifierElement

                val element: Modifier =
                    if (incoming is ComposedModifier) {

                        val factory = incoming.factory as Function3<Any?, Any?, Any?, Any?>
                        val composer = target as Composer
                        ModifierMaterializer.materialize(
                            composer,
                            factory.invoke(
                                ModifierCompanion,
                                composer,
                                0
                            ) as Modifier
                        )

                    } else {
                        incoming
                    }

                val combined =
                    outer.then(element)

                combined
            }

            13 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as DispatchView).Content(composer, changed)
                Unit
            }

            12 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as DispatchPanel).Content(composer, changed)
                Unit
            }

            // Merges a newly applied change set into the pending changes of the notifier without a
            // lock. The stored value grows from null to the first set, then to a list: with S1
            // pending, adding S2 stores [S1, S2], and a later S3 gives [S1, S2, S3]. Any other
            // stored type fails.
            11 -> {

                val changed = arg1 as Set<*>
                val snapshot = arg2 as Snapshot

                // The outer loop rereads pendingChanges after another thread has replaced it, so
                // the stored value is built from the latest value rather than a stale one.
                while (true) {

                    val notifier = target as ChangeNotifier
                    val pendingChanges = notifier.pendingChanges
                    val current = pendingChanges.get()

                    val updated: Collection<*> =
                        when (current) {

                            null ->
                                changed

                            is Set<*> ->
                                listOf(current, changed)

                            is List<*> ->
                                current + listOf(changed)

                            else -> {
                                ComposeErrors.fail(
                                    "Unexpected notification"
                                )
                                throw NullPointerException()
                            }
                        }

                    // Retry only while no other thread replaced the pending changes.
                    do {
                        if (
                            pendingChanges.compareAndSet(
                                current,
                                updated
                            )
                        ) {
                            // The scheduler is invoked only after this thread's changes have been
                            // stored, and only when hasPending reports work; the call then ends.
                            if (ChangeNotifier.hasPending(notifier)) {
                                (notifier.scheduler as Function1<Any?, Any?>).invoke(
                                    SwitchLambda(notifier, 17)
                                )
                            }
                            return Unit
                        }
                    } while (pendingChanges.get() === current)
                }

                Unit
            }

            // Saves a snapshot-backed MutableState. Only a SnapshotMutableState passes the
            // require; any other implementation throws IllegalArgumentException with the message
            // below. The inner value is saved with the target ValueSaver. A null save result
            // yields null; otherwise a new state holding the saved value is created with the
            // original state's policy.
            10 -> {

                val saveScope = arg1 as SaveScope
                val snapshotState: State<*> = arg2 as MutableState<*>

                require(snapshotState is SnapshotMutableState<*>) {
                    "If you use a custom MutableState implementation you have to write a custom Saver and " +
                            "pass it as a saver param to rememberSaveable()"
                }

                val valueSaver = target as ValueSaver<Any?>
                val saved = valueSaver.save(saveScope, snapshotState.value)
                 if (saved != null) {
                    val policy = snapshotState.policy()
                    ComposerHelpers.mutableStateOf(saved, policy)
                } else {
                    null
                }
            }

            // Calls target as a function, and its result must be a List. Each non-null item is
            // checked by the scope's validator when one is set, and the first item it rejects
            // throws IllegalArgumentException. An empty list yields null, and a non-empty one is
            // copied into a new ArrayList.
            9 -> {
                val saveScope = arg1 as SaveScope
                val list = (target as Function2<Any?, Any?, Any?>).invoke(saveScope, arg2) as List<*>

                for (index in 0 until list.size) {
                    val item = list[index]
                    if (item != null) {
                        val validator = (saveScope as SaveScopeImpl).validator
                        if (validator != null && !validator.canBeSaved(item)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                if (list.isNotEmpty()) ArrayList(list) else null
            }

            // addRequestProperty keeps earlier values stored under the same key instead of
            // replacing them.
            8 -> {
                val key = arg1 as String
                val value = arg2 as String

                with(target as HttpURLConnection) {
                    addRequestProperty(key, value)
                }

                Unit
            }

            // Flattens a header and its values into single name-and-value calls on the sink
            // MultiLambda. Content-Length and Content-Type are dropped entirely.
            7-> {
                val name = arg1 as String
                val values = arg2 as List<*>

                if ("Content-Length" != name && "Content-Type" != name) {
                    // Names in HeaderSets.multiValueNames produce one sink call per value, so an
                    // empty list produces none. Every other name produces exactly one call, which
                    // carries an empty joined string when the list is empty.
                    val multiValue = HeaderSets.multiValueNames.contains(name)
                    val sink = target as MultiLambda
                    if (multiValue) {
                        for (value in values as List<String>) {
                            sink.invoke(name, value)
                        }
                    } else {

                        // Cookie values are joined with a semicolon and a space, and all other
                        // names with a comma: Cookie [a=1, b=2] gives "a=1; b=2", and [x, y] under
                        // another name gives "x,y".
                        val separator =
                            if ("Cookie" == name)
                                "; "
                            else
                                ","

                        val joined =
                            values.joinToString(
                                separator
                            )

                        sink.invoke(
                            name,
                            joined
                        )
                    }
                }

                Unit
            }

            // Flushes the whole set to the target sink as soon as it finds one element that is
            // either not a ScopeRef or a ScopeRef valid for 4. The scan stops at that element, so
            // the sink is called at most once per invocation, and a set with no such element is
            // ignored.
            6 -> {
                val scopes = arg1 as Set<*>
                val snapshot = arg2 as Snapshot

                // A SetWrapper is scanned through its backing storage directly; any other set goes
                // through any, which applies the same test.
                if (scopes is SetWrapper) {
                    // Walk the occupied slots of the backing hash set, eight per metadata word.
                    val storage = scopes.storage
                    val elements = storage.elements
                    val metadata = storage.metadata
                    // lastIndex is the final metadata word to visit. With fewer than two metadata
                    // words it is negative, and the scan is skipped.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            // A word whose masked value equals the constant is passed over whole,
                            // without the per-slot checks.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // count is 8 for every word before lastIndex and 7 at lastIndex.
                                // For example, with index 3 and lastIndex 3, (0).inv() is -1, -1
                                // ushr 31 is 1, and count becomes 7.
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (offset in 0 until count) {
                                    // Each byte of the word is tested, lowest byte first. A byte
                                    // below 128 selects a slot whose element sits at index times 8
                                    // plus offset, so word 2 at offset 5 reads element 21.
                                    if ((slot and 0xffL) < 128L) {
                                        val scope = elements[(index shl 3) + offset]
                                        if (scope !is ScopeRef || scope.isValidFor(4)) {
                                            (target as ObserverSink).flush(scopes)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                // A word with fewer than eight slots visited is the last one, so
                                // the scan ends there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                } else if (scopes.any { it !is ScopeRef || it.isValidFor(4) }) {
                    (target as ObserverSink).flush(scopes)
                }

                Unit
            }

            // Adds invalidated scopes to the recomposer's invalidScopes while holding its lock,
            // but only when the run state is at least Idle; otherwise the set is ignored.
            // ScopeRefs that fail isValidFor(1) are left out. Any continuation taken from the
            // recomposer is resumed with Unit after the lock is released, so resumeWith never runs
            // inside the synchronized block.
            5 -> {
                val invalidated = arg1 as Set<*>
                val snapshot = arg2 as Snapshot

                val recomposer = target as Recomposer
                var continuationToResume: Any? = null
                synchronized(recomposer.lock) {

                    if ((recomposer.runState.value as RecomposerState) >= RecomposerState.Idle) {

                        val currentScopes =
                            recomposer.invalidScopes

                        // Uses the same storage walk as kind 6, but every matching element is
                        // added instead of stopping at the first match.
                        if (invalidated is SetWrapper) {
                            // Walk the occupied slots of the backing hash set, eight per metadata word.
                            val storage = invalidated.storage
                            val elements = storage.elements
                            val metadata = storage.metadata
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (offset in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                val scope = elements[(index shl 3) + offset]
                                                if (scope !is ScopeRef || scope.isValidFor(1)) {
                                                    currentScopes.add(scope)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            for (scope in invalidated) {
                                if (scope is ScopeRef && !scope.isValidFor(1)) {
                                    continue
                                }
                                currentScopes.add(scope)
                            }
                        }

                        // takeContinuation is called after the scopes are added, so they are
                        // recorded before any waiter is resumed.
                        continuationToResume = recomposer.takeContinuation()
                    }
                }

                if (continuationToResume != null) {
                    (continuationToResume as Continuation2<Unit>).resumeWith(Result.success(Unit))
                }

                Unit
            }

            // Renders the message text of the target sheet config through Texts.text, passing a
            // changed value of 0 whenever the skip check fails.
            4 -> {
                val composer = arg1 as Composer
                // Skip the group when nothing changed and the composer allows skipping.
                if (((arg2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    Texts.text(
                        ((target as SheetConfig) as SheetConfigHolder).message.text,
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131070
                    )
                }
                Unit
            }

            // Builds the sheet anchors from the packed size and the max height converted to a
            // float, then picks a target from the sheet's current target value. Ordinal 0 maps to
            // Hidden. Ordinals 1 and 2 prefer PartiallyExpanded, then Expanded, and fall back to
            // Hidden when neither is anchored. Any other ordinal throws
            // NoWhenBranchMatchedException. The anchors are returned wrapped in SheetAnchors,
            // paired with that value.
            3 -> {
                val size = (arg1 as IntOffsetUtils).packedValue
                val maxHeight = DpValue.floatValue(
                    (arg2 as DpValue).value
                )
                val sheetState = target as SheetState
                val builder = AnchorsLambda(maxHeight, size, sheetState)
                val config = AnchorsConfig()
                builder.invoke(config)
                val anchors = config.anchors

                val anchoredState =
                    SheetAnchors(anchors)
                val ordinal =
                    (sheetState.draggableState.targetValue.value as SheetValue).ordinal
                var resolvedTarget = SheetValue.Hidden
                if (ordinal != 0) {
                    if (ordinal != 1 && ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    if (anchors.containsKey(SheetValue.PartiallyExpanded)) {
                        resolvedTarget = SheetValue.PartiallyExpanded
                    } else if (anchors.containsKey(SheetValue.Expanded)) {
                        resolvedTarget = SheetValue.Expanded
                    }
                }

                Pair(anchoredState, resolvedTarget)
            }

            2 -> {
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as SheetHost).Content(composer, changed)
                Unit
            }

            // Tests an anchor rectangle against a container after converting both RectF values
            // with ColorUtils.toRect. When the kind of the target adapter is 12, any overlap
            // counts; for every other kind, the anchor's center must lie inside the container. The
            // result is a Boolean.
            1 -> {
                val anchor = arg1 as RectF
                val container = arg2 as RectF

                val anchorBounds =
                    ColorUtils.toRect(anchor)

                val containerBounds =
                    ColorUtils.toRect(container)

                when ((target as ProductAdapter).kind) {
                    12 -> {
                        anchorBounds.overlaps(
                            containerBounds
                        )
                    }

                    else -> {
                        containerBounds.contains(
                            anchorBounds.center()
                        )
                    }
                }
            }

            // Modal variant of kind 3, using the controller of target. The current value is kept
            // only when the controller has no anchor positions yet and the new anchors contain
            // that value. For example, with no positions and a current value of Expanded among the
            // new anchors, Expanded is returned unchanged. Otherwise the value is re-derived from
            // the target value's ordinal by the same rules, preferring HalfExpanded over Expanded.
            0 -> {
                val size = (arg1 as IntOffsetUtils).packedValue
                val maxHeight = DpValue.floatValue(
                    (arg2 as DpValue).value
                )

                val sheetState = target as DeleteCartContinuation
                val builder =
                    AnchorsLambda(
                        maxHeight,
                        sheetState,
                        size,
                    )

                val config =
                    ClearTokenContinuation()
                builder.invoke(config)
                val anchored = config.anchors

                val cached =
                    ChangeMembershipContinuation(
                        anchored,
                        )

                val controller =
                    sheetState.controller

                val shouldCheckAnchors =
                    (controller.anchors().positions as Map<*, *>).size > 0

                var resolvedTarget =
                    controller.currentValue.value as ModalSheetValue

                if (
                    shouldCheckAnchors ||
                    !anchored
                        .containsKey(
                            resolvedTarget
                        )
                ) {
                    val ordinal =
                        (controller.targetValue.value as ModalSheetValue).ordinal
                    resolvedTarget = ModalSheetValue.Hidden
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (anchored.containsKey(ModalSheetValue.HalfExpanded)) {
                            resolvedTarget = ModalSheetValue.HalfExpanded
                        } else if (anchored.containsKey(ModalSheetValue.Expanded)) {
                            resolvedTarget = ModalSheetValue.Expanded
                        }
                    }
                }

                Pair(

                    cached,

                    resolvedTarget
                )
            }

            else -> {
                // Any kind not listed above, including negative values, lands here and renders
                // target as a ComposeView.
                val composer = arg1 as Composer
                (arg2 as Number).toInt()
                val changed = ComposerHelpers.updateChangedFlags(1)
                (target as ComposeView).Content(composer, changed)
                Unit
            }
        }
}
