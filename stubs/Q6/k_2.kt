// Stands in for Facebook's app-events logger implementation (com.facebook.appevents
// .AppEventsLoggerImpl, internal to the SDK) under its R8 name Q6.k, built from a context and an
// optional app id; it hands on to the public com.facebook.appevents.AppEventsLogger.
package Q6

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class k_2(context: Context, applicationId: String?) {
    private val logger = AppEventsLogger.newLogger(context, applicationId)

    fun logEvent(name: String?, parameters: Bundle?) = logger.logEvent(name, parameters)

    fun logEventWithValue(name: String, valueToSum: Double, parameters: Bundle?) =
        logger.logEvent(name, valueToSum, parameters)

    /** isImplicit and operationalData are the SDK's own bookkeeping and are not passed on. */
    fun logPurchase(amount: BigDecimal, currency: Currency, parameters: Bundle?, isImplicit: Boolean, operationalData: Any?) =
        logger.logPurchase(amount, currency, parameters)
}
