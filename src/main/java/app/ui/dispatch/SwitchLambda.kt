/*
 * Packs thirty one-argument bodies into a single Function1. invoke picks a body by caseId, casts
 * the argument and the two captured values to the types that body expects, and calls the matching
 * private invokeImpl overload. Each body reads and mutates only its own receiver and extra, so the
 * bodies share no state. A caseId that does not match the captured values fails at the first cast
 * in its branch. Several bodies return an M_2 built from a numeric tag, the receiver and extra, so
 * the caller gets both values back in one object; the others return Unit, a computed value or
 * null.
 */
package app.ui.dispatch

import K0.I_2
import K0.g1_2
import K0.j0_2
import Lh.K_2
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import d1.b0_2
import h0.X_2
import i0.C_2
import i0.L_2
import i0.M_2
import i0.t0_2
import i0.u0_2
import i0.w0_2
import i0.x0_2
import i0.y0_2
import i0.z0_2
import k4.D_2
import k4.F_2
import k4.N_2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import app.scroll.animation.H0_2
import app.scroll.animation.K0_2
import app.scroll.animation.P_2
import app.scroll.animation.U_2
import app.scroll.animation.Z_2
import app.scroll.animation.l1_2
import m4.H_2
import o0.C0_2
import t1.V_2
import t1.W_2
import app.core.J_2
import w1.U0_2
import w1.i0_2
import reflection.callPrivate

/**
 * Function of one argument whose body is chosen by [caseId]; [receiver] and [extra]
 * are the two values that body captured.
 */
class SwitchLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val extra: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The caseId/type pairing is fixed only here: the fields are untyped, so each branch restates
     * which types belong to its case before dispatching.
     */
    override fun invoke(argument: Any?): Any? = when (caseId) {
        0 -> {
            // The argument may be null because this overload ignores it.
            invokeImpl(argument as I_2?, receiver as x_2, extra as A_2)
        }

        // Cases 1 to 4 all place the W_2 receiver. Cases 1 and 4 take the z value from extra and
        // go through the overload. Cases 2 and 3 call V_2.j directly with offsets 0, 0 and flag 4.
        1 -> { argument as V_2; invokeImpl(argument, receiver as W_2, (extra as W0.v_2).r0) }
        // The trailing Unit makes the branch value Unit whatever V_2.j returns.
        2 -> { argument as V_2; V_2.j(argument, receiver as W_2, 0, 0, (extra as d1.p_2).r0, 4); Unit }
        3 -> { argument as V_2; V_2.j(argument, receiver as W_2, 0, 0, (extra as b0_2).C0, 4); Unit }
        // extra.c.e() is evaluated on every call, so each placement reads the value current at
        // that moment rather than one captured earlier.
        4 -> { argument as V_2; invokeImpl(argument, receiver as W_2, (extra as h0.v_2).c.e()) }
        5 -> {
            invokeImpl(argument as u0_2, receiver as h0.n_2<*>, extra as h0.l_2)
        }

        6 -> {
            invokeImpl(argument as I_2?, receiver as L_2, extra as i0.H_2)
        }

        7 -> {
            invokeImpl(argument as I_2?, receiver as Qh.c, extra as z0_2<*>)
        }

        8 -> {
            invokeImpl(argument as I_2?, receiver as z0_2<*>, extra as z0_2<*>)
        }

        9 -> {
            invokeImpl(argument as I_2?, receiver as z0_2<*>, extra as t0_2)
        }

        10 -> {
            invokeImpl(argument as I_2?, receiver as z0_2<*>, extra as w0_2)
        }

        11 -> {
            invokeImpl(argument as J_2, receiver as d1.L_2, extra as d1.r)
        }

        // Unlike case 11, the receiver itself is drawn here, not its field a.
        12 -> invokeImpl(argument as J_2, receiver as d1.j_2, extra as d1.r)
        13 -> {
            invokeImpl(argument as Throwable?, receiver as n0.l_2, extra as n0.i_2)
        }

        14 -> {
            invokeImpl(argument as N_2, receiver as D_2, extra as k4.J_2)
        }

        15 -> {
            invokeImpl(argument as Name, receiver as SimpleFunctionDescriptor, extra as LazyJavaClassMemberScope)
        }

        16 -> {
            invokeImpl(argument as Throwable?, receiver as l0.b_2, extra as l0.i_2)
        }

        17 -> {
            invokeImpl(argument as p1.s, receiver as X.i_2, extra as l0.N_2)
        }

        18 -> {
            invokeImpl(argument as l0.u_2, receiver as B0.B_2, extra as U_2)
        }

        19 -> invokeImpl(argument as l0.u_2, receiver as H0_2, extra as K0_2)
        20 -> {
            // The frame time arrives boxed as any Number and is widened to Long; the overload does
            // not use it.
            invokeImpl((argument as Number).toLong(), receiver as l1_2, extra as Function1<Float, Any?>)
        }

        21 -> {
            invokeImpl(argument as I_2?, receiver as k4.J_2, extra as LifecycleOwner)
        }

        22 -> {
            invokeImpl(argument as I_2?, receiver as g1_2, extra as l4.i_2)
        }

        23 -> {
            invokeImpl(argument as m4.k_2?, receiver as m4.I_2, extra as m4.M_2)
        }

        24 -> {
            invokeImpl(argument as AnnotationDescriptor, receiver as mh.e_2, extra as mh.a_2)
        }

        25 -> {
            invokeImpl(argument as mh.a_2, receiver as AbstractSignatureParts<Any>, extra as TypeSystemContext)
        }

        26 -> {
            invokeImpl(argument as I_2?, receiver as C0_2, extra as View)
        }

        27 -> invokeImpl(argument as MotionEvent, receiver as A0.l_2, extra as p1.x_2)
        28 -> {
            // extra stays uncast because it is only handed to a collection's remove and stored in
            // the result.
            invokeImpl(argument as I_2?, receiver as q0.j0_2, extra)
        }

        else -> {
            invokeImpl(argument as n.a_2, receiver as q7.v_2, extra as androidx.fragment.app.N_2)
        }
    }

    /**
     * The provider is set before j() runs, so j() works with the new provider; the result is
     * always a fresh g_2.
     */
    private fun invokeImpl(scope: I_2?, receiver: x_2, extra: A_2): g_2 {
        receiver.setPositionProvider(extra)
        receiver.j()
        return g_2()
    }

    /**
     * V_2.a(receiver, scope) runs before v0, and the position passed to v0 is derived from the
     * packed (0, 0) together with receiver.e.
     */
    private fun invokeImpl(scope: V_2, receiver: W_2, zIndex: Float) {
        val position = g7.b_2.b(0, 0)
        V_2.a(receiver, scope)
        receiver.v0(Q1.h_2.d(position, receiver.e), zIndex, null)
    }

    /**
     * Looks up the entries for the current and target keys in receiver.e, using 0L for a missing
     * entry. For example, a missing first entry makes the transform see Q1.j_2(0L) as its start
     * size. The transform in extra.b is consulted only when present and only wins if it returns
     * non-null; otherwise the default from i0.f_2.i(0.0f, null, 7) is returned.
     */
    private fun invokeImpl(curMeasure: u0_2, receiver: h0.n_2<*>, extra: h0.l_2): C_2 {
        val first = receiver.e.b(curMeasure.a()) as g1_2?
        val firstSize = if (first != null) (first.value as Q1.j_2).a else 0L
        val second = receiver.e.b(curMeasure.c()) as g1_2?
        val secondSize = if (second != null) (second.value as Q1.j_2).a else 0L
        val sizeTransform = extra.b.value as X_2?
        if (sizeTransform != null) {
            val layoutSize = Q1.j_2(firstSize)
            val layoutSizeTarget = Q1.j_2(secondSize)
            val spec = sizeTransform.a.invoke(layoutSize, layoutSizeTarget) as C_2?
            if (spec != null) {
                return spec
            }
        }
        return i0.f_2.i(0.0f, null, 7)
    }

    /**
     * Registers extra in receiver.a before raising the flag receiver.b, then returns tag 0 with
     * the same pair.
     */
    private fun invokeImpl(scope: I_2?, receiver: L_2, extra: i0.H_2): M_2 {
        val otherState = extra
        receiver.a.b(otherState)
        receiver.b.value = true
        return M_2(0, receiver, otherState)
    }

    /**
     * Launches through Lh.M_2.d with K_2.UNDISPATCHED and an x0_2 wrapping extra. It returns
     * y0_2(0) without waiting on anything the launch produces.
     */
    private fun invokeImpl(scope: I_2?, receiver: Qh.c, extra: z0_2<*>): y0_2 {
        Lh.M_2.d(
            receiver,
            null,
            K_2.UNDISPATCHED,
            x0_2(extra, null),
            1
        )
        return y0_2(0)
    }

    /**
     * Tags 1, 2 and 3 let the caller tell the three z0_2 cases apart. Tag 1 adds extra to
     * receiver.j, tag 3 to receiver.i, and tag 2 adds nothing but still pairs the values.
     */
    private fun invokeImpl(scope: I_2?, receiver: z0_2<*>, extra: z0_2<*>): M_2 {
        receiver.j.add(extra)
        return M_2(1, receiver, extra)
    }

    private fun invokeImpl(scope: I_2?, receiver: z0_2<*>, extra: t0_2): M_2 {
        val child = extra
        return M_2(2, receiver, child)
    }

    private fun invokeImpl(scope: I_2?, receiver: z0_2<*>, extra: w0_2): M_2 {
        receiver.i.add(extra)
        return M_2(3, receiver, extra)
    }

    /**
     * Calls drawScope.b() before drawing, then draws receiver.a with extra through f1.e_2.A0,
     * passing 0.0f, null and flag 60.
     */
    private fun invokeImpl(drawScope: J_2, receiver: d1.L_2, extra: d1.r) {
        drawScope.b()
        f1.e_2.A0(drawScope, receiver.a, extra, 0.0f, null, 60)
    }

    private fun invokeImpl(drawScope: J_2, receiver: d1.j_2, extra: d1.r) {
        drawScope.b()
        f1.e_2.A0(drawScope, receiver, extra, 0.0f, null, 60)
    }

    /**
     * The cause is ignored: success, failure and cancellation all forward extra to receiver.b.
     */
    private fun invokeImpl(cause: Throwable?, receiver: n0.l_2, extra: n0.i_2) {
        receiver.b(extra)
    }

    private fun invokeImpl(builder: N_2, receiver: D_2, extra: k4.J_2) {
        // Both fields are preset to -1 before the builder runs, so any field it leaves alone
        // reaches the options as -1.
        val animBuilder = k4.b_2.i
        val anim = k4.d_2()
        anim.a = -1
        anim.b = -1
        animBuilder.invoke(anim)
        val options = builder.a
        options.g = anim.a
        options.h = anim.b
        // Only an F_2 receiver gets the popUpTo settings; any other receiver keeps just the anim
        // values copied above.
        if (receiver is F_2) {
            val appendAncestor = D_2.w
            // If any child matches the b of extra.h(), the method returns with only the anim
            // values applied. extra.h() is called again for each child.
            for (child in k4.A_2.b(receiver)) {
                val ancestor = extra.h()
                if (child == ancestor?.b) {
                    return
                }
            }
            val zCoordinate = F_2.r0
            val parent = Ih.j_2.n(Ih.g_2.f(extra.j(), k4.b_2.q0)) as D_2
            val overlay = parent.f
            val transformedRect = k4.b_2.v
            // builder.f is cleared before the popUpTo block runs, then overwritten with the value
            // that block leaves on a fresh object.
            builder.d = overlay
            builder.f = false
            val popUpTo = k4.PopUpToBuilderStandIn()
            transformedRect.invoke(popUpTo)
            builder.f = popUpTo.a
            builder.g = popUpTo.b
        }
    }

    /**
     * A function whose own name matches is returned alone as a one-element collection. Otherwise
     * the method concatenates the matches declared in the class with those found in supertypes,
     * looked up by reflective calls to private methods. Both lists are kept, duplicates included,
     * own members first.
     */
    private fun invokeImpl(name: Name, receiver: SimpleFunctionDescriptor, extra: LazyJavaClassMemberScope): Collection<*> {
        if (receiver.name == name) {
            return kotlin.collections.h_2.c(receiver) as Collection<*>
        }
        return (extra.callPrivate("searchMethodsByNameWithoutBuiltinMagic", name) as Collection<*>).plus(
            extra.callPrivate("searchMethodsInSupertypesWithoutBuiltinMagic", name) as Collection<*>
        )
    }

    private fun invokeImpl(cause: Throwable?, receiver: l0.b_2, extra: l0.i_2) {
        receiver.a.n(extra)
    }

    private fun invokeImpl(change: p1.s, receiver: X.i_2, extra: l0.N_2) {
        // The change is fed to the trackers first, so the velocity computed below includes it.
        q1.b_2.a(receiver, change)
        val direction = i0_2.q
        val maximumVelocity = (v1.g_2.f(extra, direction) as U0_2).e()
        val maximumFlingVelocity = x9.b_2.b(maximumVelocity, maximumVelocity)
        // The check uses !(x > 0f), so a NaN or zero limit on either axis also fails.
        if (!(Q1.o_2.b(maximumFlingVelocity) > 0f) || !(Q1.o_2.c(maximumFlingVelocity) > 0f)) {
            g7.b_2.C("maximumVelocity should be a positive value. You specified=" + Q1.o_2.g(maximumFlingVelocity))
            throw NullPointerException()
        }
        val xTracker = receiver.b as n6.f_2
        // Each axis is computed by its own tracker and capped by that axis's component of the
        // packed limit.
        val horizontalVelocity = xTracker.b(Q1.o_2.b(maximumFlingVelocity))
        val yTracker = receiver.c as n6.f_2
        val deltaOffset = x9.b_2.b(
            horizontalVelocity,
            yTracker.b(Q1.o_2.c(maximumFlingVelocity))
        )
        // Both trackers' sample arrays are nulled and their counters zeroed, along with
        // receiver.a, so the next gesture starts with no samples.
        kotlin.collections.f_2.o(xTracker.c as Array<q1.a_2?>, null)
        xTracker.b = 0
        kotlin.collections.f_2.o(yTracker.c as Array<q1.a_2?>, null)
        yTracker.b = 0
        receiver.a = 0L
        val parentHelper = extra.x0
        if (parentHelper != null) {
            val animationSource = P_2.a
            // NaN components are replaced by 0f before the parent sees them. For example, a
            // velocity of (NaN, 120) is passed on as (0, 120).
            val currentOffset = x9.b_2.b(
                if (Q1.o_2.b(deltaOffset).isNaN()) 0f else Q1.o_2.b(deltaOffset),
                if (Q1.o_2.c(deltaOffset).isNaN()) 0f else Q1.o_2.c(deltaOffset)
            )
            parentHelper.j(l0.w_2(currentOffset))
        }
    }

    private fun invokeImpl(delta: l0.u_2, receiver: B0.B_2, extra: U_2) {
        // The offset is passed with -1f when extra.G0 is set and 1f otherwise. Only the component
        // on extra.C0's axis is kept.
        val limitedOffset = c1.b_2.i(
            delta.a,
            if (extra.G0) -1f else 1f
        )
        val zdirection = extra.C0
        val offsetSource = P_2.a
        val maxOffset = if (zdirection == Z_2.Vertical) c1.b_2.e(limitedOffset) else c1.b_2.d(limitedOffset)
        // receiver.a selects which owner type and state method apply: 0 uses t, any other value
        // uses s. Both write the result to animation.k and reset animation.l to 0f.
        when (receiver.a) {
            0 -> {
                val state = receiver.b as T4.q_2
                val owner = state.o as B0.z_2
                val value = state.t(maxOffset)
                val animation = owner.a
                (animation.k as j0_2).i(value)
                (animation.l as j0_2).i(0.0f)
            }

            else -> {
                val state = receiver.b as T4.q_2
                val owner = state.o as I0.t_2
                val value = state.s(maxOffset)
                val animation = owner.a
                (animation.k as j0_2).i(value)
                (animation.l as j0_2).i(0.0f)
            }
        }
    }

    private fun invokeImpl(delta: l0.u_2, receiver: H0_2, extra: K0_2) {
        val curVelocity = delta.a
        // The packed value carries the delta on one axis only: flag 1 for Horizontal, flag 2 for
        // any other orientation.
        val previousOffset =
            if (extra.d == Z_2.Horizontal) {
                c1.b_2.a(
                    curVelocity,
                    0.0f,
                    0.0f,
                    1
                )
            } else {
                c1.b_2.a(
                    curVelocity,
                    0.0f,
                    0.0f,
                    2
                )
            }
        val state = receiver.a
        // state.g is set to 1 before either path reads it. The dispatcher is used only when it
        // exists and state.a reports c() or b(); otherwise K0_2.a handles the offset with state.h.
        state.g = 1
        val dispatcher = state.b
        if (dispatcher != null && (state.a.c() || state.a.b())) {
            dispatcher.a(previousOffset, state.g, state.j)
        } else {
            K0_2.a(state, state.h, previousOffset, 1)
        }
    }

    private fun invokeImpl(frameTime: Long, receiver: l1_2, extra: Function1<Float, Any?>) {
        // The accumulated value is read and zeroed before extra runs, so each amount is delivered
        // once. For example, e = 3.5 passes 3.5 and leaves 0, even if extra throws.
        extra.invoke(receiver.e.also { receiver.e = 0.0f })
    }

    private fun invokeImpl(scope: I_2?, receiver: k4.J_2, extra: LifecycleOwner): y0_2 {
        val newLifecycle = extra
        // Re-binding the same owner changes nothing. A new owner first has the observer removed
        // from the old owner's lifecycle, then added to its own, so the observer is never
        // registered on both.
        if (newLifecycle != receiver.o) {
            val observer = receiver.s_2
            val lifecycle =
                receiver.o?.let { owner ->
                    owner.lifecycle
                }
            if (lifecycle != null) {
                lifecycle.removeObserver(observer)
            }
            receiver.o = newLifecycle
            newLifecycle.lifecycle.addObserver(observer)
        }
        // y0_2(1) is returned whether or not the owner changed.
        return y0_2(1)
    }

    private fun invokeImpl(scope: I_2?, receiver: g1_2, extra: l4.i_2): M_2 {
        val subtreeLayout = extra
        return M_2(5, receiver, subtreeLayout)
    }

    private fun invokeImpl(layoutData: m4.k_2?, receiver: m4.I_2, extra: m4.M_2): Any? {
        // The spec falls back to H_2.f when layoutData or its d is null. The override is null
        // whenever layoutData is null.
        val layoutSpec = if (layoutData != null) layoutData.d ?: H_2.f else H_2.f
        var targetOverride = if (layoutData != null) layoutData.e else null
        val newState = m4.F_2.c_2
        // Ordinals 0, 1 and 2 map to flags 6, 5 and 3. Any other ordinal throws
        // NoWhenBranchMatchedException.
        val updatedSpec = when (receiver.ordinal) {
            0 -> H_2.a(layoutSpec, 6)
            1 -> H_2.a(layoutSpec, 5)
            2 -> H_2.a(layoutSpec, 3)
            else -> throw NoWhenBranchMatchedException()
        }
        return m4.M_2.a(
            extra,
            layoutData,
            updatedSpec,
            targetOverride
        )
    }

    private fun invokeImpl(annotation: AnnotationDescriptor, receiver: mh.e_2, extra: mh.a_2): Boolean {
        // The cheap flag checks run first. The Target lookup below runs only when none of them
        // already answered true.
        if (annotation is PossiblyExternalAnnotationDescriptor && annotation.b()) {
            return true
        }
        if (annotation is LazyJavaAnnotationDescriptor) {
            if (annotation.h) {
                return true
            }
            if (receiver.d == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                return true
            }
        }
        val type = extra.a
        // For a primitive-array type, the annotation counts if any value of its Target argument is
        // the string "TYPE".
        if (type != null && KotlinBuiltIns.isPrimitiveArray(type as KotlinType)) {
            val resolver = receiver.l()
            val targets = resolver.c(annotation, StandardNames.FqNames.target)
            if (targets != null) {
                for (target in resolver.a(targets, false)) {
                    if ((target as String) == "TYPE") {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun invokeImpl(typeAndQualifiers: mh.a_2, receiver: AbstractSignatureParts<Any>, extra: TypeSystemContext): List<mh.a_2>? {
        // When receiver.h() holds and extra.C accepts the type, null is returned before any
        // argument is examined.
        if (receiver.h()) {
            val type = typeAndQualifiers.a
            if (type != null && extra.C(type)) {
                return null
            }
        }
        // A missing type, constructor or parameter list yields null rather than an empty list.
        val type = typeAndQualifiers.a ?: return null
        val constructor = extra.o(type) ?: return null
        val parameters: Iterable<*> = extra.V(constructor) ?: return null
        val arguments = extra.O(type) as Iterable<*>
        val parameterIterator = parameters.iterator()
        val argumentIterator = arguments.iterator()
        val result = ArrayList<mh.a_2>(
            Math.min(
                kotlin.collections.j_2.r(parameters, 10),
                kotlin.collections.j_2.r(arguments, 10)
            )
        )
        // Parameters and arguments are paired in order up to the shorter list. For example, 2
        // parameters and 3 arguments give 2 entries.
        while (parameterIterator.hasNext() && argumentIterator.hasNext()) {
            val parameter = parameterIterator.next()
            val argument = argumentIterator.next() as TypeArgumentMarker
            val typeParameter = parameter as TypeParameterMarker
            val isStarProjection = extra.z(argument)
            val qualifiers = typeAndQualifiers.b
            // A star projection keeps no type and inherits the outer qualifiers unchanged. Other
            // arguments merge those qualifiers with the ones computed from their own type.
            if (isStarProjection) {
                result.add(mh.a_2(null, qualifiers, typeParameter))
            } else {
                val argumentType = extra.k0(argument)
                val argumentQualifiers = receiver.b().b(qualifiers, receiver.c(argumentType))
                result.add(mh.a_2(argumentType, argumentQualifiers, typeParameter))
            }
        }
        return result
    }

    private fun invokeImpl(scope: I_2?, receiver: C0_2, extra: View): M_2 {
        val rootView = extra
        // Listeners are installed only on the first call, when the counter t is 0; later calls
        // just count. For example, the first call installs them and sets t to 1, and the second
        // only raises t to 2.
        if (receiver.t == 0) {
            val viewMap = t2.P_2.a
            val existingListener = receiver.u
            t2.G_2.l(
                rootView,
                existingListener
            )
            // Insets are requested immediately only for a view already attached to a window.
            if (rootView.isAttachedToWindow) {
                rootView.requestApplyInsets()
            }
            rootView.addOnAttachStateChangeListener(existingListener)
            t2.P_2.q(
                rootView,
                existingListener
            )
        }
        receiver.t++
        return M_2(6, receiver, rootView)
    }

    private fun invokeImpl(event: MotionEvent, receiver: A0.l_2, extra: p1.x_2) {
        // actionMasked 0 is ACTION_DOWN. Only that action records the handler's answer in
        // receiver.b, as 2 when handled and 3 otherwise. Other actions are forwarded without
        // touching receiver.b.
        if (event.actionMasked == 0) {
            val touchEvent = extra.a
                ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
            receiver.b = if (touchEvent.invoke(event) as Boolean) 2 else 3
        } else {
            val touchEvent = extra.a
                ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
            touchEvent.invoke(event)
        }
    }

    private fun invokeImpl(scope: I_2?, receiver: q0.j0_2, extra: Any?): M_2 {
        // Removing an absent value is harmless; the result still carries tag 7.
        receiver.c.remove(extra)
        return M_2(7, receiver, extra)
    }

    private fun invokeImpl(result: n.a_2, receiver: q7.v_2, extra: androidx.fragment.app.N_2) {
        // A result code of -1 passes the code and result.b on through receiver.o(). Any other code
        // finishes the extra activity.
        if (result.a == -1) {
            receiver.o().i(
                com.google.firebase.concurrent.p_2.a(1),
                result.a,
                result.b
            )
        } else {
            extra.finish()
        }
    }
}
