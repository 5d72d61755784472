package auth

import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import identity.IdentityUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eu.garlatra.customer.domain.models.Status
import session.AuthResultHandler

/**
 * Renews the session after the account changed (e.g. a club card was linked): with a stored
 * refresh token, the account is fetched again through the identity service, whose client renews
 * the tokens first when they have expired, and the stored user is updated. Without a refresh
 * token the handler gets an error (401).
 */
class RefreshTokenStrategy(val refreshToken: String?, val clientId: String, val kind: Int) {

    fun authenticate(identityUseCase: IdentityUseCase, handler: AuthResultHandler) {
        if (refreshToken == null) {
            handler(Resource(Status.ERROR, 401, message = "No refresh token"))
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val resource = identityUseCase.identityService.getUser()
            if (resource.status == Status.SUCCESS && resource.data != null) {
                AppPreferences.sharedPreferences?.edit()?.putString("user_data_consumer", Gson().toJson(resource.data))?.apply()
            }
            withContext(Dispatchers.Main) { handler(resource) }
        }
    }
}
