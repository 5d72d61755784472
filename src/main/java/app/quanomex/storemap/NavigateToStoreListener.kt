package app.quanomex.storemap

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity

class NavigateToStoreListener(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val activity: QuanomexStoreDetailsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = activity// Get the context
        // Try Google Maps app first
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Naming one package makes startActivity throw ActivityNotFoundException when that app is
        // absent, which leads to the web fallback.
        mapIntent.setPackage("com.google.android.apps.maps") // Explicitly target Google Maps
        try {
            context.startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            // If Google Maps isn't installed, try the web URL
            val webUri: Uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude")
            val webIntent = Intent(Intent.ACTION_VIEW, webUri)
            // If no app handles the web URL either, the click does nothing.
            try {
                context.startActivity(webIntent)
            } catch (innerE: ActivityNotFoundException) {
                // No app can handle the intent
            }
        }
    }

}
