// Stand-in for the transport runtime's ClientMetrics.Builder.
package builders

import metrics.HealthReport

class MetricsBuilder(val kind: Int, val flag: Boolean) {
    var window: Any? = null
    var entries: ArrayList<Any?> = ArrayList()
    var totals: Any? = null
    var namespace: String = ""

    fun build(): HealthReport = HealthReport(window, entries, totals, namespace)
}
