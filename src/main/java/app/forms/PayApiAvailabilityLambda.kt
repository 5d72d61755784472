package app.forms

import com.google.android.gms.pay.PayClient
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PayApiAvailabilityLambda(private val payClient: PayClient){
    // Sends the Pay API availability status to the flow and keeps it open until cancelled.
    suspend fun run(scope: ProducerScope<Int>){
        val task: Task<Int> = payClient.getPayApiAvailabilityStatus(2)
        val onStatus: (Int) -> Unit = { status -> scope.trySend(status) }
        task.addOnSuccessListener(onStatus)
            .addOnFailureListener { exception -> scope.close(exception) }
        // Keeps the producer open after the single status. Nothing is registered, so there is
        // nothing to release on close.
        scope.awaitClose { }
    }
}
