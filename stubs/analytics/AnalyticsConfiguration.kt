// Stand-in for Amplitude's configuration as the merged router reads it (the server zone).
package analytics

import regions.DataRegion

interface AnalyticsConfiguration {
    val region: DataRegion
}
