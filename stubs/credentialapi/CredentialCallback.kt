// Stand-in: androidx.credentials' callback for clearing a credential.
package credentialapi

typealias CredentialCallback = androidx.credentials.CredentialManagerCallback<Void?, androidx.credentials.exceptions.ClearCredentialException>
