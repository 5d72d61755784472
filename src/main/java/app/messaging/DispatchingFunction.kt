/*
 * Implements a one-argument function whose behavior is chosen by kind, which is set at
 * construction. Each invoke casts the argument to the type its kind expects. It then returns a
 * value derived from the argument, passes it to another call, or returns Unit after the cast
 * alone. A cast to a non-null type throws for null or any other type, so callers must pass the
 * type that matches the kind. The function keeps no state besides kind.
 */
package app.messaging

import J.S_2

import Lh.C_2
import Lh.i0_2

import items.AddressListItem
import app.resource.Resource

import android.content.Context
import android.media.Image

import bi.e0_2

import ci.i_2
import ci.o_2
import ci.r

import com.stripe.android.camera.CameraXAdapterKt
import com.stripe.android.camera.framework.image.NV21ImageKt
import com.stripe.android.common.coroutines.CoalescingOrchestrator
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.model.CardBrand
import stripelambdas.DispatchLambdas

import di.D_2

import eu.garlatra.customer.domain.models.DeliveryDetailsSection
import eu.garlatra.customer.domain.models.OrderDetailsSection
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.PaymentSummarySection
import eu.garlatra.customer.domain.models.PreferencesSection
import eu.garlatra.customer.domain.models.PurchaseDetailsSection
import eu.garlatra.customer.domain.models.Status

import k4.b0_2

import kotlin.collections.g_2
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import xj.d_2

class DispatchingFunction(val kind: Int) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        // Kinds 0 to 28 each have their own branch; any other value, negative ones included,
        // reaches the last branch.
        return when (kind) {
            0 -> {
                p1 as Resource
                // Only a SUCCESS status makes the call; any other status just returns Unit.
                if (p1.status == Status.SUCCESS) {
                    d_2.b().e("tag_voucher_update")
                }
                Unit
            }
            1 -> {
                // Kinds 1, 2 and 3 only check that the argument is a Resource, then return Unit.
                p1 as Resource
                Unit
            }
            2 -> {
                p1 as Resource
                Unit
            }
            3 -> {
                p1 as Resource
                Unit
            }
            4 -> {
                p1 as Sequence<*>
                p1.iterator()
            }
            5 -> {
                p1 as Iterable<*>
                p1.iterator()
            }
            6 -> p1
            // Returns true only for null.
            7 -> p1 == null
            8 -> {
                g_2.s(p1, null)
                // The call above never returns normally.
                throw NullPointerException()
            }
            9 -> {
                // A null element, or an element of another type, gives null; kind 10 does the same
                // with i0_2.
                p1 as CoroutineContext.Element?
                p1 as? C_2
            }
            10 -> {
                p1 as CoroutineContext.Element?
                p1 as? i0_2
            }
            11 -> {
                p1 as Resource?
                Unit
            }
            12 -> NV21ImageKt.b(p1 as Context?)
            13 -> NV21ImageKt.a(p1 as Image.Plane?)
            14 -> NV21ImageKt.c(p1 as Image.Plane?)
            15 -> DispatchLambdas.cardBrandAnalyticsValue(p1 as CardBrand?)
            16 -> {
                p1 as KClass<*>
                // A non-null first lookup wins. Otherwise the class goes to Xh.d_2 only when
                // e0_2.c accepts it, and null comes back when it does not.
                t8.d_2.O(p1)
                    ?: if (e0_2.c(p1)) {
                        Xh.d_2(p1)
                    } else {
                        null
                    }
            }
            17 -> {
                // Runs the same lookup as kind 16; when the lookup gives null, null is returned
                // without calling Yh.a_2.c.
                p1 as KClass<*>
                (t8.d_2.O(p1) ?: if (e0_2.c(p1)) {
                    Xh.d_2(p1)
                } else {
                    null
                })?.let {
                    Yh.a_2.c(it)
                }
            }
            18 -> {
                p1 as AddressListItem
                // True only when the item is an instance of one of these six section types.
                p1 is OrderDetailsSection || p1 is DeliveryDetailsSection || p1 is PreferencesSection || p1 is PurchaseDetailsSection || p1 is OrderSummarySection || p1 is PaymentSummarySection
            }
            19 -> {
                p1 as Resource?
                Unit
            }
            20 -> {
                p1 as Zh.a_2
                Unit
            }
            21 -> DispatchLambdas.popupPayloadJson(p1 as i_2?)
            22 -> {
                p1 as Zh.a_2
                Zh.a_2.a(p1, "JsonPrimitive", r(c5.d_2(1)))
                Zh.a_2.a(p1, "JsonNull", r(c5.d_2(2)))
                Zh.a_2.a(p1, "JsonLiteral", r(c5.d_2(3)))
                Zh.a_2.a(p1, "JsonObject", r(c5.d_2(4)))
                Zh.a_2.a(p1, "JsonArray", r(c5.d_2(5)))
                Unit
            }
            23 -> {
                p1 as Map.Entry<*, *>
                val key = p1.key as String
                val value = p1.value as o_2
                val builder = StringBuilder()
                D_2.a(builder, key)
                // The result is whatever D_2.a put in the builder for the key, followed by a colon
                // and the value's string form.
                builder.append(':').append(value).toString()
            }
            24 -> CameraXAdapterKt.b(p1 as S_2?)
            25 -> CameraXAdapterKt.a(p1 as S_2?)
            26 -> CoalescingOrchestrator.a(p1)
            27 -> DispatchLambdas.customerSheetViewAction(p1)
            28 -> LinkActivityViewModel.b(p1 as b0_2?)
            else -> DispatchLambdas.linkConfigurationComponent(p1)
        }
    }
}
