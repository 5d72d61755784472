// Stand-in for the Facebook login service behind the Facebook SDK's LoginManager (the Facebook app
// or Facebook's web login, which need Facebook's servers): the manifest names it for the SDK's
// FacebookActivity (an activity-alias), so LoginManager's login request comes here. It answers, as
// the SDK's own login screen does, with an access token for the device's Facebook account
// (AccountManager, type com.facebook.auth.login) granting the permissions asked for, and cancels
// when the device has no such account.
package signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import java.security.MessageDigest
import java.util.Date

class FacebookLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.getBundleExtra("com.facebook.LoginFragment:Request")
        extras?.classLoader = LoginClient.Request::class.java.classLoader
        @Suppress("DEPRECATION")
        val request = extras?.getParcelable<LoginClient.Request>("request")
        val account = AccountManager.get(applicationContext).getAccountsByType("com.facebook.auth.login").firstOrNull()
        if (request == null || account == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val now = System.currentTimeMillis()
        val digest = MessageDigest.getInstance("SHA-256").digest(account.name.lowercase().toByteArray())
        // A numeric user id that stays the same for the account, as Facebook's app-scoped ids do.
        val userId = digest.take(8).joinToString("") { "%02d".format((it.toInt() and 0xff) % 100) }
        val tokenBytes = MessageDigest.getInstance("SHA-256").digest("$userId:${request.applicationId}:$now".toByteArray())
        val token = AccessToken(
            "EAA" + tokenBytes.joinToString("") { "%02x".format(it) },
            request.applicationId,
            userId,
            request.permissions,
            null,
            null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB,
            Date(now + 60L * 24 * 3600 * 1000),
            Date(now),
            Date(now + 90L * 24 * 3600 * 1000)
        )
        val result = LoginClient.Result.createTokenResult(request, token)
        val data = Bundle()
        data.putParcelable("com.facebook.LoginFragment:Result", result)
        setResult(RESULT_OK, Intent().putExtras(data))
        finish()
    }
}
