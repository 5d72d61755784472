package app.signup.verification

import account.merge.IdVerificationFragment
import account.merge.MergeAccountsFragment
import androidx.lifecycle.ViewModelStoreOwner
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.SilentSupervisor
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.layout.LayoutCoordinates
import app.dispatch2.AddEmailFragment
import app.quanomex.main.MainFinishState
import app.quanomex.ForceEmailFragment as IdForceEmailFragment
import app.callbacks6.AddGiftCardFragment
import app.giftcard.QuanomexGiftCardCheckoutFragment as GiftCardCheckoutFragment
import app.giftcard4.SelectGiftCardFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.holder.ProductUseCase
import app.home.HomeFragment
import app.host.ActivityHolder
import views.ViewFinder
import app.values.ValueHolder
import kotlin.jvm.internal.Lambda

/**
 * Several lambdas share this class; [caseId] selects which body runs on [captured].
 */
class SwitchLambda(
    val captured: Any?,
    val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            // Cases that cast captured fail with ClassCastException when the type does not match
            // the caseId.
            0 -> return (captured as () -> Any?).invoke() as ViewModelStoreOwner
            // Ktor's engine context: a silent supervisor, the engine's dispatcher and its name.
            1 -> {
                return SilentSupervisor(null)
                    .plus((captured as HttpClientEngine).dispatcher)
                    .plus(CoroutineName("ktor-android-context"))
            }
            // Compose text's ShaderBrushSpan: the brush's shader for the span's size, none while
            // the size is unspecified or empty (its own derived-state lambda).
            2 -> return callLibraryLambda(
                Class.forName("androidx.compose.ui.text.platform.style.ShaderBrushSpan"),
                "shaderState\$lambda\$0",
                captured!!
            )
            3 -> return captured as AddGiftCardFragment
            // The captured SwitchLambda supplies the owner, and its result must be a
            // ViewModelStoreOwner or the cast throws.
            4 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            // This yields an all-null array with the same length as the captured array.
            5 -> return arrayOfNulls<Any?>((captured as Array<Flow<*>>).size)
            6 -> return captured as GiftCardCheckoutFragment
            7 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            8 -> return captured as GiftCardPurchaseSuccessFragment
            9 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            10 -> return (captured as ValueHolder).value
            11 -> return captured as SelectGiftCardFragment
            12 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            // Compose's rememberSaveable holder: saves its value with its saver; an unset value
            // throws "Value should be initialized" (its own value-provider lambda).
            13 -> return callLibraryLambda(
                Class.forName("androidx.compose.runtime.saveable.SaveableHolder"),
                "valueProvider\$lambda\$0",
                captured!!
            )
            // The check matches by class name against the activity held by the ProductUseCase
            // delegate.
            14 -> {
                val activity = ((captured as ProductUseCase).delegate as ActivityHolder).activity
                // False as well when the class is not on the class path.
                return runCatching {
                    Class.forName("androidx.fragment.app.FragmentActivity").isInstance(activity)
                }.getOrDefault(false)
            }
            15 -> return captured as HomeFragment
            16 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            // Compose's SnapshotStateObserver: sends the pending change notifications to every
            // observed scope map, again while changes keep arriving (its private sendNotifications).
            17 -> {
                val observer = captured as SnapshotStateObserver
                val send = SnapshotStateObserver::class.java.getDeclaredMethod("sendNotifications")
                send.isAccessible = true
                send.invoke(observer)
                return Unit
            }
            // Compose's PopupLayout.canCalculatePosition: true only when the parent coordinates
            // exist and are attached, and a popup content size is present.
            18 -> {
                val popup = captured!!
                val parentGetter = popup.javaClass.getDeclaredMethod("getParentLayoutCoordinates")
                parentGetter.isAccessible = true
                val t = parentGetter.invoke(popup) as LayoutCoordinates?
                val contentSize = popup.javaClass.getMethod("getPopupContentSize-bOM6tXw").invoke(popup)
                return (if (t != null && t.isAttached) t else null) != null && contentSize != null
            }
            19 -> return captured as MainFinishState
            20 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            21 -> {
                val b1 = captured as ByteArray
                val d = mg.d_2()
                try {
                    mg.n_2.a(d, b1)
                    return d.A()
                } catch (e: Throwable) {
                    // d is closed only on failure, and on success its result is returned with d
                    // left open.
                    d.close()
                    throw e
                }
            }
            22 -> return captured as AddEmailFragment
            23 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            24 -> return captured as IdForceEmailFragment
            25 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            26 -> return captured as MergeAccountsFragment
            27 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            28 -> return captured as IdVerificationFragment
            else -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
        }
    }

    /** Runs a library's own private static lambda body [name] of [owner] on [receiver]. */
    private fun callLibraryLambda(owner: Class<*>, name: String, receiver: Any): Any? {
        val body = owner.getDeclaredMethod(name, owner)
        body.isAccessible = true
        return body.invoke(null, receiver)
    }
}
