/*
 * Produces one activity-bound object on each call, chosen by isProduction: 0 gives a
 * SavedStateViewModelFactory, 1 gives the fully-drawn report, 2 gives an AddressApi holding the
 * report-fully-drawn executor, and any other value gives an OnBackInvokedCallbackWrapper. Because
 * it is a () -> Any?, an instance can be stored and invoked later.
 */
package activity.support

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.google.firebase.crashlytics.internal.common.h_2

class ActivityInitializer(
    private val activity: ComponentActivity,
    private val isProduction: Int,
) : () -> Any? {

    override fun invoke(): Any? {

        when (isProduction) {
            0 ->  return SavedStateViewModelFactory(
                activity.application,
                activity,
                activity.intent?.extras
            )

            // Returns Unit, so only the side effect matters.
            1 -> return activity.reportFullyDrawn()

            // The nested instance with isProduction 1 is the callable handed over to report fully
            // drawn.
            2 -> return AddressApi(
                activity.reportFullyDrawnExecutor,
                ActivityInitializer(
                    activity = activity,
                    isProduction = 1
                )
            )

            else -> {
                val onBackInvokedCallbackWrapper = OnBackInvokedCallbackWrapper(
                    BackInvokedCallbackProvider(
                        activity,
                        1
                    )
                )

                // Below API 33 the wrapper is returned without being registered. Off the main
                // thread, registration is posted to the main looper instead of running inline.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper()).post(
                            h_2(
                                24,
                                activity,
                                onBackInvokedCallbackWrapper,
                            )
                        )
                    } else {
                        ComponentActivity.`_access$addObserverForBackInvoker`(
                            activity,
                            onBackInvokedCallbackWrapper
                        )
                    }
                }

                return onBackInvokedCallbackWrapper
            }
        }
    }

}
