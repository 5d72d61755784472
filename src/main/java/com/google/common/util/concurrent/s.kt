/*
 * Groups unrelated static helpers in the companion of abstract class s, whose abstract members j,
 * k, l, m and o are implemented by the objects that i returns. The largest pieces are composables:
 * b resolves its defaults, creates a transition with D0.e and passes it to a, which keeps a list
 * of states to show, a map from each state to its content and a scope object across passes, then
 * emits one node whose children are those contents grouped by contentKey. e and f resolve defaults
 * for two list layouts and both end in d.a_2.d. The other helpers each stand alone: header parsing
 * (s, t, u), option building (r), colors, text extraction, tri-state bytes and order mapping.
 */
package com.google.common.util.concurrent

import B0.X1_2
import B0.Y1_2
import B0.e0_2
import B0.o0_2
import B0.z1_2
import H0.B_2
import K0.f0_2
import K0.g0_2
import android.content.Context
import android.util.Log
import android.view.inputmethod.ExtractedText
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import d1.U_2
import eu.garlatra.customer.data.entities.OrderConfirmationBody
import eu.garlatra.customer.domain.models.AppliedCoupon
import eu.garlatra.customer.domain.models.AppliedFee
import eu.garlatra.customer.domain.models.OrderConfirmation
import eu.garlatra.customer.domain.models.OrderedProduct
import androidx.collection.MutableScatterMap
import androidx.collection.ScatterMap
import h0.J_2
import h0.X_2
import h0.Z_2
import i0.D0
import i0.G0_2
import i0.z0_2
import java.nio.ByteBuffer
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import k4.M_2
import k4.N_2
import o0.j0_2
import o0.l0_2
import w1.i0_2

abstract class s {

    companion object {

        const val a = 0

        const val b = 0

        const val c_2 = 0

        const val d_3 = 0

        const val e = 0

        const val f = 0

        const val g = 0

        const val h = 0

        // Shows the content of every state that is visible while the transition runs.
        @JvmStatic
        fun a(
            transition: z0_2<Any?>,
            modifier: W0.q_2,
            transitionSpec: (Any?) -> Any?,
            contentAlignment: W0.i_2,
            contentKey: (Any?) -> Any?,
            content: Function4<Any?, Any?, Any?, Any?, Any?>,
            composer: K0.l_2,
            changed: Int
        ) {
            val composerImpl = composer as K0.p_2
            composerImpl.S(-114689412)
            // Each parameter owns three bits of changed and dirty, starting at bit 1: transition
            // 0xe, modifier 0x70, transitionSpec 0x380, contentAlignment 0x1c00, contentKey
            // 0xe000, content 0x70000. A slot the caller left at 0 is filled with 4 when
            // composerImpl.f or h returns true for that argument, otherwise with 2. A nonzero slot
            // from the caller is kept unchanged. For example, if changed is 0 and only modifier
            // makes f return true, dirty becomes 0x2 | 0x20 | 0x80 | 0x400 | 0x2000 | 0x10000.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.f(transition)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(transitionSpec)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(contentAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(contentKey)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 131072 else 65536)
            }
            // The mask keeps bit 0 and the value-2 bit of each of the six slots. The result equals
            // 74898 (0x12492) only when bit 0 is clear and every slot has its 2 bit set, as it
            // does when all six checks fell to the else value. Only then, and only if
            // composerImpl.x() also returns true, is K() called in place of the whole body.
            if ((0x12493 and dirty) == 74898 && composerImpl.x()) {
                composerImpl.K()
            } else {
                val layoutDirection = composerImpl.k(i0_2.l) as Q1.k_2
                // True only when the transition slot is exactly 4. A slot of 2, or a
                // caller-supplied 6, leaves the three stored values below in place unless they
                // still equal the K0.k_2.a sentinel.
                val transitionChanged = (dirty and 0xe) == 4
                val empty = K0.k_2.a
                // The three G()/a0 pairs for rootScope, currentlyVisible and contentMap run in
                // this fixed order on every pass through this branch. Each stored value is
                // replaced only when transitionChanged is true or G() returns the K0.k_2.a
                // sentinel.
                var rootScopeValue = composerImpl.G()
                if (transitionChanged || rootScopeValue === empty) {
                    rootScopeValue = h0.n_2(transition, contentAlignment, layoutDirection)
                    composerImpl.a0(rootScopeValue)
                }
                val rootScope = rootScopeValue as h0.n_2<Any?>
                var visibleValue = composerImpl.G()
                if (transitionChanged || visibleValue === empty) {
                    val list = U0.p_2<Any?>()
                    // A new list starts with exactly one element, the value of
                    // transitionState.i0() at the time it was created.
                    list.addAll(arrayOf<Any?>(transition.a.i0()).asList())
                    visibleValue = list
                    composerImpl.a0(visibleValue)
                }
                val currentlyVisible = visibleValue as U0.p_2<Any?>
                var mapValue = composerImpl.G()
                if (transitionChanged || mapValue === empty) {
                    mapValue = MutableScatterMap<Any?, Any?>()
                    composerImpl.a0(mapValue)
                }
                val contentMap = mapValue as MutableScatterMap<Any?, Any?>
                val contains = currentlyVisible.contains(transition.a.i0())
                val transitionState = transition.a
                // If the list no longer holds transitionState.i0(), for instance after the
                // transition object was replaced, it is reset to that single state.
                if (!contains) {
                    currentlyVisible.clear()
                    currentlyVisible.add(transitionState.i0())
                }
                val targetState = transition.d
                // Once transitionState.i0() equals targetState.value, the list is cut back to that
                // one state. rootScope.b and rootScope.c are refreshed only in this case, so
                // alignment and layout direction changes take effect when the two states match.
                if (transitionState.i0() == targetState.value) {
                    if (currentlyVisible.size != 1 || currentlyVisible[0] != transitionState.i0()) {
                        currentlyVisible.clear()
                        currentlyVisible.add(transitionState.i0())
                    }
                    if (contentMap.size != 1 || contentMap.containsKey(transitionState.i0())) {
                        contentMap.clear()
                    }
                    rootScope.b = contentAlignment
                    rootScope.c = layoutDirection
                }
                // Runs only when the two states differ and the target is not yet in the list.
                // Example: the list is [A] and the target is B; if contentKey(A) != contentKey(B),
                // the scan ends with index -1 and the list becomes [A, B], but if the keys are
                // equal, A is overwritten and the list becomes [B].
                if (transitionState.i0() != targetState.value && !currentlyVisible.contains(targetState.value)) {
                    // Replace the entry with the same content key, or add the target state
                    val iterator = currentlyVisible.listIterator()
                    // index counts the elements already passed, so after a match it is the
                    // position of the element whose key equals the target's key. It is set to -1
                    // only when the iterator runs out.
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (contentKey(iterator.next()) == contentKey(targetState.value)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(targetState.value)
                    } else {
                        currentlyVisible[index] = targetState.value
                    }
                }
                val contentMapResult: ScatterMap<Any?, Any?>
                // The map is reused only when it holds both states. Otherwise it is
                // cleared and rebuilt with one entry per visible state, in list order.
                if (contentMap.containsKey(targetState.value) && contentMap.containsKey(transitionState.i0())) {
                    // Each branch opens a group with Q using its own key and closes it with
                    // p(false), so the two branches stay balanced. This branch adds nothing in
                    // between.
                    composerImpl.Q(915535767)
                    composerImpl.p(false)
                    contentMapResult = contentMap
                } else {
                    composerImpl.Q(912931457)
                    // Rebuilding clears every entry first, so states that have left
                    // currentlyVisible lose their content entry here.
                    contentMap.clear()
                    val size = currentlyVisible.size
                    var index = 0
                    while (index < size) {
                        val stateForContent = currentlyVisible[index]
                        // Each entry is keyed by the visible state and built by S0.c.c from an
                        // X1_2 holding the transition, that state, transitionSpec, rootScope,
                        // currentlyVisible and content. The map then holds one entry per list
                        // element, added in list order.
                        contentMap.set(
                            stateForContent,
                            S0.c.c(
                                885640742,
                                composerImpl,
                                X1_2(transition, stateForContent, transitionSpec, rootScope, currentlyVisible, content, 1)
                            )
                        )
                        index++
                    }
                    contentMapResult = contentMap
                    composerImpl.p(false)
                }
                val segment = transition.f()
                val scopeChanged = composerImpl.f(rootScope)
                // `or` is not short-circuiting, so composerImpl.f runs for both segment and
                // rootScope on every pass, even when the first returns true. transitionSpec is
                // called again only when either result is true or the slot holds the sentinel.
                val specChanged = composerImpl.f(segment) or scopeChanged
                var transformValue = composerImpl.G()
                if (specChanged || transformValue === empty) {
                    transformValue = transitionSpec(rootScope) as h0.v_2
                    composerImpl.a0(transformValue)
                }
                val contentTransform = transformValue as h0.v_2
                val rootChanged = composerImpl.f(rootScope)
                var animateSizeValue = composerImpl.G()
                if (rootChanged || animateSizeValue === empty) {
                    animateSizeValue = K0.d_2.z(false, g0_2.e)
                    composerImpl.a0(animateSizeValue)
                }
                val shouldAnimateSize = animateSizeValue as f0_2<Any?>
                val sizeTransform = K0.d_2.D(contentTransform.d, composerImpl)
                val scopeTransition = rootScope.a
                // The flag is cleared when the scope transition's two states match and set when
                // sizeTransform holds a non-null value. In any other case it keeps its stored
                // value, so once set it stays true until the states match again.
                if (scopeTransition.a.i0() == scopeTransition.d.value) {
                    shouldAnimateSize.value = false
                } else if (sizeTransform.value != null) {
                    shouldAnimateSize.value = true
                }
                var sizeModifier: W0.q_2 = W0.n_2.a
                // The Q key differs between the two branches, and each is closed by p(false). The
                // size modifier chained after W0.n_2.a is rebuilt only when
                // composerImpl.f(sizeAnimation) returns true or the slot holds the sentinel.
                if (shouldAnimateSize.value as Boolean) {
                    composerImpl.Q(249037309)
                    val sizeAnimation = D0.a(rootScope.a, G0_2.h, null, composerImpl, 0, 2)
                    val animationChanged = composerImpl.f(sizeAnimation)
                    var modifierValue = composerImpl.G()
                    if (animationChanged || modifierValue === empty) {
                        sizeTransform.value
                        modifierValue = t8.d_2.h(sizeModifier).k(h0.l_2(rootScope, sizeAnimation, sizeTransform))
                        composerImpl.a0(modifierValue)
                    }
                    sizeModifier = modifierValue as W0.q_2
                    composerImpl.p(false)
                } else {
                    composerImpl.Q(249353726)
                    composerImpl.p(false)
                    // When no size modifier is used, rootScope.f is reset to null, so no value
                    // from an earlier pass remains in the scope.
                    rootScope.f = null
                }
                val combinedModifier = modifier.k(sizeModifier)
                var measurePolicyValue = composerImpl.G()
                // Unlike the other stored values, the measure policy is created only when the slot
                // holds the sentinel. It is never rebuilt from a later rootScope, so it keeps the
                // rootScope it was first given.
                if (measurePolicyValue === empty) {
                    measurePolicyValue = h0.f_2(rootScope)
                    composerImpl.a0(measurePolicyValue)
                }
                val measurePolicy = measurePolicyValue as h0.f_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materialized = W0.a_2.d(composerImpl, combinedModifier)
                val constructor = v1.k_2.b
                // Node setup runs in a fixed order: U(), then l(constructor) when composerImpl.O
                // is true or d0() otherwise, then the measure policy, local map, composite key
                // hash and materialized modifier. The setters are passed the matching v1.k_2
                // fields f, e, g and d.
                composerImpl.U()
                if (composerImpl.O) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.d0()
                }
                K0.d_2.F(composerImpl, measurePolicy, v1.k_2.f)
                K0.d_2.F(composerImpl, localMap, v1.k_2.e)
                val setCompositeKeyHash = v1.k_2.g
                // The hash is written when composerImpl.O is true or when the value from G()
                // differs from compositeKeyHash.
                if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                    com.google.firebase.concurrent.p_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                K0.d_2.F(composerImpl, materialized, v1.k_2.d)
                composerImpl.Q(-1491001814)
                val count = currentlyVisible.size
                // Children are emitted in currentlyVisible order, each inside an O group keyed by
                // contentKey(key). A state with no map entry still opens and closes an empty Q
                // group, so both p(false) calls are needed on every iteration.
                for (index in 0 until count) {
                    val key = currentlyVisible[index]
                    composerImpl.O(1908315325, contentKey(key))
                    val itemContent = contentMapResult[key] as Function2<Any?, Any?, Any?>?
                    if (itemContent == null) {
                        composerImpl.Q(-971711888)
                    } else {
                        composerImpl.Q(1908317105)
                        itemContent.invoke(composerImpl, 0)
                    }
                    composerImpl.p(false)
                    composerImpl.p(false)
                }
                // p(false) closes the -1491001814 group opened before the loop, and p(true) closes
                // the node begun with U().
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // The stored Y1_2 receives the original arguments and the caller's changed value
                // rather than dirty, together with the literal 5.
                scope.d = Y1_2(transition, modifier, transitionSpec, contentAlignment, contentKey, content, changed, 5)
            }
        }

        // Creates a transition for the target state and shows its content.
        @JvmStatic
        fun b(
            targetState: Any?,
            modifier: W0.q_2?,
            transitionSpec: ((Any?) -> Any?)?,
            contentAlignment: W0.i_2?,
            label: String?,
            contentKey: ((Any?) -> Any?)?,
            content: Function4<Any?, Any?, Any?, Any?, Any?>,
            composer: K0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as K0.p_2
            composerImpl.S(2132720749)
            var dirty: Int
            if ((changed and 6) == 0) {
                // Bit 0x8 of changed picks how targetState is compared: f when it is clear, h when
                // it is set. Either way the slot becomes 4 on true and 2 on false, unless the
                // caller already set it.
                val targetChanged = if ((changed and 8) == 0) composerImpl.f(targetState) else composerImpl.h(targetState)
                dirty = (if (targetChanged) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Bits of defaults mark arguments to replace: 2 for modifier, 4 for transitionSpec and
            // 0x20 for contentKey. A defaulted argument gets a fixed slot value (0x30, 0x180,
            // 0x30000) in place of a comparison.
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
            }
            val specDefault = defaults and 4
            var currentSpec = transitionSpec
            if (specDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(transitionSpec)) 256 else 128)
            }
            // The contentAlignment slot is forced to 0xc00 and never compared. On the non-skipping
            // path the alignment passed to a is W0.b_2.a.
            var dirtyAll = dirty or 0xc00
            if ((changed and 0x6000) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.f(label)) 16384 else 8192)
            }
            val keyDefault = defaults and 0x20
            var currentKey = contentKey
            if (keyDefault != 0) {
                dirtyAll = dirtyAll or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.h(contentKey)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.h(content)) 1048576 else 524288)
            }
            val currentAlignment: W0.i_2?
            if ((0x92493 and dirtyAll) == 599186 && composerImpl.x()) {
                composerImpl.K()
                currentAlignment = contentAlignment
            } else {
                // Defaults are resolved only on this path. On the skipping path the nullable
                // parameters stay as passed, and the `!!` below is never reached there.
                if (modifierDefault != 0) {
                    currentModifier = W0.n_2.a
                }
                if (specDefault != 0) {
                    currentSpec = h0.c.b
                }
                currentAlignment = W0.b_2.a
                if (keyDefault != 0) {
                    currentKey = h0.c.c
                }
                // D0.e receives the targetState slot as is and the label slot moved from 0xe000
                // down to 0x70. For example, a label slot of 0x4000 becomes 0x20.
                val transition = D0.e(targetState, label, composerImpl, (dirtyAll and 0xe) or ((dirtyAll shr 9) and 0x70), 0)
                val shifted = dirtyAll shr 3
                // The transition slot is left 0, so a compares it itself. 0x1ff0 keeps the
                // modifier, spec and alignment slots in place. Shifting right by 3 moves
                // contentKey from 0x70000 to 0xe000 and content from 0x380000 to 0x70000, matching
                // a's layout, and the label slot is dropped.
                a(
                    transition, currentModifier!!, currentSpec!!, currentAlignment, currentKey!!, content, composerImpl,
                    (dirtyAll and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000)
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                // h0.d_2 receives the resolved modifier, spec, alignment and key together with the
                // original changed and defaults values.
                scope.d = h0.d_2(targetState, currentModifier, currentSpec, currentAlignment, label, currentKey, content, changed, defaults)
            }
        }

        @JvmStatic
        fun c(content: ByteArray): io.ktor.utils.io.m_2 {
            val length = content.size
            val buffer = ByteBuffer.wrap(content, 0, length)
            return io.ktor.utils.io.m_2(buffer)
        }

        @JvmStatic
        fun d(): Q1.c {
            return Q1.c(1.0f, 1.0f)
        }

        // Horizontally scrolling lazy list with default arguments resolved.
        @JvmStatic
        fun e(
            modifier: W0.q_2?,
            state: p0.v_2?,
            contentPadding: j0_2?,
            horizontalArrangement: o0.g_2?,
            verticalAlignment: W0.g_2?,
            flingBehavior: l0.o_2?,
            userScrollEnabled: Boolean,
            content: (Any?) -> Any?,
            composer: K0.l_2,
            changed: Int,
            defaults: Int
        ) {
            // Nine slots in dirty: modifier 0xe, state 0x70, contentPadding 0x380, a boolean slot
            // 0x1c00, arrangement 0xe000, alignment 0x70000, fling 0x380000, scroll enabled
            // 0x1c00000 and content 0xe000000. The defaults bits are 1, 2, 4, 8, 0x10 and 0x20 for
            // the first six.
            val composerImpl = composer as K0.p_2
            composerImpl.S(-740714857)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            var currentState = state
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if ((defaults and 2) == 0 && composerImpl.f(state)) 32 else 16)
            }
            val paddingDefault = defaults and 4
            var currentPadding = contentPadding
            if (paddingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(contentPadding)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                // The compared value is the literal false, not any parameter, and the slot is
                // forced to 0xc00 when bit 8 of defaults is set.
                dirty = dirty or (if (composerImpl.g(false)) 2048 else 1024)
            }
            var currentArrangement = horizontalArrangement
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.f(horizontalArrangement)) 16384 else 8192)
            }
            val alignmentDefault = defaults and 0x20
            var currentAlignment = verticalAlignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.f(verticalAlignment)) 131072 else 65536)
            }
            // The fling slot is given 0x80000 when the caller left it at 0. The scroll-enabled
            // slot is always forced to 0xc00000, so userScrollEnabled itself is never compared
            // here.
            var dirtyAll = (if ((0x180000 and changed) == 0) dirty or 0x80000 else dirty) or 0xc00000
            if ((0x6000000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.h(content)) 67108864 else 33554432)
            }
            val currentFling: l0.o_2?
            var scrollEnabled = userScrollEnabled
            if ((0x2492493 and dirtyAll) == 38347922 && composerImpl.x()) {
                composerImpl.K()
                currentFling = flingBehavior
            } else {
                composerImpl.M()
                val flags: Int
                // When bit 0 of changed is set and composerImpl.w() returns false, the passed
                // arguments are kept and only K() is called. The slots of arguments that would be
                // defaulted (state 0x70, arrangement 0xe000) and the fling slot 0x380000 are
                // cleared so that they are not read as unchanged.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.K()
                    if ((defaults and 2) != 0) {
                        dirtyAll = dirtyAll and 0x70.inv()
                    }
                    flags = (if ((defaults and 0x10) != 0) dirtyAll and 0xe000.inv() else dirtyAll) and 0x380000.inv()
                    currentFling = flingBehavior
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = W0.n_2.a
                    }
                    if ((defaults and 2) != 0) {
                        // Each default is resolved in a fixed order: modifier, state, padding (all
                        // four sides 0f), arrangement, alignment and then fling. The fling value
                        // is rebuilt only when composerImpl.f(decay) returns true or its slot
                        // holds the sentinel.
                        currentState = p0.x_2.a(0, composerImpl, 0, 3)
                        dirtyAll = dirtyAll and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        currentPadding = l0_2(0f, 0f, 0f, 0f)
                    }
                    if ((defaults and 0x10) != 0) {
                        currentArrangement = o0.k_2.c
                        dirtyAll = dirtyAll and 0xe000.inv()
                    }
                    if (alignmentDefault != 0) {
                        currentAlignment = W0.b_2.m
                    }
                    val decay = Z_2.a(composerImpl)
                    val decayChanged = composerImpl.f(decay)
                    var flingValue = composerImpl.G()
                    if (decayChanged || flingValue === K0.k_2.a) {
                        flingValue = l0.o_2(decay)
                        composerImpl.a0(flingValue)
                    }
                    currentFling = flingValue as l0.o_2
                    // On this path scrollEnabled is set to true no matter what userScrollEnabled
                    // was.
                    scrollEnabled = true
                    flags = dirtyAll and 0x380000.inv()
                }
                composerImpl.q()
                // The fourth argument is true here and false in f. The first flag word keeps
                // modifier, state, padding and the boolean slot, adds the constant 0x6000, moves
                // scroll enabled down 3 bits, alignment up 9 bits and arrangement up 15 bits. The
                // second word takes the content slot shifted down 18 bits, so 0x4000000 becomes
                // 0x100.
                d.a_2.d(
                    currentModifier, currentState, currentPadding, true, currentFling, scrollEnabled,
                    currentAlignment, currentArrangement, null, null, content, composerImpl,
                    (flags and 0xe) or 0x6000 or (flags and 0x70) or (flags and 0x380) or (flags and 0x1c00) or
                        ((flags shr 3) and 0x380000) or ((flags shl 9) and 0xe000000) or ((flags shl 15) and 0x70000000),
                    (flags shr 18) and 0x380, 3200
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = B_2(
                    currentModifier, currentState, currentPadding, currentArrangement, currentAlignment,
                    currentFling, scrollEnabled, content, changed, defaults
                )
            }
        }

        // Vertically scrolling lazy list with default arguments resolved.
        @JvmStatic
        fun f(
            modifier: W0.q_2?,
            state: p0.v_2?,
            contentPadding: l0_2?,
            verticalArrangement: o0.e_2?,
            horizontalAlignment: W0.h_2?,
            flingBehavior: l0.o_2?,
            userScrollEnabled: Boolean,
            content: (Any?) -> Any?,
            composer: K0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as K0.p_2
            composerImpl.S(-1724297413)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            val dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Unlike e, the state slot is compared on every call without checking changed, and
            // 0xc00 is always set. The padding slot is never filled here, so it holds only what
            // the caller put in changed.
            var dirtyWithState = dirty or (if (composerImpl.f(state)) 32 else 16) or 0xc00
            var currentArrangement = verticalArrangement
            if ((changed and 0x6000) == 0) {
                dirtyWithState = dirtyWithState or
                    (if ((defaults and 0x10) == 0 && composerImpl.f(verticalArrangement)) 16384 else 8192)
            }
            val alignmentDefault = defaults and 0x20
            var currentAlignment = horizontalAlignment
            if (alignmentDefault != 0) {
                dirtyWithState = dirtyWithState or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirtyWithState = dirtyWithState or (if (composerImpl.f(horizontalAlignment)) 131072 else 65536)
            }
            val withFling = 0x80000 or dirtyWithState
            val enabledDefault = defaults and 0x80
            // Bit 0x80 of defaults forces both the fling and enabled slots through 0xc80000.
            // Otherwise the fling slot gets 0x80000 and userScrollEnabled is compared, giving
            // 0x800000 on true and 0x400000 on false.
            val withEnabled = if (enabledDefault != 0) {
                dirtyWithState or 0xc80000
            } else {
                withFling or (if (composerImpl.g(userScrollEnabled)) 8388608 else 4194304)
            }
            var dirtyAll = withEnabled or (if (composerImpl.h(content)) 67108864 else 33554432)
            val currentFling: l0.o_2?
            var scrollEnabled = userScrollEnabled
            if ((0x2492493 and dirtyAll) == 38347922 && composerImpl.x()) {
                composerImpl.K()
                currentFling = flingBehavior
            } else {
                composerImpl.M()
                val flags: Int
                // Same rule as in e, except that state and contentPadding are never defaulted
                // here, so only the arrangement and fling slots are cleared.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.K()
                    flags = (if ((defaults and 0x10) != 0) dirtyAll and 0xe000.inv() else dirtyAll) and 0x380000.inv()
                    currentFling = flingBehavior
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = W0.n_2.a
                    }
                    if ((defaults and 0x10) != 0) {
                        currentArrangement = o0.k_2.a
                        dirtyAll = dirtyAll and 0xe000.inv()
                    }
                    if (alignmentDefault != 0) {
                        currentAlignment = W0.b_2.j
                    }
                    val decay = Z_2.a(composerImpl)
                    val decayChanged = composerImpl.f(decay)
                    var flingValue = composerImpl.G()
                    if (decayChanged || flingValue === K0.k_2.a) {
                        flingValue = l0.o_2(decay)
                        composerImpl.a0(flingValue)
                    }
                    currentFling = flingValue as l0.o_2
                    flags = dirtyAll and 0x380000.inv()
                    // scrollEnabled becomes true only when bit 0x80 of defaults asked for the
                    // default. Otherwise the passed value is kept.
                    if (enabledDefault != 0) {
                        scrollEnabled = true
                    }
                }
                composerImpl.q()
                // state and contentPadding are passed as given. The first word fixes the padding
                // and neighbouring slot to 0xd80 and moves the enabled slot down 3 bits. The
                // second word moves alignment from 0x70000 to 0xe, arrangement from 0xe000 to 0x70
                // and content from 0xe000000 to 0x380.
                d.a_2.d(
                    currentModifier, state, contentPadding, false, currentFling, scrollEnabled,
                    null, null, currentAlignment, currentArrangement, content, composerImpl,
                    (flags and 0xe) or 0x6000 or (flags and 0x70) or 0xd80 or ((flags shr 3) and 0x380000),
                    ((flags shr 15) and 0xe) or ((flags shr 9) and 0x70) or ((flags shr 18) and 0x380), 896
                )
            }
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = B_2(
                    currentModifier, state, contentPadding, currentArrangement, currentAlignment,
                    currentFling, scrollEnabled, content, changed, defaults
                )
            }
        }

        @JvmStatic
        fun dg.m_2.g(builder: dg.m_2) {
            for (entry in builder.d() as Set<Map.Entry<String, List<String>>>) {
                this.G(entry.key, entry.value)
            }
        }

        @JvmStatic
        fun h(
            selectedColor: Long,
            unselectedColor: Long,
            composer: K0.l_2,
            changed: Int,
            defaults: Int
        ): B0.x0_2 {
            var selected = selectedColor
            var unselected = unselectedColor
            // Bit 1 of defaults replaces selectedColor with i() of the e0_2 read through
            // B0.g0_2.a. Bit 2 replaces unselectedColor with d1.w_2.b applied to g() and 0.6f.
            if ((defaults and 1) != 0) {
                selected = ((composer as K0.p_2).k(B0.g0_2.a) as e0_2).i()
            }
            if ((defaults and 2) != 0) {
                unselected = d1.w_2.b(((composer as K0.p_2).k(B0.g0_2.a) as e0_2).g(), 0.6f)
            }
            val composerImpl = composer as K0.p_2
            val onSurface = (composerImpl.k(B0.g0_2.a) as e0_2).g()
            val contentColor = (composerImpl.k(o0_2.a) as d1.w_2).a
            if ((composerImpl.k(B0.g0_2.a) as e0_2).k()) {
                U_2.B(contentColor)
            } else {
                U_2.B(contentColor)
            }
            // The third color comes from g() of the same e0_2 passed with 0.38f through d1.w_2.b.
            val disabled = d1.w_2.b(onSurface, 0.38f)
            // `or` runs all three e comparisons. A new B0.x0_2 is built only when any of them
            // returns true or the slot holds the sentinel, so callers get the stored instance
            // while the three colors stay the same.
            val colorsChanged = composerImpl.e(selected) or composerImpl.e(unselected) or composerImpl.e(disabled)
            var colors = composerImpl.G()
            if (colorsChanged || colors === K0.k_2.a) {
                colors = B0.x0_2(selected, unselected, disabled)
                composerImpl.a0(colors)
            }
            return colors as B0.x0_2
        }

        // Picks the curve fit for the type; a single point always gives a constant fit.
        @JvmStatic
        fun i(
            interpolator: Int,
            x_in: DoubleArray,
            y_in: Array<DoubleArray>
        ): s {
            var interpolator = interpolator
            val m: s

            // A single sample forces type 2 whatever was asked. For type 2 only x_in[0] and
            // y_in[0] are used, so both arrays must be non-empty. The default branch also reads
            // y_in[0] to size k.
            if (x_in.size == 1) {
                interpolator = 2
            }

            when (interpolator) {
                0 -> {
                    m = X1.h_2(x_in, y_in)
                }

                2 -> {
                    val start = x_in[0]
                    val values = y_in[0]
                    val n = X1.c()
                    n.i = start
                    n.j = values
                    m = n
                }

                else -> {
                    // Any type other than 0 and 2 falls through to this branch. For example, type
                    // 1 with rows of width 3 gets k = DoubleArray(3), and i and j refer to the
                    // caller's arrays.
                    val linear = X1.g_2()
                    val length = y_in[0].size
                    linear.k = DoubleArray(length)
                    linear.i = x_in
                    linear.j = y_in
                    if (length > 2) {
                        var last = 0.0
                        var index = 0
                        while (index < x_in.size) {
                            val current = y_in[index][0]
                            if (index > 0) {
                                Math.hypot(current - last, current - last)
                            }
                            index++
                            last = current
                        }
                    }
                    m = linear
                }
            }
            return m
        }

        @JvmStatic
        fun n(composer: K0.l_2, resId: Int): String {
            val composerImpl = composer as K0.p_2
            composerImpl.k(LocalConfiguration)
            val context = composerImpl.k(LocalContext) as Context
            return context.resources.getString(resId)
        }

        @JvmStatic
        fun p(value: Double?): Boolean {
            return !value!!.isNaN() && value in 0.0.rangeTo(1.0)
        }

        @JvmStatic
        fun q(save: (Any?, Any?) -> List<Any?>, restore: (List<Any?>) -> Any?): T4.e_2 {
            // save is wrapped in z1_2 before it is stored, while restore is passed through the
            // cast unchanged.
            return T4.e_2(z1_2(save), restore as (Any) -> Any?)
        }

        @JvmStatic
        fun r(optionsBuilder: (N_2) -> Unit): M_2 {
            // optionsBuilder runs first and fills builder. Its values are then copied into
            // builder.a, and the final options are read from there.
            val builder = N_2()
            optionsBuilder(builder)
            val launchSingleTop = builder.b
            val navBuilder = builder.a
            navBuilder.a = launchSingleTop
            navBuilder.b = builder.c
            val popUpToRoute = builder.e
            // A pop-up route takes precedence. When builder.e is non-null, the numeric id is set
            // to -1 and builder.d is ignored. Otherwise the id from builder.d is used and the
            // route is set to null.
            if (popUpToRoute != null) {
                val inclusive = builder.f
                val saveState = builder.g
                navBuilder.d = popUpToRoute
                navBuilder.c = -1
                navBuilder.e = inclusive
                navBuilder.f = saveState
            } else {
                val popUpToId = builder.d
                val inclusive = builder.f
                val saveState = builder.g
                navBuilder.c = popUpToId
                navBuilder.d = null
                navBuilder.e = inclusive
                navBuilder.f = saveState
            }
            val route = navBuilder.d
            val options: M_2
            if (route != null) {
                val singleTop = navBuilder.a
                val restoreState = navBuilder.b
                val inclusive = navBuilder.e
                val saveState = navBuilder.f
                val enterAnim = navBuilder.g
                val exitAnim = navBuilder.h
                // A route is identified by the hash of its deep link URI
                val hashCode = "android-app://androidx.navigation/".plus(route).hashCode()
                // The route's hash is passed where the else branch passes popUpToId, and the route
                // string is stored in options.h only after construction.
                options = M_2(singleTop, restoreState, hashCode, inclusive, saveState, enterAnim, exitAnim)
                options.h = route
            } else {
                val singleTop = navBuilder.a
                val restoreState = navBuilder.b
                val popUpToId = navBuilder.c
                val inclusive = navBuilder.e
                val saveState = navBuilder.f
                val enterAnim = navBuilder.g
                val exitAnim = navBuilder.h
                options = M_2(singleTop, restoreState, popUpToId, inclusive, saveState, enterAnim, exitAnim)
            }
            return options
        }

        // Builds a cache entry from the response headers; null when the response may not be cached.
        @JvmStatic
        fun s(response: h6.g_2): h6.a_2? {
            // now is read once, and every expiry below is relative to it rather than to the
            // server's Date header.
            val now = System.currentTimeMillis()

            val headers = response.c ?: return null
            var serverDate = 0L
            var serverExpires = 0L
            val softExpire: Long
            val finalExpire: Long
            var maxAge = 0L
            var staleWhileRevalidate = 0L
            var hasCacheControl = false
            var mustRevalidate = false

            var headerValue: String?

            headerValue = headers["Date"] as String?
            if (headerValue != null) {
                serverDate = u(headerValue)
            }

            headerValue = headers["Cache-Control"] as String?
            if (headerValue != null) {
                // Each comma-separated token is trimmed before matching, so "max-age=60" matches
                // with or without surrounding spaces. A single no-cache or no-store token makes
                // the whole method return null, whatever other tokens say.
                val tokens = headerValue.split(",").dropLastWhile { it.isEmpty() }
                for (rawToken in tokens) {
                    val token = rawToken.trim { it <= ' ' }
                    if ("no-cache" == token || "no-store" == token) {
                        return null
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // 8 and 23 are the lengths of "max-age=" and
                            // "stale-while-revalidate=", so only the number after '=' is parsed.
                            maxAge = token.substring(8).toLong()
                        } catch (e: Exception) {
                            // an unparsable value is ignored
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = token.substring(23).toLong()
                        } catch (e: Exception) {
                            // an unparsable value is ignored
                        }
                    } else if ("must-revalidate" == token || "proxy-revalidate" == token) {
                        mustRevalidate = true
                    }
                }
                // Set as soon as the header exists, even with no max-age token. In that case
                // maxAge stays 0 and softExpire is simply now.
                hasCacheControl = true
            }

            headerValue = headers["Expires"] as String?
            if (headerValue != null) {
                serverExpires = u(headerValue)
            }

            headerValue = headers["Last-Modified"] as String?
            val lastModified = if (headerValue != null) u(headerValue) else 0L

            val serverEtag = headers["ETag"] as String?

            if (hasCacheControl) {
                // Example: max-age=60 and stale-while-revalidate=30 give softExpire = now + 60000
                // and finalExpire = now + 90000. If must-revalidate or proxy-revalidate is also
                // present, both become now + 60000.
                softExpire = now.plus(maxAge * 1000L)
                finalExpire = if (mustRevalidate) softExpire else (staleWhileRevalidate * 1000L).plus(softExpire)
            } else if (serverDate > 0L && serverExpires >= serverDate) {
                // Without Cache-Control the Expires header sets the soft expiry.
                softExpire = now.plus(serverExpires.minus(serverDate))
                // Example: Date parsed as 1000 and Expires as 61000 give softExpire = finalExpire
                // = now + 60000. An Expires before Date, or a missing or unparsable Date, leaves
                // both at 0.
                finalExpire = softExpire
            } else {
                softExpire = 0L
                finalExpire = 0L
            }

            // When a header is missing, its field keeps the default: 0 for Date and Last-Modified,
            // null for ETag. The full header map and response.d are stored alongside.
            val entry = h6.a_2()
            entry.a = response.b
            entry.b = serverEtag
            entry.f = softExpire
            entry.e = finalExpire
            entry.c = serverDate
            entry.d = lastModified
            entry.g = headers
            entry.h = response.d
            return entry
        }

        @JvmStatic
        fun t(headers: Map<String, String>?): String {
            if (headers != null) {
                val contentType = headers["Content-Type"]
                if (contentType != null) {
                    // Segment 0 is the media type and is skipped. Example: "text/html;
                    // charset=ISO-8859-1" yields "ISO-8859-1". The name must be exactly "charset"
                    // after trimming. "charset=" alone splits into one part after the empty last
                    // part is dropped, so it is skipped.
                    val params = contentType.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                    var i = 1
                    while (i < params.size) {
                        val pair = params[i].trim { it <= ' ' }.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (pair.size == 2) {
                            if (pair[0] == "charset") {
                                return pair[1]
                            }
                        }
                        i++
                    }
                }
            }
            // Returned when headers is null, Content-Type is absent or no usable charset parameter
            // is found.
            return "utf-8"
        }

        // Parses an HTTP date header; 0 when it cannot be parsed.
        @JvmStatic
        fun u(dateStr: String): Long {
            return try {
                // A new SimpleDateFormat is created on each call, so no formatter instance is
                // shared between calls or threads. The pattern needs an English day and month
                // name, hence Locale.US.
                val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                format.parse(dateStr).time
            } catch (e1: ParseException) {
                // The literal values "0" and "-1" go to h6.r.d, while any other unparsable string
                // is passed to Log.e with the exception. Both cases return 0.
                if ("0" != dateStr && "-1" != dateStr) {
                    Log.e("Volley", h6.r.a("Unable to parse dateStr: %s, falling back to 0", dateStr), e1)
                } else {
                    h6.r.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
                }
                0L
            }
        }

        @JvmStatic
        fun v(value: K1.z_2): ExtractedText {
            val et = ExtractedText()

            val text = value.text

            // The whole text is always reported. A partialStartOffset of -1 marks the content as
            // the full text rather than a partial change, and partialEndOffset is set to its
            // length.
            et.text = text

            et.startOffset = 0
            et.partialEndOffset = text.length

            et.partialStartOffset = -1

            val selection = value.selection
            et.selectionStart = E1.L_2.e(selection)
            et.selectionEnd = E1.L_2.d(selection)
            // single line flag when the text has no line break
            et.flags = if (!value.text.contains('\n')) 1 else 0

            return et
        }

        @JvmStatic
        fun w(enter: J_2, exit: h0.L_2): h0.v_2 {
            // The returned h0.v_2 pairs enter and exit with 0.0f and an X_2 built from h0.e_2.b.
            val sizeTransform = X_2(h0.e_2.b)
            return h0.v_2(enter, exit, 0.0f, sizeTransform)
        }

        @JvmStatic
        fun x(body: OrderConfirmationBody): OrderConfirmation {
            // When body.data is null, every field of the result is null. Each list is mapped in
            // order, one element for one element, and a null list stays null rather than becoming
            // empty.
            val data = body.data
            return OrderConfirmation(
                id = data?.ID,
                address = data?.Address,
                email = data?.Email,
                cardLast4Digits = data?.CardLast4Digits,
                cardType = data?.CardType,
                orderedProducts = data?.OrderedProducts?.map { product ->
                    OrderedProduct(
                        id = product.ID,
                        name = product.Name,
                        substitutedName = product.SubstitutedName,
                        imageUrl = product.ImageUrl,
                        isChanged = product.IsChanged,
                        originalPriceAndQuntity = product.OriginalPriceAndQuntity,
                        instructions = product.Instructions,
                        quantity = product.Quantity,
                        price = product.Price,
                        specialPrice = product.SpecialPrice,
                        currency = product.Currency,
                        depositTaxValue = product.DepositTaxValue,
                        favorite = product.Favorite,
                        totalPrice = product.TotalPrice,
                        priceAndQuntity = product.PriceAndQuntity,
                        depositFee = product.DepositFee,
                        saverDeal = product.SaverDeal,
                        existingCredit = product.ExistingCredit,
                        specialLabel = product.SpecialLabel,
                    )
                },
                appliedCoupons = data?.AppliedCoupons?.map { coupon ->
                    AppliedCoupon(
                        price = coupon.getPrice(),
                        text = coupon.getText(),
                        type = coupon.getType(),
                        isChecked = coupon.getIsChecked(),
                        enabled = coupon.getEnabled(),
                        expiringSoon = coupon.getExpiringSoon(),
                        eligibleDate = coupon.getEligibleDate(),
                        expiryDate = coupon.getExpiryDate(),
                        deliveryFree = coupon.getDeliveryFree()
                    )
                },
                appliedFees = data?.AppliedFees?.map { fee ->
                    AppliedFee(
                        feeName = fee.getFeeName(),
                        amount = fee.getAmount()
                    )
                },
                groceriesTotalD = data?.GroceriesTotalD,
                orderSubTotalD = data?.OrderSubTotalD,
                orderTotalD = data?.OrderTotalD,
                groceriesTotal = data?.GroceriesTotal,
                orderSubTotal = data?.OrderSubTotal,
                orderTotal = data?.OrderTotal,
                deliveryFee = data?.DeliveryFee,
                depositFeeTotal = data?.DepositFeeTotal,
                creditUsed = data?.CreditUsed,
                deliveryDateTime = data?.DeliveryDateTime,
                substitutionPreference = data?.SubstitutionPreference,
                deliveryPreference = data?.DeliveryPreference,
            )
        }


        @JvmStatic
        fun y(b: Boolean?): Byte {
            // Encodes the three states as 1, 0 and -1. z reverses this for those three values.
            return when (b) {
                true -> 1
                false -> 0
                else -> -1
            }
        }

        @JvmStatic
        fun z(b: Byte): Boolean? {
            // Any byte other than 0 or 1 maps to null, so z(-1) and z(2) both give null.
            return when (b.toInt()) {
                0 -> false
                1 -> true
                else -> null
            }
        }
    }

    /**
     * Implemented by the objects that i creates. j returns one value for x, while k, l and m write
     * their results into the out array supplied by the caller.
     */
    abstract fun j(x: Double): Double
    abstract fun k(x: Double, out: DoubleArray)
    abstract fun l(x: Double, out: FloatArray)
    abstract fun m(x: Double, out: DoubleArray)
    abstract fun o(): DoubleArray
}
