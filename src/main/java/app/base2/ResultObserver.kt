/*
 * Routes LiveData results to a RecommendationFragment, and the constructor kind chooses which
 * result is expected: product lists (0 and 1), store details (2), cart changes (3 and 4), cart
 * contents (5), or a Response whose success stores a date of birth (any other kind). Successes
 * update the fragment's views and fields. Errors are passed to the host activity's network error
 * handler. After a successful cart change, a new cart fetch is requested and its result goes to a
 * LiveDataSetter built with kind 5. Kind 5 redraws the cart total and the progress tracker.
 * Statuses other than SUCCESS and ERROR match no branch and change nothing.
 */
package app.base2

import android.widget.TextView
import androidx.lifecycle.Observer
import eu.garlatra.customer.views.customviews.Custom10off50Tracker
import app.resource.Resource
import app.session.DialogHelper
import app.forms.DateUtils2
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import app.prefs.AppPreferences

class ResultObserver(private val fragment: RecommendationFragment, private val kind: Int) : Observer<Resource> {

    override fun onChanged(resource: Resource) {

        // Each kind expects one data type in resource.data. A mismatch fails at the non-generic
        // casts below with ClassCastException.
        when (kind) {

            0 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        // firstView is re-enabled and progress is hidden on both outcomes. The !!
                        // requires the fragment's binding to still exist when the result arrives.
                        fragment.binding!!.firstView.isEnabled = true

                        fragment.hideProgress()

                        // data must be non-null here. The list is passed on unchanged for display.
                        fragment.showProducts(resource.data!! as List<Product>)

                    }

                    Status.ERROR -> {

                        fragment.binding!!.firstView.isEnabled = true

                        fragment.hideProgress()

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            1 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        fragment.binding!!.firstView.isEnabled = true

                        fragment.hideProgress()

                        fragment.showProducts(resource.data!! as List<Product>)

                    }

                    Status.ERROR -> {

                        fragment.binding!!.firstView.isEnabled = true

                        fragment.hideProgress()

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            2 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        // The details and the branchFetched flag are kept on the fragment for
                        // later reads. This kind does not touch the progress indicator.
                        fragment.amplitudeDetails = resource.data!! as AmplitudeDetails

                        fragment.branchFetched = true

                        if (fragment.adapter != null) {

                            // The store details are read here but not used further
                            fragment.amplitudeDetails!!.storeName
                            fragment.amplitudeDetails!!.cityName
                            fragment.amplitudeDetails!!.storeID!!
                            fragment.amplitudeDetails!!.cityID!!

                        }

                    }

                    Status.ERROR -> {

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            3 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        fragment.hideProgress()

                        val addCartResponse = resource.data!! as AddCartResponse

                        val viewModel = fragment.viewModel
                        // After a successful add, the cart is fetched again so the total and
                        // tracker reflect the new contents.
                        viewModel.cartUseCase.fetchCartItems(LiveDataSetter(viewModel, 5))

                    }

                    Status.ERROR -> {

                        fragment.hideProgress()

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            4 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        fragment.hideProgress()

                        val viewModel = fragment.viewModel
                        // Kind 4 ends like kind 3, but it never reads the response data.
                        viewModel.cartUseCase.fetchCartItems(LiveDataSetter(viewModel, 5))

                    }

                    Status.ERROR -> {

                        fragment.hideProgress()

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            5 -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        // If data is null, cartItem becomes null, and both sums below fall back:
                        // the total shows 0.0 and the tracker is left unchanged.
                        fragment.cartItem = (resource.data as Cart?)?.cartItems

                        val binding = fragment.binding

                        val currencyAmount = DateUtils2.formatPriceWithPattern(
                                fragment.cartItem?.products?.foldIndexed(0.0)
                                    { _, acc, product ->
                                        acc + try {

                                            // A special price is used only when it is lower. For
                                            // example, special "4.50" and unit "6.00" adds 4.50,
                                            // while special "7.00" and unit "6.00" adds 6.00.
                                            if (product.specialPriceTotal != null && product.specialPriceTotal!!.toDouble() < product.unitPriceTotal!!.toDouble())
                                                product.specialPriceTotal?.toDouble() ?: 0.0
                                            else
                                                product.unitPriceTotal?.toDouble() ?: 0.0

                                        } catch (e: NumberFormatException) {

                                            // A price that fails to parse adds 0.0 instead of
                                            // stopping the sum. For example, items priced "3.00"
                                            // and "abc" total 3.00.
                                            e.printStackTrace()
                                            0.0

                                        }
                                    } ?: 0.0,
                                fragment.currencySymbol
                        )

                        (binding!!.thirdView as TextView).text = currencyAmount

                        // This sum is separate from the text total. It skips unavailable or
                        // restricted items, and it takes specialPriceTotal whenever it is
                        // non-null, even when it is higher. For example, an available item at unit
                        // "5.00" plus a restricted item at "8.00" sets the progress to 5.0.
                        fragment.cartItem?.products?.foldIndexed(0.0f)
                        { _, acc, product ->
                            if (!product.isUnAvailable && product.isRestricted != true)

                                acc + (product.specialPriceTotal ?: product.unitPriceTotal)?.toFloat()!!

                            else

                                acc
                        }?.let { (fragment.binding!!.secondView as Custom10off50Tracker).setProgress(it) }

                    }

                    Status.ERROR -> {

                        fragment.hideProgress()

                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

            else -> {

                when (resource.status) {

                    Status.SUCCESS -> {

                        // The dialog is dismissed before the message check, so it closes on both
                        // success and failure replies.
                        fragment.hostActivity.dismissProgressDialog()
                        val response = resource.data as Response?

                        if (fragment.getString(R.string.server_success) == response?.message) {

                            // lastQuery is stored as the cached user's new date of birth.
                            val dob = fragment.lastQuery

                            val gson = Gson()
                            val json = AppPreferences.sharedPreferences
                                    ?.getString("user_data_consumer", null)

                            // When no JSON is stored, Gson returns null for the null string, so
                            // nothing is written back.
                            val consumer = gson.fromJson(json, User::class.java)
                            if (consumer != null) {

                                consumer.dateOfBirth = dob

                                val newJson = Gson().toJson(consumer)
                                // The updated user replaces the same preference key. apply()
                                // writes the change in the background.
                                AppPreferences.sharedPreferences?.edit()
                                        ?.putString("user_data_consumer", newJson)
                                        ?.apply()

                            }

                        } else

                            DialogHelper.showToast(fragment.activity, response?.message)

                    }

                    Status.ERROR -> {

                        fragment.hostActivity.dismissProgressDialog()
                        // Error handling here mirrors the other kinds, but it closes the progress
                        // dialog rather than calling hideProgress.
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)

                    }

                }

            }

        }

    }

}
