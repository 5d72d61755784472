/*
 * Receives the AppsFlyer link generator's result and stores a share link in the target
 * ReferFriendFragment. A non-empty link is rebuilt with the same scheme and path on a fixed host,
 * with its query parameters copied over; if that throws, the generated link is used as is. A null
 * or empty result, or an error, falls back to ReferralLinkBuilder.
 */
package app.session

import android.content.Context
import android.net.Uri

import androidx.core.net.toUri

import com.appsflyer.share.LinkGenerator

import app.address.TaggedDelegate
import referral.ReferFriendFragment

class ReferralLinkListener(
    private val context: Context,
    private val referralCode: String,
    private val originalUrl: String,
    private val callback: TaggedDelegate,
) : LinkGenerator.ResponseListener {

    override fun onResponse(generatedLink: String?) {
        val delegate = callback
        if (generatedLink != null && generatedLink.isNotEmpty()) {
            val shortLink = try {
                val parsedUrl = generatedLink.toUri()
                val newUri = Uri.Builder()
                    .scheme(parsedUrl.scheme)
                    .authority("shop.onelink.example")
                    .path(parsedUrl.path)

                // Copy all query parameters from the original URL
                parsedUrl.queryParameterNames.forEach { param ->
                    newUri.appendQueryParameter(param, parsedUrl.getQueryParameter(param))
                }

                newUri.build().toString()
            } catch (e: Exception) {
                generatedLink
            }

            (delegate.target as ReferFriendFragment).shareUri = shortLink.toUri()
        } else {
            // If no response or empty response, use the fallback
            ReferralLinkBuilder.buildReferralLink(
                context, referralCode, originalUrl, delegate
            )
        }
    }

    override fun onResponseError(errorMessage: String?) {
        // If generation fails, use the fallback
        ReferralLinkBuilder.buildReferralLink(
            context, referralCode, originalUrl, callback
        )
    }
}
