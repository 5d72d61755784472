// Stand-in for the transport runtime's Uploader (its event store and client-health metrics store).
package upload

class Uploader(@JvmField val eventStore: Any?, @JvmField val metricsStore: Any?)
