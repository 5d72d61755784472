/*
 * A data class pairing a token string with a Handler; equality compares both.
 */
package captcha

import android.os.Handler

internal data class HCaptchaTokenResponse(
    val tokenResult: String,
    val handler: Handler,
)
