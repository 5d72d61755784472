// Stands in for the Facebook SDK's web-view login handler and login request (served by
// facebook-common) under the names the merged app.misc.CallbackHub uses; handleDialogResult is
// the handler's onWebDialogComplete.
package login

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import com.facebook.login.WebViewLoginMethodHandler

typealias AuthHandler = WebViewLoginMethodHandler

typealias DialogAuthHandler = WebViewLoginMethodHandler

typealias AuthRequest = LoginClient.Request

fun AuthHandler.handleDialogResult(request: AuthRequest, values: Bundle?, error: FacebookException?) =
    onWebDialogComplete(request, values, error)
