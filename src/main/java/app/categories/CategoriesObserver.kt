/*
 * Observes Resource updates for the categories screen, with kind picking the stream: 0 categories,
 * 1 cart count, anything else amplitude details. For the first two streams, both success and error
 * hide the loading indicator, and any other status does nothing. A successful category load
 * rebuilds the list and then requests the cart count, whose result StateUpdater kind 1 writes into
 * the view model's cartState.
 */
package app.categories

import androidx.lifecycle.Observer
import app.resource.Resource
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.SearchPlaceholder
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.customviews.ActionToolbar

class CategoriesObserver(
    private val activity: CategoriesTreeActivity,
    private val kind: Int
) : Observer<Resource> {
    override fun onChanged(t: Resource) {
        when(kind) {
            0 -> {
                when (t.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val categories = t.data as List<Any>?
                        if (categories != null) {
                            with (activity.categoryItems) {
                                clear()
                                add(SearchPlaceholder)
                                addAll(categories)
                            }

                            activity.adapter?.notifyDataSetChanged()

                            // The cart count is fetched only after a successful, non-null category
                            // list.
                            with (activity.viewModel) {
                                cartUseCase.fetchCartCount(StateUpdater(this, 1))
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        DialogHelper.showToast(activity, t.message)
                    }
                }
            }

            1 -> {
                when (t.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val cartCount = t.data as Int?
                        if (cartCount != null) {
                            activity.binding?.let { (it.contentView as ActionToolbar).setCartCount(cartCount) }
                        }
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showError(t.message, t.code, t.url, t.source, true)
                    }
                }
            }

            else -> {
                when (t.status) {
                    Status.SUCCESS -> {
                        // A null result still overwrites amplitudeDetails with null; errors for
                        // this stream are ignored.
                        activity.amplitudeDetails = t.data as AmplitudeDetails?
                    }
                    Status.ERROR -> {
                        // Nothing to do here
                    }
                }
            }
        }
    }
}
