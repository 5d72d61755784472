/*
 * Packs many small composable or callback bodies into one two-argument function object, picking
 * the body by ikind. Each body reads three untyped slots, dispatchData, dispatchKey and
 * dispatchTarget, whose meaning depends on the branch. Most branches treat p1 as the Composer and
 * p2 as the changed flags, but branch 8 reads two numbers and launches an animation. The
 * constructors differ in parameter order and in how the values land in the slots, so a caller must
 * match the constructor's order to the branch it selects. The second constructor always sets ikind
 * to 1.
 */
package app.compose.lambdas

import animation.AnimatableValue
import composable.ComposableLambdaImpl
import composable.ComposableLambdas
import coroutines.Launcher
import coroutines.Scope
import gestures.DragController
import graphics.ColorValue
import interop.InteropConfig
import interop.InteropViews
import kotlin.jvm.internal.Lambda
import layout.Arrangements
import layout.BoxLayout
import layout.ColumnLayout
import layout.InsetValues
import layout.LayoutInfo
import material3.ComponentLayouts
import material3.ComponentState
import material3.SpacingValues
import motion.AnimateToLambda
import node.ComposeUiNodes
import node.NodeOwner
import platform.PlatformHandler
import platform.PlatformLocals
import platform.PlatformState
import platform.PlatformView
import reflection.StatePropertyReference
import app.frameclock.Composer
import app.frameclock.ComposerImpl
import runtime.RuntimeHelpers
import runtime.State
import savedstate.StateRegistry
import screens.ScreenHost
import ui.Alignments
import ui.ComposedModifier
import ui.Modifier
import ui.ModifierCompanion
import widgetlayout.WidgetLayouts
import widgets.DrawLambda
import widgets.SlotWrapperLambda
import widgets.WidgetState

class MenuContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 through 10 each have their own branch, and any other
     * value runs the owner-locals branch.
     */
    @JvmField val ikind: Int
    /**
     * The slots are untyped and each branch casts them, so a slot holding the wrong type fails
     * with a ClassCastException only when that branch runs.
     */
    @JvmField val dispatchKey: Any?
    @JvmField val dispatchTarget: Any?
    @JvmField val dispatchData: Any?

    constructor(flags: Int, ikind: Int, dispatchData: ComposableLambdaImpl?, dispatchKey: Any?, dispatchTarget: Any?) : super(2) {
        this.ikind = ikind
        this.dispatchKey = dispatchKey
        this.dispatchTarget = dispatchTarget
        this.dispatchData = dispatchData
    }

    /**
     * Fixed to ikind 1, whose branch passes dispatchData as the first content, dispatchTarget as
     * the modifier and dispatchKey as the trailing content to SlotLayout.layout.
     */
    constructor(dispatchData: ComposableLambdaImpl?, dispatchTarget: Modifier?, dispatchKey: ComposableLambdaImpl?, flags: Int) : super(2) {
        this.ikind = 1
        this.dispatchData = dispatchData
        this.dispatchTarget = dispatchTarget
        this.dispatchKey = dispatchKey
    }

    /**
     * Argument order differs from the first constructor: key comes first, then target, then data.
     */
    constructor(dispatchKey: Any?, dispatchTarget: Any?, dispatchData: ComposableLambdaImpl?, ikind: Int) : super(2) {
        this.ikind = ikind
        this.dispatchKey = dispatchKey
        this.dispatchTarget = dispatchTarget
        this.dispatchData = dispatchData
    }

    /**
     * Arguments arrive as data, key, target, the order in which most branches read them.
     */
    constructor(dispatchData: Any?, dispatchKey: Any?, dispatchTarget: Any?, ikind: Int) : super(2) {
        this.ikind = ikind
        this.dispatchData = dispatchData
        this.dispatchKey = dispatchKey
        this.dispatchTarget = dispatchTarget
    }

    constructor(dispatchData: Any?, dispatchKey: Any?, dispatchTarget: Function<*>?, flags: Int, ikind: Int) : super(2) {
        this.ikind = ikind
        this.dispatchData = dispatchData
        this.dispatchKey = dispatchKey
        this.dispatchTarget = dispatchTarget
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifierCompanion = ModifierCompanion.INSTANCE
        val dispatchData = this.dispatchData
        val dispatchTarget = this.dispatchTarget
        val dispatchKey = this.dispatchKey
        when (ikind) {
            0 -> {
                val composer = p1 as Composer
                // The body is skipped when the low two bits of p2 equal 2 and the composer is
                // skipping. Branches 2, 5 and 10 use the same guard.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    var trailing: ComposableLambdaImpl? = null
                    // Branch 0 emits a column on the bare modifier companion. The column holds an
                    // icon row built from the optional leading and trailing slots, followed by the
                    // content in dispatchTarget.
                    val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifier.materialize(composer, modifierCompanion)
                    val factory = ComposeUiNodes.constructor
                    // Emits a layout node: reuse or create it, then apply policy, locals, key hash and modifier.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    RuntimeHelpers.set(composer, measurePolicy, ComposeUiNodes.setMeasurePolicy)
                    RuntimeHelpers.set(composer, localMap, ComposeUiNodes.setCompositionLocals)
                    val setKeyHash = ComposeUiNodes.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so a reused node with the same hash is left untouched.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        com.google.firebase.concurrent.p_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, ComposeUiNodes.setModifier)
                    val leadingSource = dispatchData as ComposableLambdaImpl?
                    val leading: ComposableLambdaImpl?
                    if (leadingSource == null) {
                        composerImpl.startReplaceGroup(-373537744)
                        composerImpl.end(false)
                        leading = null
                    } else {
                        composerImpl.startReplaceGroup(-373537743)
                        leading = ComposableLambdas.rememberComposableLambda(620104160, composer, SlotWrapperLambda(leadingSource, 2, 0.toByte()))
                        composerImpl.end(false)
                    }
                    val trailingSource = dispatchKey as ComposableLambdaImpl?
                    if (trailingSource == null) {
                        composerImpl.startReplaceGroup(-373164163)
                    } else {
                        composerImpl.startReplaceGroup(-373164162)
                        trailing = ComposableLambdas.rememberComposableLambda(1965858367, composer, SlotWrapperLambda(trailingSource, 4, 0.toByte()))
                    }
                    composerImpl.end(false)
                    AppBarLayout.iconRow(leading, trailing, composer, 6)
                    (dispatchTarget as ComposableLambdaImpl).invoke(composer, 0)
                    // Ends the node started by startReusableNode and must stay paired with it. The
                    // content in dispatchTarget must be non-null, or the cast above fails first.
                    composerImpl.end(true)
                }
            }
            // Branch 1 reads p2 but ignores it, forwarding fixed flags computed from
            // updateChangedFlags(391) instead.
            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(391)
                val trailingSource = dispatchKey as ComposableLambdaImpl?
                SlotLayout.layout(dispatchData as ComposableLambdaImpl?, dispatchTarget as Modifier?, trailingSource, composer, flags)
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Branch 2 reads the color from the State in dispatchData on every run,
                    // unboxes it and provides it as the content color. That provision wraps
                    // ProvidedContentLambda, which receives the padding from dispatchKey and the
                    // body from dispatchTarget.
                    val provided = ContentColor.local.provides(ColorValue.boxed(((dispatchData as State).getValue() as ColorValue).value))
                    val padding = dispatchKey as InsetValues?
                    val body = dispatchTarget as Function3<*, *, *, *>?
                    RuntimeHelpers.provide(provided, ComposableLambdas.rememberComposableLambda(-1699085201, composer, ProvidedContentLambda(padding, body, 1)), composer, 56)
                }
            }
            3 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(385)
                val body = dispatchTarget as Function3<*, *, *, *>?
                ComponentLayouts.stateContent(dispatchData as ComponentState?, dispatchKey as ModifierCompanion?, body, composer, flags)
            }
            4 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(1)
                // Branch 4 forwards the three slots unchanged, with fixed flags computed from
                // updateChangedFlags(1).
                com.bumptech.glide.c.c(dispatchData as androidx.lifecycle.G_2?, dispatchKey as Function1<*, *>?, dispatchTarget as Function0<*>?, composer, flags)
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Branch 5 builds a box on a modifier created with the string Container. Its
                    // draw lambda reads the State in dispatchKey through a property reference to
                    // its value, together with the layout info from dispatchTarget. The content in
                    // dispatchData is then invoked inside the box.
                    val container = androidx.compose.ui.layout.a_2.c(modifierCompanion, "Container")
                    val stateClass = State::class.java
                    val state = dispatchKey as State?
                    val valueReference = StatePropertyReference(0, 0, stateClass, state, "value", "getValue()Ljava/lang/Object;")
                    val defaultSpacing = SpacingValues.defaultSpacing
                    val layoutInfo = dispatchTarget as LayoutInfo?
                    val drawModifier = androidx.compose.ui.draw.a_2.c(container, DrawLambda(10, valueReference, layoutInfo))
                    val measurePolicy = BoxLayout.boxMeasurePolicy(Alignments.topStart, true)
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.getCurrentCompositionLocalMap()
                    val materialized = ComposedModifier.materialize(composer, drawModifier)
                    val factory = ComposeUiNodes.constructor
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    RuntimeHelpers.set(composer, measurePolicy, ComposeUiNodes.setMeasurePolicy)
                    RuntimeHelpers.set(composer, localMap, ComposeUiNodes.setCompositionLocals)
                    val setKeyHash = ComposeUiNodes.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        com.google.firebase.concurrent.p_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, ComposeUiNodes.setModifier)
                    (dispatchData as ComposableLambdaImpl).invoke(composer, 0)
                    composerImpl.end(true)
                }
            }
            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(1)
                val config = dispatchTarget as InteropConfig?
                InteropViews.embed(dispatchData as Function3<*, *, *, *>?, dispatchKey as Modifier?, config, composer, flags)
            }
            7 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(385)
                val content = dispatchData as ComposableLambdaImpl?
                ScreenHost.host(dispatchKey as DragController?, dispatchTarget as StateRegistry?, content, composer, flags)
            }
            8 -> {
                // Branch 8 is not composable. p1 is the target float, and p2 is read as a float
                // and then discarded. It launches a coroutine in the scope from dispatchData that
                // animates the animatable in dispatchKey toward the target with the controller in
                // dispatchTarget.
                val floatValue = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val controller = dispatchTarget as DragController?
                val animatable = dispatchKey as AnimatableValue?
                val animateTo = AnimateToLambda(floatValue, animatable, controller, null)
                Launcher.launch(dispatchData as Scope?, null, null, animateTo, 3)
            }
            9 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(385)
                val widgetState = dispatchTarget as WidgetState?
                val content = dispatchData as ComposableLambdaImpl?
                WidgetLayouts.widget(dispatchKey as Modifier?, widgetState, content, composer, flags)
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val view = dispatchKey as PlatformView?
                    val content = dispatchData as ComposableLambdaImpl?
                    PlatformLocals.provideViewLocals(view, dispatchTarget as PlatformState?, content, composer, 0)
                }
            }
            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = RuntimeHelpers.updateChangedFlags(1)
                // Fallback for every ikind above 10. It provides owner locals from the NodeOwner
                // in dispatchKey and the handler in dispatchTarget around the content in
                // dispatchData.
                PlatformLocals.provideOwnerLocals(dispatchKey as NodeOwner?, dispatchTarget as PlatformHandler?, dispatchData as ComposableLambdaImpl?, composer, flags)
            }
        }
        // Every branch returns Unit, and the results of the calls are discarded.
        return Unit
    }
}
