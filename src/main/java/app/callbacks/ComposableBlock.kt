/*
 * Wraps one composable content lambda in a two-argument callback, and caseIndex, fixed at
 * construction, selects what invoke does with it. invoke receives a composer and a changed-flags
 * number. Each branch then either hands content to a helper, calls it directly, or first emits a
 * layout node with a row or box measure policy and a built modifier, then runs content inside that
 * node. Most branches skip all work when the low two bits of changed are 2 and the composer
 * reports it is skipping. Branches 2 and 4 compute an alpha from the current color and scheme,
 * provide it, and run a remembered nested ComposableBlock with case 1 or 3, which applies the icon
 * set's primary or secondary style.
 */
package app.callbacks

import app.compose.lambdas.AnimationDefaults
import app.compose.lambdas.ColorScheme
import app.compose.lambdas.IconLocals
import app.compose.lambdas.IconSet
import app.compose.lambdas.LocalColors
import app.compose.lambdas.SizeAnimationDefaults
import app.compose.lambdas.ThemedIcon
import app.compose.runtime.ComposableLambda
import app.compose.runtime.ComposableLambdas
import app.core.ComposeNodeSetters
import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import app.frameclock.ComposerImpl
import app.ui.color.ColorUtils
import app.ui.color.ColorValue
import app.ui.indicator.LoadingIndicator
import app.ui.lambda.SpacingTokens
import app.ui.layout.ArrangementDefaults
import app.ui.layout.BoxMeasurePolicies
import app.ui.layout.ContentScope
import app.callbacks.ModifierAligner
import app.ui.layout.RowContentScope
import app.ui.layout.RowMeasurePolicies
import app.ui.modifier.AlignmentDefaults
import app.ui.modifier.EmptyModifier
import app.ui.modifier.ModifierMaterializer
import app.ui.offset.OffsetMath

/**
 * Unified composable callback class
 */
class ComposableBlock : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke; 0 to 12 have their own branches, and any other value falls to
     * the LoadingIndicator branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The lambda every branch runs or forwards; it is never replaced after construction.
     */
    @JvmField
    val content: ComposableLambda

    /**
     * Always sets caseIndex to 8, whatever flags holds, so invoke goes to the
     * SpacingTokens.provideSpacing branch.
     */
    constructor(content: ComposableLambda, flags: Int) {
        this.caseIndex = 8
        val defaultSpacing = SpacingTokens.defaultSpacing
        val defaultSpacingAgain = SpacingTokens.defaultSpacing
        this.content = content
    }

    /**
     * Branches 2 and 4 build their nested blocks through this overload, with caseIndex 1 and 3;
     * caseIndex is stored exactly as passed.
     */
    constructor(content: ComposableLambda, caseIndex: Int, marker: Byte) {
        this.caseIndex = caseIndex
        this.content = content
    }

    /**
     * Stores caseIndex exactly as passed; a value outside 0 to 12 leads invoke to
     * LoadingIndicator.render.
     */
    constructor(content: ComposableLambda, flags: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.content = content
    }

    /**
     * composerArg must be a Composer, or the cast throws; the branches that test changed also
     * require a Number. Every branch ends at the single return of Unit.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        // These shared values are read on every call, before the branch is chosen, whether or not
        // the selected branch uses them.
        val columnAligner = ModifierAligner.INSTANCE
        val rowScope = RowContentScope.INSTANCE
        val fullAlpha = 1.0F
        val topStart = AlignmentDefaults.topStart
        val emptyModifier = EmptyModifier.INSTANCE
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                // Unlike most branches, this one never tests changed or isSkipping; it always
                // forwards content with the flags from updateChangedFlags(7).
                OffsetMath.wrap(content, composer, ComposerHelpers.updateChangedFlags(7))
            }
            1 -> {
                val composer = composerArg as Composer
                // Skip when nothing changed and the composer allows skipping
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    // Reached only when the low bits are 2 and isSkipping is true. For changed =
                    // 6, 6 and 3 gives 2, so isSkipping decides; for changed = 7 the bits are 3
                    // and rendering always runs. Because && short-circuits, isSkipping is queried
                    // only when the bits match.
                    composer.skipToGroupEnd()
                } else {
                    // Reads the current IconSet from the composer's locals and passes its
                    // primaryStyle with content. The cast fails if that local holds anything else.
                    // Case 3 is identical except that it uses secondaryStyle.
                    val localIconSet = IconLocals.localIconSet
                    ThemedIcon.provide(
                        ((composer as ComposerImpl).consume(localIconSet) as IconSet).primaryStyle,
                        content,
                        composer,
                        0
                    )
                }
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val alpha = AnimationDefaults.localAlpha
                    val localColor = SizeAnimationDefaults.localColor
                    val composerImpl = composer as ComposerImpl
                    val color = (composerImpl.consume(localColor) as ColorValue).value
                    // The test inverts the usual light/dark match. Light scheme with luminance
                    // 0.3: 0.3 > 0.5 is false, negated to true. Light scheme with luminance 0.8:
                    // false. Dark scheme with luminance 0.8: 0.8 < 0.5 is false, negated to true.
                    // At exactly 0.5 the result is true for both schemes.
                    val reducedAlpha = if ((composerImpl.consume(LocalColors.localScheme) as ColorScheme).isLight()) {
                        !(ColorUtils.luminance(color) > 0.5)
                    } else {
                        !(ColorUtils.luminance(color) < 0.5)
                    }
                    // The traces above give 0.87 for light with luminance 0.3 and 1.0 for light
                    // with luminance 0.8.
                    val desiredAlpha = if (reducedAlpha) 0.87F else fullAlpha
                    val targetAlpha = alpha.provides(desiredAlpha)
                    // Provides the chosen alpha and runs a ComposableBlock with caseIndex 1,
                    // remembered under its own integer key, so content gets the primary icon style
                    // under that alpha.
                    ComposerHelpers.provideLocal(
                        targetAlpha,
                        ComposableLambdas.remember(770166432, composer, ComposableBlock(content, 1, 0.toByte())),
                        composer,
                        56
                    )
                }
            }
            3 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val localIconSet = IconLocals.localIconSet
                    ThemedIcon.provide(
                        ((composer as ComposerImpl).consume(localIconSet) as IconSet).secondaryStyle,
                        content,
                        composer,
                        0
                    )
                }
            }
            4 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val alpha = AnimationDefaults.localAlpha
                    val localColor = SizeAnimationDefaults.localColor
                    val composerImpl = composer as ComposerImpl
                    val color = (composerImpl.consume(localColor) as ColorValue).value
                    // The same luminance test as case 2 without the negation. Light with luminance
                    // 0.8 is true, dark with luminance 0.3 is true, and exactly 0.5 is false for
                    // both schemes.
                    val higherAlpha = if ((composerImpl.consume(LocalColors.localScheme) as ColorScheme).isLight()) {
                        ColorUtils.luminance(color) > 0.5
                    } else {
                        ColorUtils.luminance(color) < 0.5
                    }
                    // A true result gives 0.74, otherwise 0.6; both are lower than the 0.87 or 1.0
                    // of case 2.
                    val desiredAlpha = if (higherAlpha) 0.74F else 0.6F
                    val targetAlpha = alpha.provides(desiredAlpha)
                    // Pairs with caseIndex 3, so the secondary icon style is drawn under the alpha
                    // just provided.
                    ComposerHelpers.provideLocal(
                        targetAlpha,
                        ComposableLambdas.remember(2115920639, composer, ComposableBlock(content, 3, 0.toByte())),
                        composer,
                        56
                    )
                }
            }
            5 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.c.c(emptyModifier, 1.0F)
                    // Row layout with start arrangement and vertically centered children; the
                    // integer 54 is passed through unchanged.
                    val measurePolicy = RowMeasurePolicies.rowMeasurePolicy(
                        ArrangementDefaults.start,
                        AlignmentDefaults.centerVertically,
                        composer,
                        54
                    )
                    val composerImpl = composer as ComposerImpl
                    // The key hash, the local map and the materialized modifier are all read
                    // before the node is started, and written into it after creation or reuse.
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeSetters.nodeFactory
                    // Emit a reusable layout node and update its properties
                    composerImpl.startReusableNode()
                    // When inserting, a new node is built from nodeFactory; otherwise the node
                    // already at this position is reused. Both paths then receive the same setters
                    // below.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.setNodeValue(composer, measurePolicy, ComposeNodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(composer, localMap, ComposeNodeSetters.setCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs
                    // from the current hash, so an unchanged reused node skips this write.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        com.google.firebase.concurrent.p_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    ComposerHelpers.setNodeValue(composer, materialized, ComposeNodeSetters.setModifier)
                    // Only this layout branch passes rowScope and 6; cases 6, 7, 9 and 11 call
                    // content with just the composer and 0.
                    content.invoke(rowScope, composer, 6)
                    // Closes the node opened by startReusableNode. content runs between the two
                    // calls, so whatever it emits falls inside this node.
                    composerImpl.end(true)
                }
            }
            6 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Applies horizontal padding from SpacingTokens to the empty modifier, then
                    // centers it horizontally through columnAligner. Node emission then follows
                    // the same steps as case 5, but with a box policy.
                    val modifier = columnAligner.align(
                        androidx.compose.foundation.layout.a_2.i(emptyModifier, SpacingTokens.horizontalPadding),
                        AlignmentDefaults.centerHorizontally
                    )
                    // Top-start box alignment with the flag false, the same policy as cases 7 and
                    // 9; case 11 passes true instead.
                    val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.setNodeValue(composer, measurePolicy, ComposeNodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(composer, localMap, ComposeNodeSetters.setCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        com.google.firebase.concurrent.p_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    ComposerHelpers.setNodeValue(composer, materialized, ComposeNodeSetters.setModifier)
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                }
            }
            7 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the modifier in three steps: applyFill with false, then outer
                    // padding, then start alignment.
                    val modifier = columnAligner.align(
                        androidx.compose.foundation.layout.a_2.i(
                            columnAligner.applyFill(emptyModifier, false),
                            SpacingTokens.outerPadding
                        ),
                        AlignmentDefaults.start
                    )
                    val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.setNodeValue(composer, measurePolicy, ComposeNodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(composer, localMap, ComposeNodeSetters.setCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        com.google.firebase.concurrent.p_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    ComposerHelpers.setNodeValue(composer, materialized, ComposeNodeSetters.setModifier)
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                }
            }
            8 -> {
                val composer = composerArg as Composer
                // Like cases 0 and the default branch, this one has no skip test and always
                // forwards content, here with the flags from updateChangedFlags(439).
                val flags = ComposerHelpers.updateChangedFlags(439)
                val defaultSpacing = SpacingTokens.defaultSpacing
                val defaultSpacingAgain = SpacingTokens.defaultSpacing
                SpacingTokens.provideSpacing(content, composer, flags)
            }
            9 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Starts from a rowScope weight of 1.0F with the flag true, then passes the
                    // result through a_2.n with four zero floats and 10. Layout emission matches
                    // cases 6 and 7.
                    val modifier = androidx.compose.foundation.layout.a_2.n(
                        rowScope.weight(emptyModifier, 1.0F, true),
                        0.0F,
                        0.0F,
                        0.0F,
                        0.0F,
                        10
                    )
                    val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, false)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.setNodeValue(composer, measurePolicy, ComposeNodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(composer, localMap, ComposeNodeSetters.setCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        com.google.firebase.concurrent.p_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    ComposerHelpers.setNodeValue(composer, materialized, ComposeNodeSetters.setModifier)
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                }
            }
            10 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The only skip-guarded branch that adds nothing around content; it simply
                    // calls it with 0.
                    content.invoke(composer, 0)
                }
            }
            11 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Tags the modifier with the string "Container" through a_2.c.
                    val modifier = androidx.compose.ui.layout.a_2.c(emptyModifier, "Container")
                    // The only box branch that passes true to boxMeasurePolicy.
                    val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(topStart, true)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.compoundKeyHash
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelpers.setNodeValue(composer, measurePolicy, ComposeNodeSetters.setMeasurePolicy)
                    ComposerHelpers.setNodeValue(composer, localMap, ComposeNodeSetters.setCompositionLocals)
                    val setKeyHash = ComposeNodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        com.google.firebase.concurrent.p_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    ComposerHelpers.setNodeValue(composer, materialized, ComposeNodeSetters.setModifier)
                    content.invoke(composer, 0)
                    composerImpl.end(true)
                }
            }
            12 -> {
                val composer = composerArg as Composer
                if (((changed as Number).toInt() and 3) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Runs content with ContentScope.INSTANCE and 6, without emitting any node of
                    // its own.
                    content.invoke(ContentScope.INSTANCE, composer, 6)
                }
            }
            else -> {
                // Covers caseIndex values outside 0 to 12, such as 13 or negative numbers; there
                // is no skip test, so content always goes to LoadingIndicator.render.
                val composer = composerArg as Composer
                LoadingIndicator.render(content, composer, ComposerHelpers.updateChangedFlags(7))
            }
        }
        // The result is always Unit, so callers learn nothing from the return value.
        return Unit
    }
}
