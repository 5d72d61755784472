package app.authflow

import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.prefs.AppPreferences
import app.resource.Resource
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The result of a social log-in (kind 0: Google, through SignInBottomSheet; also a guest's
 * registration, AddressAddClickListener) or of the sign-up code (kind 1, IdentityViewModel). On
 * success the tokens
 * and the user read with them are stored, as after a password log-in, before onResult hears of
 * it; a failure goes to onResult as it is.
 */
class AuthResultHandler(
    val kind: Int,
    val onResult: (Resource) -> Unit,
    val identityUseCase: TaggedDelegate
) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        if (resource.status != Status.SUCCESS) {
            onResult(resource)
            return
        }
        val tokens = (resource.data as AuthResponse?)?.tokens
        AppPreferences.preferences?.edit()
            ?.putString("pref_access_token_consumer", tokens?.access_token)
            ?.putString("pref_refresh_token_consumer", tokens?.refresh_token)
            ?.apply()
        CoroutineScope(Dispatchers.IO).launch {
            // Throws ClassCastException unless the use case wraps an IdentityService.
            val userResult = (identityUseCase.delegate as IdentityService).getUser()
            if (userResult.status == Status.SUCCESS) {
                AppPreferences.preferences?.edit()
                    ?.putString("user_data_consumer", Gson().toJson(userResult.data))
                    ?.apply()
            }
            withContext(Dispatchers.Main) { onResult(resource) }
        }
    }
}
