package credentials

import bundle.BundleFactory

import android.os.Bundle

/**
 * Builds two matching credential bundles from the server client ID and the optional nonce.
 */
public class GoogleIdRequest(public val serverClientId: String, public val nonce: String?) {
    public val requestData: Bundle
    public val candidateQueryData: Bundle
    public val allowedProviders: Set<String> = setOf()

    init {
        requestData = BundleFactory.createBundle(serverClientId, nonce)
        candidateQueryData = BundleFactory.createBundle(serverClientId, nonce)
        // Both bundles get the same flags: auto-select off and priority 500.
        requestData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false)
        candidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false)
        requestData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500)
        candidateQueryData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 500)

        // This check runs after both bundles are built, so an empty serverClientId still makes the
        // constructor throw before any instance is returned.
        if (serverClientId.isEmpty()) {
            throw IllegalArgumentException("serverClientId should not be empty")
        }
    }
}
