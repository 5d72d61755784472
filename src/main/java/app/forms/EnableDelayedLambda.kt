/*
 * Suspends for 1.5 seconds, then enables the view, printing and ignoring any exception the setter
 * throws.
 */
package app.forms

import android.view.View
import kotlinx.coroutines.delay

class EnableDelayedLambda(private val view: View){
    suspend fun run(){
        delay(1500)
        try {
            view.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
