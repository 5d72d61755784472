// Stands in for Google Pay's com.google.android.gms.pay.PayClient (play-services-pay, which no
// registry here serves): the availability query that app.forms.PayApiAvailabilityLambda makes.
package com.google.android.gms.pay

import com.google.android.gms.tasks.Task

interface PayClient {
    /**
     * Resolves to the availability status of the Pay API for the request type.
     */
    fun getPayApiAvailabilityStatus(requestType: Int): Task<Int>
}
