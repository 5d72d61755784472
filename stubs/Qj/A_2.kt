// Stands in for Timber's tree forest (timber.log.Timber.Forest) under its R8 name Qj.A: s() reports
// a failure to the planted trees, under the tag set before it.
package Qj

import timber.log.Timber

object A_2 {
    @JvmStatic
    fun s() {
        Timber.e("Use case binding failed")
    }
}
