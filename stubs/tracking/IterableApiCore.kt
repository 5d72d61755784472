// Stands in for the Iterable SDK's API core (not served): a plain stand-in; its servers are not
// part of this build, so an inbox session end is only logged.
package tracking

import timber.log.Timber

object IterableApiCore {
    fun trackSessionEnd() {
        Timber.tag("IterableApiCore").d("inbox session ended")
    }
}
