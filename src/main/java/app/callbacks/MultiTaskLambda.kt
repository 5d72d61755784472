/*
 * Packs many unrelated zero-argument callbacks into one class. The constructor stores a case
 * number and two untyped values, and invoke picks a branch by caseId and casts target and source
 * to whatever that branch needs. No state is shared between cases and nothing is cached, so every
 * call repeats its work. A value of the wrong type fails with a ClassCastException only when
 * invoke runs. Cases cover a packed center point for a text selection, posting credential work to
 * executors, log message text, slider and sheet state changes, listener removal, reflective type
 * refinement and choosing a ViewModel factory.
 */
package app.callbacks

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityManager
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.amplitude.android.sessionreplay.SessionReplay
import com.amplitude.android.sessionreplay.config.ConfigManager
import java.io.File
import java.util.concurrent.Executor
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/**
 * caseId selects the branch in invoke. target and source mean something different in each branch,
 * and the primary constructor checks neither.
 */
class MultiTaskLambda(
    val caseId: Int,
    val target: Any?,
    val source: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds case 10 with the caption as target and the manager as source, the reverse of this
     * parameter order, which branch 10 relies on when it casts.
     */
    constructor(manager: ConfigManager, caption: String) : this(10, caption, manager)

    /**
     * Each branch returns its own kind of result: Unit for side-effect cases, a String, true, a
     * File, a list, a wrapped c1.b_2 value, a refined type or a ViewModelProvider.Factory.
     */
    override fun invoke(): Any? {
        return when (caseId) {

            //<editor-fold desc="Block_0">
            // Branch 0
            0 -> {
                val magnifierSize = ((source as K0.f0_2<*>).value as Q1.j_2).a
                val selection = target as A0.d0_2
                // Without a drag position no calculation happens and the unspecified value is
                // returned.
                val dragPosition = selection.g()
                // Packed "unspecified" offset, returned when no center can be calculated
                var center = 9205357640488583168L
                if (dragPosition != null) {
                    val text = selection.d_3?.let { it.a.a }
                    // An absent or empty text also leaves the center unspecified.
                    if (text != null && text.a.length != 0) {
                        val handle = selection.p.value as w0.N_2?
                        val branch = if (handle == null) -1 else A0.g0_2.`$SwitchMap$w0$N_2`[handle.ordinal]
                        // A null handle maps to -1 and skips the calculation. The switch map turns
                        // the handle's ordinal into a branch number, and any value other than 1, 2
                        // or 3 throws below.
                        if (branch != -1) {
                            // Cases 1 and 2 take the high 32 bits of selection.j().b and case 3
                            // the low 32 bits, so both ends come out of one packed long.
                            val lastPosition = when (branch) {
                                1, 2 -> {
                                    selection.j().b shr 32
                                }

                                3 -> {
                                    selection.j().b and 0xffffffffL
                                }

                                else -> {
                                    throw NoWhenBranchMatchedException()
                                }
                            }.toInt()

                            val layoutResult = selection.d_3?.d()
                            if (layoutResult != null) {
                                val transformedText = selection.d_3?.let { it.a.a }
                                if (transformedText != null) {
                                    // Map the selection offset into the transformed text
                                    val value = selection.b.originalToTransformed(lastPosition)
                                        .coerceIn(0, transformedText.a.length)
                                    // The drag position goes through the layout result, then is
                                    // clamped between multiParagraph.f(line) and
                                    // multiParagraph.g(line). min and max allow either edge to be
                                    // the larger.
                                    val offset = c1.b_2.d(layoutResult.d(dragPosition.a))
                                    val multiParagraph = layoutResult.a
                                    val line = multiParagraph.e(value)
                                    val left = multiParagraph.f(line)
                                    val right = multiParagraph.g(line)
                                    // Example: an offset of 150 with edges 20 and 120 gives a =
                                    // 120, a gap of 30.
                                    val a = offset.coerceIn(min(left, right), max(left, right))

                                    // The center is set only when Q1.j_2.a(magnifierSize, 0L)
                                    // holds or the gap is at most half the high 32 bits of
                                    // magnifierSize. With a gap of 30 and a high half of 80 the
                                    // limit is 40, so the center is set. A high half of 50 gives
                                    // 25, and the center stays unspecified.
                                    if (Q1.j_2.a(magnifierSize, 0L) ||
                                        !(abs(offset - a) > (magnifierSize shr 32).toInt() / 2)
                                    ) {
                                        val paragraph = multiParagraph.b
                                        val lineTop = paragraph.d(line)
                                        // The second coordinate lies halfway between
                                        // paragraph.d(line) and paragraph.b(line): with 40 and 60
                                        // it is (60 - 40) / 2 + 40 = 50.
                                        center = Ha.c.c(a, (paragraph.b(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                // Every path ends here, so the result is always wrapped in c1.b_2 and stays
                // unspecified unless every check above passed.
                c1.b_2(center)
            }
            //</editor-fold>

            //<editor-fold desc="Block_1">
            // Branch 1
            1 -> {
                // Logs first, then submits the wrapped source to the executor; when it runs
                // depends on that executor.
                Log.i("PlayServicesImpl", "During clear credential, signed out successfully!")
                val callback = A2.e_2(source as x2.c, 0)
                val executor = target as Executor
                executor.execute(callback)
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_2">
            // Branch 2
            2 -> {
                val target2 = target as ArrayList<*>
                val uploadResponse = source as fi.d_2
                // With 3 events and a c of 1024 the text reads "Uploaded 3 rrweb events, 1024
                // bytes uploaded."
                buildString {
                    append("Uploaded ")
                    append(target2.size)
                    append(" rrweb events, ")
                    append(uploadResponse.c)
                    append(" bytes uploaded.")
                }
            }
            //</editor-fold>

            //<editor-fold desc="Block_3">
            // Branch 3
            3 -> {
                // source is serialized with the replay's own Gson instance, so the logged JSON
                // follows that instance's settings.
                val gson = (target as SessionReplay).gson
                "Created meta event ${gson.toJson(source)}"
            }
            //</editor-fold>

            //<editor-fold desc="Block_4">
            // Branch 4
            4 -> {
                // Branch 15 runs the same flow with I0 controller and anchor types instead of B0
                // ones.
                val sliderController = target as T4.q_2
                val controller = sliderController.o as B0.z_2
                val anchors: B0.a1_2 = sliderController.h()
                val value = source
                // A NaN from anchors.c(value) skips the state reset. Otherwise toValue goes into
                // state.k, state.l becomes 0 and x is cleared with null. In both cases w(value)
                // runs last.
                val toValue = anchors.c(value)
                if (!toValue.isNaN()) {
                    val state = controller.a
                    (state.k as K0.j0_2).i(toValue)
                    (state.l as K0.j0_2).i(0.0f)
                    sliderController.x(null)
                }
                sliderController.w(value)
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_5">
            // Branch 5
            5 -> {
                // Reading property.value creates the owner on first access. The result is the
                // owner's default factory when it implements HasDefaultViewModelProviderFactory,
                // otherwise the fragment's.
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                var invoke: ViewModelProvider.Factory?
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory)
                        .defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                } else {
                    invoke = null
                }
                // invoke is null only when the owner lacks the interface, so this return yields
                // the fragment's factory. In every other case invoke is the branch value.
                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_6">
            // Branch 6
            6 -> {
                // LazyWrappedType keeps its computation private: read by reflection.
                val value = LazyWrappedType::class.java.getDeclaredField("computation")
                    .apply { isAccessible = true }.get(source) as Function0<KotlinTypeMarker>
                // The computation is called anew on every invoke; nothing is kept between calls.
                val marker = value.invoke()
                val context = target as KotlinTypeRefiner
                // The refiner passed as target is applied to the freshly computed marker, and its
                // result leaves invoke directly.
                return context.refineType(marker)
            }
            //</editor-fold>

            //<editor-fold desc="Block_7">
            // Branch 7
            7 -> {
                // Branches 7 to 9 do no work themselves. Each builds a task from the controller
                // and source and posts it to the executor returned by d().
                val credentialController = target as C2.d_2
                val executor = credentialController.d()
                executor.execute(
                    A2.g_2(
                        9,
                        credentialController,
                        source as x2.k_2
                    )
                )
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_8">
            // Branch 8
            8 -> {
                val credentialController = target as C2.d_2
                // Case 8 accepts any GetCredentialException and builds a C2.b_2 task. Case 9
                // requires GetCredentialUnknownException and builds A2.g_2 with 11, while case 7
                // uses A2.g_2 with 9.
                val exception = source as GetCredentialException
                credentialController.d().execute(
                    C2.b_2(credentialController, exception, 1)
                )
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_9">
            // Branch 9
            9 -> {
                val credentialController = target as C2.d_2
                val exception = source as GetCredentialUnknownException
                credentialController.d().execute(
                    A2.g_2(11, credentialController, exception)
                )
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_10">
            // Branch 10
            10 -> {
                // trimIndent drops the blank first and last lines and the shared 16-space indent.
                // Separator lines end up at column zero and each field line keeps two spaces, e.g.
                // "  optOut: false".
                val caption = target as String
                val config = source as ConfigManager
                buildString {
                    append("\n                ")
                    append("-------------------------------------------")
                    append("\n                ")
                    append(caption)
                    append("\n                  ")
                    append("configSource: ")
                    append(config.configSource)
                    append("\n                  ")
                    append("apiKey: ")
                    append(config.apiKey)
                    append("\n                  ")
                    append("optOut: ")
                    append(config.optOut)
                    append("\n                  ")
                    append("enableRemoteConfig: ")
                    append(config.enableRemoteConfig)
                    append("\n                  ")
                    append("captureEnabled: ")
                    // A missing sampling or privacy config prints null for that field instead of
                    // failing.
                    append(config.norlaVoConfig.samplingConfig?.captureEnabled)
                    append("\n                  ")
                    append("sampleRate: ")
                    append(config.norlaVoConfig.samplingConfig?.sampleRate)
                    append("\n                  ")
                    append("maskLevel: ")
                    append(config.norlaVoConfig.privacyConfig?.maskLevel)
                    append("\n                ")
                    append("-------------------------------------------")
                    append("\n            ")
                    // Returning from inside buildString exits invoke with the trimmed text.
                    return toString().trimIndent()
                }
            }
            //</editor-fold>

            //<editor-fold desc="Block_11">
            // Branch 11
            11 -> {
                val type = target as NewCapturedTypeConstructor
                // NewCapturedTypeConstructor keeps its supertypes' lazy private: read by reflection.
                val list = NewCapturedTypeConstructor::class.java.getDeclaredField("_supertypes\$delegate")
                    .apply { isAccessible = true }.get(type) as Lazy<*>

                // A null lazy value gives an empty list. source is cast to KotlinTypeRefiner
                // inside map, so a wrong source type fails only when there is at least one
                // supertype.
                val iterable = list.value as List<UnwrappedType>? ?: emptyList()
                return iterable.map {
                    it.refine(source as KotlinTypeRefiner)
                }
            }
            //</editor-fold>

            //<editor-fold desc="Block_12">
            // Branch 12
            12 -> {
                // state.b.e decides whether moving to PartiallyExpanded is allowed. Only then is
                // H0.n1_2 passed with source to Lh.M_2.d, and the branch returns true even when
                // the change is refused.
                val state = target as H0.W1_2
                val confirmValueChange = state.b.e as Function1<Any?, Boolean>
                val newValue = H0.X1_2.PartiallyExpanded

                if (confirmValueChange.invoke(newValue)) {
                    val partialExpand = H0.n1_2(state, null)
                    Lh.M_2.d(source as Qh.c, null, null, partialExpand, 3)
                }
                true
            }
            //</editor-fold>

            //<editor-fold desc="Block_13">
            // Branch 13
            13 -> {
                val scaffold = source as H0.p0_2
                val currentKey = scaffold.a
                val target3 = target as H0.Y1_2
                // Nothing happens when target equals scaffold.a. Otherwise every element of
                // scaffold.b matched by H0.a2_2(target3, 1) is removed, then scaffold.c?.c() runs,
                // which is skipped when c is null.
                if (target3 != currentKey) {
                    (scaffold.b as MutableList<Any?>).removeAll(
                        H0.a2_2(target3, 1) as (Any?) -> Boolean
                    )
                    scaffold.c?.c()
                }
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_14">
            // Branch 14
            14 -> {
                val target4 = target as I0.G_2
                val accessibilityManager = source as AccessibilityManager

                // Unregisters what target4 holds: the state listener always, the touch exploration
                // listener only when b is set, and c only on API 33 and up.
                accessibilityManager.removeAccessibilityStateChangeListener(target4)

                target4.b?.let { touchExplorationListener ->
                    accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener)
                }

                if (Build.VERSION.SDK_INT >= 33) {
                    target4.c?.let { callback ->
                        I0.D_2.b(
                            accessibilityManager,
                            E.a_2.o(callback)
                        )
                    }
                }
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_15">
            // Branch 15
            15 -> {
                val sliderController = target as T4.q_2
                val controller = sliderController.o as I0.t_2
                val anchors: I0.H_2 = sliderController.i()
                val value = source
                val toValue = anchors.c(value)
                if (!toValue.isNaN()) {
                    val state = controller.a
                    (state.k as K0.j0_2).i(toValue)
                    (state.l as K0.j0_2).i(0.0f)
                    sliderController.x(null)
                }
                sliderController.w(value)
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_16">
            // Branch 16
            16 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                var invoke: ViewModelProvider.Factory?
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory)
                        .defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                } else {
                    invoke = null
                }

                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_17">
            // Branch 17
            17 -> {
                // Each element of value.b whose slot is occupied is passed to x on source. An
                // element's index is its group i times 8 plus its byte position.
                val value: f0.U_2 = target as f0.J_2
                val e = source

                val elements = value.b
                val metadata = value.a
                // With fewer than two metadata longs the loop never runs.
                val length = metadata.size - 2
                if (length >= 0) {
                    var i = 0
                    // Walk the metadata groups and pass every occupied slot's element on
                    while (true) {
                        var j = metadata[i]
                        // A group that fails this mask test is skipped whole, with none of its
                        // slots read.
                        if ((j.inv() shl 7) and j and -9187201950435737472L != -9187201950435737472L) {
                            // i2 is 8 for every group before the last and 7 for the last. At i ==
                            // length, 0.inv() is -1 and ushr 31 gives 1; for i < length the
                            // inverted difference is non-negative and gives 0.
                            val i2 = 8 - ((i - length).inv() ushr 31)

                            for (i3 in 0 until i2) {
                                // Each byte of j covers one slot, lowest byte first. A byte below
                                // 128 marks a slot whose element is passed on, and the shift by 8
                                // moves to the next byte.
                                if ((j and 0xffL) < 128L) {
                                    val element = elements[(i shl 3) + i3]
                                    ((e as K0.A_2) as K0.u_2).x(element)
                                }
                                j = j shr 8
                            }

                            // Only the last group reads fewer than 8 slots, so the loop stops
                            // there.
                            if (i2 != 8) {
                                break
                            }
                        }

                        // Also stops after the last group when that group failed the mask test
                        // above.
                        if (i == length) {
                            break
                        }

                        i++
                    }
                }
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_18">
            // Branch 18
            18 -> {
                val context = target as Context
                val value = source as K2.b_2
                // Example: a value.a of "settings" gives
                // filesDir/datastore/settings.preferences_pb, taken from the application context
                // whatever context was passed.
                return File(context.applicationContext.filesDir, "datastore/" + value.a + ".preferences_pb")
            }
            //</editor-fold>

            //<editor-fold desc="Block_19">
            // Branch 19
            19 -> {
                // Branches 19 to 24 and the final else return the same factory as branch 5 in
                // shorter form.
                val lazy = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = lazy.value
                var invoke: ViewModelProvider.Factory? = null
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                }
                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_20">
            // Branch 20
            20 -> {
                val value = (source as Lazy<ViewModelStoreOwner>).value
                val viewModelStoreOwner = value as? HasDefaultViewModelProviderFactory
                val invoke = viewModelStoreOwner?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
                invoke
            }
            //</editor-fold>

            //<editor-fold desc="Block_21">
            // Branch 21
            21 -> {
                val value = (source as Lazy<ViewModelStoreOwner>).value
                val viewModelStoreOwner = value as? HasDefaultViewModelProviderFactory
                val invoke = viewModelStoreOwner?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
                invoke
            }
            //</editor-fold>

            //<editor-fold desc="Block_22">
            // Branch 22
            22 -> {
                val value = (source as Lazy<ViewModelStoreOwner>).value
                val viewModelStoreOwner = value as? HasDefaultViewModelProviderFactory
                val invoke = viewModelStoreOwner?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
                invoke
            }
            //</editor-fold>

            //<editor-fold desc="Block_23">
            // Branch 23
            23 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                val invoke = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
                invoke
            }
            //</editor-fold>

            //<editor-fold desc="Block_24">
            // Branch 24
            24 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val owner = property.value
                val vmsOwner = owner as? HasDefaultViewModelProviderFactory

                vmsOwner?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_25">
            // Branch 25
            25 -> {
                val root = (target as Q4.d_2).a
                val listener = source as Q4.b_2
                // The removal and the emptiness check happen under one lock on root.c_2. root.f()
                // runs only when this call removed the listener and left the set empty. An absent
                // listener changes nothing.
                synchronized(root.c_2) {
                    if ((root.e as LinkedHashSet<Any?>).remove(listener) &&
                        (root.e as LinkedHashSet<Any?>).isEmpty()
                    ) {
                        root.f()
                    }
                }
                Unit
            }
            //</editor-fold>

            //<editor-fold desc="Block_26">
            // Branch 26
            26 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                var invoke: ViewModelProvider.Factory?
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory)
                        .defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                } else {
                    invoke = null
                }
                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_27">
            // Branch 27
            27 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                var invoke: ViewModelProvider.Factory?
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory)
                        .defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                } else {
                    invoke = null
                }
                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_28">
            // Branch 28
            28 -> {
                val property = source as Lazy<ViewModelStoreOwner>
                val viewModelStoreOwner = property.value
                var invoke: ViewModelProvider.Factory?
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    invoke = (viewModelStoreOwner as HasDefaultViewModelProviderFactory)
                        .defaultViewModelProviderFactory
                    if (invoke == null) {
                        invoke = (target as Fragment).defaultViewModelProviderFactory
                    }
                } else {
                    invoke = null
                }
                invoke ?: return (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>

            //<editor-fold desc="Block_29">
            else -> {
                // Any caseId not matched above, negative ones included, lands here as a factory
                // lookup, so a stray caseId surfaces as a ClassCastException on source.
                val property = source as Lazy<ViewModelStoreOwner>
                (property.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory
                    ?: (target as Fragment).defaultViewModelProviderFactory
            }
            //</editor-fold>
        }
    }
}
