/*
 * Fallback used by ReferralLinkListener when link generation fails or returns nothing. It builds
 * an https link on a fixed host whose query carries the referral code, the original URL, an app
 * deep link, web and store destinations, and the package name in the Play Store URL. The result
 * goes into the delegate's target, which must be a ReferFriendFragment. If building throws,
 * shareUri is set to originalUrl instead.
 */
package app.session

import android.content.Context
import android.net.Uri

import androidx.core.net.toUri

import app.address.TaggedDelegate
import referral.ReferFriendFragment

object ReferralLinkBuilder {

    /**
     * Build a referral link using AppsFlyer OneLink URL directly
     */
    fun buildReferralLink(
        context: Context,
        referralCode: String,
        originalUrl: String,
        callback: TaggedDelegate,
    ) {
        (callback.target as ReferFriendFragment).apply {
            try {
                // Build deep link using AppsFlyer OneLink URL directly
                val packageName = context.packageName
                // Uri.Builder percent-encodes each value, so an original URL containing ?, & or =
                // stays one original_url parameter; for example, a=1&b=2 is sent as a%3D1%26b%3D2.
                val oneLinkUri = Uri.Builder()
                    .scheme("https")
                    .authority("shop.onelink.example")
                    .appendQueryParameter("pid", "referral")
                    .appendQueryParameter("c", "refer_friends")
                    .appendQueryParameter("af_channel", "referral")
                    .appendQueryParameter("referral_code", referralCode)
                    .appendQueryParameter("original_url", originalUrl)
                    .appendQueryParameter("deep_link_value", referralCode)
                    // Specify app-specific destination for OneLink
                    .appendQueryParameter("af_dp", "exampleapp://referral/${referralCode}")
                    .appendQueryParameter("af_web_dp", originalUrl)
                    .appendQueryParameter("af_ios_url", "https://apps.apple.com/app/id0000000000")
                    .appendQueryParameter("af_android_url", "https://play.google.com/store/apps/details?id=${packageName}")
                    .appendQueryParameter("af_force_deeplink", "true")
                    .build()

                shareUri = oneLinkUri.toString().toUri()
            } catch (e: Exception) {
                // Fallback if even URL construction fails
                shareUri = originalUrl.toUri()
            }
        }
    }
}
