/*
 * Routes a Resource into one of the view model's three live events by kind: 0 goes to sign-up, 1
 * to media sources, and any other kind to countries.
 */
package signup2

import app.resource.Resource

class ResultSinkLambda(private val kind: Int, private val viewModel: SignUpViewModel2) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        when (kind) {
            0 -> viewModel.signUpResult.setValue(result)
            1 -> viewModel.mediaSourcesResult.setValue(result)
            else -> viewModel.countriesResult.setValue(result)
        }
    }
}
