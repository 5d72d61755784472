// Stand-in for the transport runtime task that uploads client metrics from its event store.
package scheduling

interface MetricsUploadTask {
    val store: Any
}
