/*
 * Packs many unrelated one-argument callbacks into a single function type: caseId picks the
 * branch, and each branch casts captured and input to the types it expects, so a mismatched
 * pairing fails with ClassCastException. Branches cover Compose state and drawing updates, Kotlin
 * reflection type refinement and upper-bound erasure, future and job completion handling, client
 * plugin installation and timeout mapping, and fragment removal. Most branches return Unit; others
 * return a computed value such as a type, a Boolean or a mapped throwable. Any caseId not matched
 * from 0 to 28 falls through to the last branch.
 */
package app.compose.lambdas

import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentContainerView
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.util.TypeRegistry

/**
 * Holds the one value a branch closes over and the selector; neither is checked at construction,
 * so a wrong pairing only shows up when invoke runs.
 */
class SwitchLambda(
    val captured: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            // Returns whatever f0 yields on the B0.I0_2 obtained from captured, called with
            // B0.G0_2.a; the cast still demands a Number input.
            0 -> {
                (input as Number).toFloat()
                B0.I0_2.a(captured as B0.I0_2).f0(B0.G0_2.a)
            }
            1 -> {
                // Refines every member of the intersection with the given refiner, rebuilds the
                // constructor, then returns f() of whichever constructor results.
                val kotlinTypeRefiner = input as KotlinTypeRefiner
                val intersectionTypeConstructor = captured as IntersectionTypeConstructor
                var changed = false
                val refinedTypes = (intersectionTypeConstructor.b as Iterable<KotlinType>).map {
                    // Any element at all sets the flag, so an empty member list is the only way to
                    // keep the original constructor.
                    changed = true
                    it.M0(kotlinTypeRefiner)
                }
                // Only a constructor with at least one refined type gets replaced
                val refinedConstructor = if (changed) {
                    // The alternative type, if set, is refined too and copied onto the new
                    // constructor.
                    val alternative = intersectionTypeConstructor.a?.M0(kotlinTypeRefiner)
                    IntersectionTypeConstructor(IntersectionTypeConstructor(refinedTypes).b).also {
                        it.a = alternative
                    }
                } else {
                    null
                }
                (refinedConstructor ?: intersectionTypeConstructor).f()
            }
            2 -> {
                // Erases a type parameter to a type built from its upper bounds, using the
                // attributes' visited-parameter set to decide which parameters are not expanded
                // again.
                val parameter = input as Bh.g_2
                val typeParameterDescriptor: TypeParameterDescriptor = parameter.a
                val eraser = captured as TypeParameterUpperBoundEraser
                val erasureTypeAttributes: ErasureTypeAttributes = parameter.b
                val visitedParameters = erasureTypeAttributes.c()
                // A parameter already in the set is answered by eraser.a(attributes) rather than
                // expanded again.
                if (visitedParameters != null && visitedParameters.contains(typeParameterDescriptor.a())) {
                    eraser.a(erasureTypeAttributes)
                } else {
                    val simpleType: SimpleType = typeParameterDescriptor.defaultType
                    val typeParameters = LinkedHashSet<TypeParameterDescriptor>()
                    // TypeUtilsKt.d is handed the empty set typeParameters, which the loop below
                    // then reads as the parameters to substitute.
                    TypeUtilsKt.d(
                        simpleType,
                        simpleType,
                        typeParameters,
                        visitedParameters
                    )
                    // Map capacity comes from the helpers' result on the parameter set, floored at
                    // 16: a result of 4 becomes 16, while 20 stays 20.
                    val capacity = kotlin.collections.v_2.a(kotlin.collections.j_2.r(typeParameters, 10)).let {
                        if (it < 16) {
                            16
                        } else {
                            it
                        }
                    }
                    val substitutionMap = LinkedHashMap<Any?, TypeProjection>(capacity)
                    for (descriptor in typeParameters) {
                        // Keys come from each descriptor's i(); parameters in the visited set map
                        // to star projections, others to the projection eraser.a.a builds from
                        // their own erasure under attributes derived via d from the parameter
                        // being erased.
                        substitutionMap[descriptor.i()] = if (visitedParameters != null && visitedParameters.contains(descriptor)) {
                            TypeUtils.makeStarProjection(descriptor, erasureTypeAttributes)
                        } else {
                            val erasedType: KotlinType = eraser.b(descriptor, erasureTypeAttributes.d(typeParameterDescriptor))
                            eraser.a.a(descriptor, erasureTypeAttributes, eraser, erasedType)
                        }
                    }
                    // The substitutor built from the map is applied through eraser.c to the
                    // declared upper bounds.
                    val typeSubstitutor = TypeSubstitutor.create(TypeConstructorSubstitution.Companion.b(TypeConstructorSubstitution.b, substitutionMap))
                    val collection = typeParameterDescriptor.getUpperBounds()
                    val computedErasedBounds = eraser.c(typeSubstitutor, collection, erasureTypeAttributes)
                    // No bound yields the eraser.a default, exactly one is returned as the erased
                    // type, and more than one is rejected with IllegalArgumentException.
                    if (computedErasedBounds.isEmpty()) {
                        eraser.a(erasureTypeAttributes)
                    } else if (computedErasedBounds.size == 1) {
                        computedErasedBounds.first() as KotlinType
                    } else {
                        throw IllegalArgumentException("Should only be one computed upper bound if no need to intersect all bounds")
                    }
                }
            }
            3 -> {
                // Applies captured's a to the receiver through C1.t_2.g; the branch returns Unit.
                C1.t_2.g(input as C1.w_2, (captured as C1.g_2).a)
                Unit
            }
            // Appends the result of invoking captured to the input list and returns true; that
            // result must be a Float or the cast fails.
            4 -> {
                (input as MutableList<Any?>).add((captured as q0.d0_2).invoke() as Float)
                true
            }
            5 -> {
                // Reports the credential failure by posting a C2.b_2 runnable, built from the
                // request, the exception and 0, to the executor returned by d(); the branch
                // returns without waiting for it.
                val exception = input as GetCredentialException
                val credentialRequest = captured as C2.d_2
                credentialRequest.d().execute(C2.b_2(credentialRequest, exception, 0))
                Unit
            }
            // Returns getAndIncrement on the registry's counter b, the value before this call's
            // increment.
            6 -> {
                (captured as TypeRegistry).b.getAndIncrement()
            }
            7 -> {
                // Sets the layer's h to the ratio of H0.r1_2.d to H0.r1_2.e at the current
                // progress, then o with the constant H0.r1_2.c_2.
                val layerScope = input as d1.G_2
                val progress: Float = ((captured as i0.e_2).d() as Number).toFloat()
                val d = H0.r1_2.d(layerScope, progress)
                val e = H0.r1_2.e(layerScope, progress)
                // A zero denominator gives 1.0 instead of dividing; otherwise, say d = 3 and e =
                // 6, the layer gets 0.5.
                if (e == 0.0f) {
                    1.0f
                } else {
                    d / e
                }.let {
                    // The scope passed in must also be a d1.X_2, since the same object is used as
                    // the layer.
                    val layer = layerScope as d1.X_2
                    layer.h(it)
                    layer.o(H0.r1_2.c_2)
                }
                Unit
            }
            8 -> {
                // On completion, a non-null throwable is wrapped in I2.g_2 and passed to store.f.k
                // with null, and in every case the store's file path is dropped from the shared
                // map.
                val throwable = input as Throwable?
                val store = captured as I2.E_2
                throwable?.let { store.f.k(null, I2.g_2(it)) }
                // The map I2.E_2.i is shared across stores, so removal happens under the
                // class-wide lock I2.E_2.j.
                synchronized(I2.E_2.j) {
                    I2.E_2.i.remove(store.c().absolutePath)
                }
                Unit
            }
            9 -> {
                // Rebuilds captured's t from four flags in a fixed order, which LinkedHashSet
                // preserves; with all flags false, t becomes an empty set rather than keeping its
                // old content.
                val options = input as I5.i_2
                (captured as I5.h_2).t = LinkedHashSet<I5.f_2>().also {
                    if (options.a) {
                        it.add(I5.f_2.SESSIONS)
                    }
                    if (options.b) {
                        it.add(I5.f_2.APP_LIFECYCLES)
                    }
                    if (options.c) {
                        it.add(I5.f_2.DEEP_LINKS)
                    }
                    if (options.d) {
                        it.add(I5.f_2.SCREEN_VIEWS)
                    }
                }
                Unit
            }
            10 -> {
                // Re-issues the request with its first field cleared to null and the other four
                // copied, returning value of what captured's a gives back.
                val request = input as J1.M_2
                (captured as J1.q_2).a(
                    J1.M_2(
                        null,
                        request.b,
                        request.c,
                        request.d,
                        request.e
                    )
                ).value
            }
            11 -> {
                // Unregisters captured from the frame-callback source K0.D_2.b.
                K0.D_2.b.removeFrameCallback(captured as K0.C_2)
                Unit
            }
            // Forwards the raw input unchanged to captured's c.
            12 -> {
                (captured as K0.u_2).c(input)
                Unit
            }
            13 -> {
                // Branches 13 to 15 convert any Number to the width the target setter takes, so
                // 2.7 becomes 2.7f here and 2 in branches 14 and 15, since toInt and toLong
                // truncate.
                val floatValue = (input as Number).toFloat()
                (captured as K0.j0_2).i(floatValue)
                Unit
            }
            14 -> {
                val intValue = (input as Number).toInt()
                (captured as K0.k0_2).i(intValue)
                Unit
            }
            15 -> {
                val longValue = (input as Number).toLong()
                (captured as K0.l0_2).i(longValue)
                Unit
            }
            // Stores the input as captured's value with no type check.
            16 -> {
                (captured as K0.n0_2).value = input
                Unit
            }
            17 -> {
                // A U0.v_2 input first gets d(4) before captured's d receives it; other inputs
                // pass through untouched.
                if (input is U0.v_2) {
                    input.d(4)
                }
                (captured as f0.J_2).d(input)
                Unit
            }
            18 -> {
                // Completion handler: success requires job.a to be done already, cancellation
                // cancels it with interruption allowed, and any other error completes it through
                // j.
                val throwable = input as Throwable?
                val job = captured as K4.n_2
                if (throwable == null) {
                    if (!job.a.isDone) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else if (throwable is CancellationException) {
                    job.a.cancel(true)
                } else {
                    // Only one level is unwrapped: an error with a cause hands on that cause, even
                    // if it has a cause of its own.
                    job.a.j(throwable.cause ?: throwable)
                }
                Unit
            }
            // Cancels without allowing interruption of a running task.
            19 -> {
                (captured as com.google.common.util.concurrent.x_2).cancel(false)
                Unit
            }
            20 -> {
                // Installs one plugin into the client: its config is looked up by key, the
                // instance is built from it, installed, then recorded in the client's attribute
                // map under the same key.
                val client = input as Kf.e_2
                val attributes = client.w.a(Qf.u_2.a, Kf.g_2.a) as dg.f_2
                val installedConfigs = client.Y.b
                val plugin = captured as Qf.t_2<Any, Any>
                // The !! throws NullPointerException when no config was registered for this key,
                // so the config must be added before this runs.
                val config = installedConfigs[plugin.key]!!
                val pluginInstance = plugin.b(config as (Any) -> Unit)
                plugin.a(pluginInstance, client)
                attributes.e(plugin.key, pluginInstance)
                Unit
            }
            21 -> {
                (captured as Of.c).close()
                Unit
            }
            22 -> {
                // Maps a failure whose innermost cause is a java.net SocketTimeoutException into
                // the client's own SocketTimeoutException naming the URL and socket timeout; other
                // throwables, and null, are returned unchanged.
                val throwable = input as Throwable?
                // Walks down to the innermost cause
                val rootCause = throwable?.let { outer ->
                    var cause: Throwable = outer
                    while (cause.cause != null) {
                        cause = cause.cause!!
                    }
                    cause
                }
                if (rootCause is SocketTimeoutException) {
                    val request = captured as Tf.e_2
                    // A missing timeout setting shows as unknown in the message; the outer
                    // throwable, not the root cause, becomes the new exception's cause.
                    val socketTimeout = (request.a() as Qf.K_2?)?.c ?: "unknown"
                    io.ktor.client.network.sockets.SocketTimeoutException(
                        "Socket timeout has expired [url=${request.a}, socket_timeout=$socketTimeout] ms",
                        throwable
                    )
                } else {
                    throwable
                }
            }
            23 -> {
                // Copies captured's g into the validator's c and appends a Qf.e_2 built with 2 and
                // null to its list a.
                val validator = input as Qf.n_2
                validator.c = (captured as Kf.h_2).g
                validator.a.add(Qf.e_2(2, null))
                Unit
            }
            24 -> {
                // When the engine job ends, the request job is cancelled with an Engine failed
                // cause wrapping the error, or finished through d0 when the engine completed
                // normally; both paths log why.
                val throwable = input as Throwable?
                val requestJob = captured as Lh.L0_2
                if (throwable != null) {
                    Qf.E_2.a.b("Cancelling request because engine Job failed with error: $throwable")
                    requestJob.cancel(Lh.M0_2.a("Engine failed", throwable))
                } else {
                    Qf.E_2.a.b("Cancelling request because engine Job completed")
                    requestJob.d0()
                }
                Unit
            }
            // Cancels captured with no cause.
            25 -> {
                (captured as Lh.K0_2).cancel(null)
                Unit
            }
            26 -> {
                // Only U0.n_2 states are accepted; others throw IllegalArgumentException. The
                // value, if present, is mapped through captured's c and passed to K0.d_2.z with
                // state.b().
                val state = input as K0.f0_2<*>
                if (state !is U0.n_2<*>) {
                    throw IllegalArgumentException("Failed requirement.".toString())
                }
                K0.d_2.z(
                    if (state.value == null) null else (captured as T0.m_2).c(state.value!!),
                    state.b() as K0.W0_2<Any?>
                )
            }
            27 -> {
                // With no c set every input counts as accepted; otherwise c decides.
                val canBeSaved = (captured as T0.g_2).c
                if (canBeSaved != null) canBeSaved.a(input) else true
            }
            28 -> {
                // Removes the fragment hosted in this container only when a manager exists, it
                // finds one by the container id, and P() is false; the transaction is committed
                // with k.
                val fragmentContainerView = input as FragmentContainerView
                val fragmentManager = captured as androidx.fragment.app.k0_2?
                if (fragmentManager != null) {
                    val fragment = fragmentManager.C(fragmentContainerView.id)
                    if (fragment != null && !fragmentManager.P()) {
                        val transaction = androidx.fragment.app.a_2(fragmentManager)
                        transaction.n(fragment)
                        transaction.k()
                    }
                }
                Unit
            }
            else -> {
                // Every caseId other than 0 to 28, negative ones included, lands here and hands
                // the density to captured's W.
                val density = input as Q1.b_2
                (captured as app.core.H_2).W(density)
                Unit
            }
        }
    }
}
