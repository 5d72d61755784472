package eu.garlatra.customer.views.activities.noteForShopper

import androidx.lifecycle.Observer
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status

/**
 * Result of saving a note for the shopper: on success the note goes back to the caller (result
 * 1247 with tag_product_instructions and tag_product_id) and the screen closes. kind is kept for
 * the callers' numbering; this observer serves the notes screen only.
 */
class NotesObserver(@JvmField val activity: NotesForShopperActivity, @JvmField val kind: Int) : Observer<Resource?> {
    override fun onChanged(value: Resource?) {
        val resource = value ?: return
        when (resource.status) {
            Status.SUCCESS -> {
                activity.hideLoading()
                activity.returnNote()
            }
            Status.ERROR -> {
                activity.hideLoading()
                activity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
            }
        }
    }
}
