package session

import app.resource.Resource
import identity.IdentityUseCase

/**
 * The outcome of a token refresh (RefreshTokenStrategy), handed on to onResult. kind tells the
 * screens' handlers apart; 0 passes every result on.
 */
class AuthResultHandler(
    val kind: Int,
    val onResult: (Resource) -> Unit,
    val identityUseCase: IdentityUseCase
) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        onResult(resource)
    }
}
