// Stands in for the callback of androidx.credentials' clearCredentialState that the merged
// app.lambdas.DispatchLambda (kinds 0 and 1, Play services' sign-out result) hands its result or
// failure to on the caller's executor: the served CredentialManagerCallback.
package credentials

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException

typealias JobCallback = CredentialManagerCallback<Any?, ClearCredentialException>
