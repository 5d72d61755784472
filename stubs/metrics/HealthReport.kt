// Stand-in for the transport runtime's ClientMetrics (time window, per-source drops, totals).
package metrics

class HealthReport(val window: Any?, val entries: List<Any?>, val totals: Any?, val namespace: String)
