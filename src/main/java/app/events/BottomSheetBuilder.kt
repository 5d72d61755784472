package app.events

import analytics.LogEvent
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import bundles.BundleConverter
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One builder for three jobs, picked by the constructor:
 * - (0, false): the Firebase analytics route; send logs an event through firebaseAnalytics.
 * - (2, false): the list bottom sheet (title, items, button click listener).
 * - (worker class): a one-time work request for that worker.
 */
class BottomSheetBuilder : firebaselog.FirebaseEventHandler {
    val kind: Int
    val flag: Boolean
    private val workerClass: Class<out ListenableWorker>?

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.flag = flag
        this.workerClass = null
    }

    constructor(workerClass: Class<out ListenableWorker>) {
        this.kind = 1
        this.flag = false
        this.workerClass = workerClass
    }

    // Firebase route

    /** The FirebaseAnalytics instance; null leaves every event unsent. */
    @JvmField
    var firebaseAnalytics: Any? = null

    @JvmField
    var tag: String = ""

    @JvmField
    var currency: String? = null

    @JvmField
    var currencyKey: String? = null

    /** Logs the (already Firebase-named) event, with the currency set by AnalyticsManager.setCurrency. */
    override fun send(event: LogEvent) {
        val analytics = firebaseAnalytics as FirebaseAnalytics? ?: return
        val bundle = BundleConverter.toBundle(event.params)
        val key = currencyKey
        val value = currency
        if (key != null && value != null && !bundle.containsKey(key)) {
            bundle.putString(key, value)
        }
        analytics.logEvent(event.name, bundle)
    }

    // List sheet

    @JvmField
    var title: String? = null

    @JvmField
    var items: List<*>? = null

    /** Told the position of the chosen row. */
    @JvmField
    var buttonClickListener: Any? = null

    var onButtonClick: Any?
        get() = buttonClickListener
        set(value) {
            buttonClickListener = value
        }

    fun setTitle(title: String?): BottomSheetBuilder {
        this.title = title
        return this
    }

    fun setItems(items: List<*>?): BottomSheetBuilder {
        this.items = items
        return this
    }

    fun setData(items: List<*>?): BottomSheetBuilder = setItems(items)

    fun setButtonClickListener(listener: Any?): BottomSheetBuilder {
        buttonClickListener = listener
        return this
    }

    // Work request

    fun build(): WorkRequest = OneTimeWorkRequest.Builder(workerClass!!).build()
}
