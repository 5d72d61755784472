/*
 * Turns a use-case callback into a post on one RegistrationViewModel stream, chosen by idx. Any
 * idx other than 0 or 1 goes to verifyResult.
 */
package app.handler2

import app.resource.Resource

internal class ResultSetter(
        private val f: RegistrationViewModel,
        private val idx: Int) : (Resource) -> Unit {

    override fun invoke(r: Resource) {
        when (idx) {
            0 -> f.validationResult.setValue(r)
            1 -> f.linkResult.setValue(r)
            else -> f.verifyResult.setValue(r)
        }
    }
}
