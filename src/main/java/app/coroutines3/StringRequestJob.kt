/*
 * Sends a verification code for key on the caller's dispatcher, then builds an ActionResultInvoker
 * from the handler and reply on Main and returns it.
 */
package app.coroutines3

import app.auth.TaggedDelegate
import app.cart2.PhoneVerificationService
import app.phoneverification.VerificationResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringRequestJob(
        private val source: TaggedDelegate,
        private val key: String,
        private val callback: VerificationResultHandler
) {
    /**
     * Throws ClassCastException if source.delegate is not a PhoneVerificationService.
     */
    suspend fun execute() =
        (source.delegate as PhoneVerificationService).sendVerificationCode(key).let { withContext(Dispatchers.Main) { ActionResultInvoker(callback, it) } }
}
