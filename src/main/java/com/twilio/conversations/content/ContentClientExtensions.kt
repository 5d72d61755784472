/*
 * Lets callback-style callers use the suspend fetch by launching it in the given scope. The result
 * or an error is passed to the listener through a forwarder, and the returned token cancels the
 * launched job.
 */
package com.twilio.conversations.content

import com.twilio.conversations.CallbackListener
import com.twilio.conversations.CancellationToken
import com.twilio.conversations.internal.CallbackListenerForwarder
import com.twilio.util.ErrorReason
import com.twilio.util.getLogger
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ContentClient.getContentTemplates(
    coroutineScope: CoroutineScope,
    listener: CallbackListener<List<ContentTemplate>>,
): CancellationToken {
    val listenerForwarder = CallbackListenerForwarder(listener)
    val job = coroutineScope.launch {
        // Any throwable is turned into a TwilioException with the ContentTemplatesFetchError
        // reason and logged; the listener receives only its errorInfo.
        runCatching { getContentTemplates() }.fold(
            onSuccess = { contentTemplates ->
                listenerForwarder.onSuccess(contentTemplates)
            },
            onFailure = { cause ->
                val exception = cause.toTwilioException(ErrorReason.ContentTemplatesFetchError)
                getLogger().e("Error fetching content templates", exception)
                listenerForwarder.onError(exception.errorInfo)
            }
        )
    }
    return CancellationToken { job.cancel() }
}
