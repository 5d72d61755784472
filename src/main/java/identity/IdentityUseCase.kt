package identity

import androidx.lifecycle.MutableLiveData
import app.cart2.IdentityService
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ActivityUtils

/**
 * Identity calls for view models: results go to the given LiveData on the main thread.
 */
class IdentityUseCase(val identityService: IdentityService) {
    /**
     * Reads the signed-in user again (the tokens are refreshed first). Without a stored session
     * there is nothing to read: a success without data is delivered at once.
     */
    fun getUser(result: MutableLiveData<Resource>) {
        if (!ActivityUtils.isUserSignedIn(null)) {
            result.value = Resource(Status.SUCCESS, 200)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val resource = identityService.getUser()
            withContext(Dispatchers.Main) {
                result.value = resource
            }
        }
    }
}
