/*
 * Handles clicks on the rate-order screen, with type choosing the action: 0 skips the rating, and
 * any other type submits the shopper rating. Each path either shows loading and starts a request
 * or closes the host activity without sending anything. Results are not handled here. They go to
 * the view model's error event or to a ValueObserver for observers to act on.
 */
package order.rate

import android.view.View
import eu.garlatra.customer.domain.requestBody.RateShopperRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines3.RateShopperFetchLambda
import app.holder.TaggedHolder
import app.prefs.AppPreferences

class RateClickListener(val fragment: RateOrderFragment, val type: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        when(type){
            0 -> {
                if(fragment.isRatingEnabled) {
                    fragment.hostActivity.showLoading()
                    val viewModel = fragment.viewModel
                    // A null order for rate or a null order id throws here.
                    val orderId = fragment.mOrderForRateResponse.orderForRate!!.orderId!!
                    // Skipping the rating closes the screen once answered (RateStatusObserver 1 on errorEvent).
                    viewModel.repository.sendOrderForRate({ viewModel.errorEvent.postValue(it) }, orderId)
                } else {
                    fragment.hostActivity.finish()
                }
            }
            else -> {
                fragment.binding!!.let {
                    // The trim drops every leading and trailing character up to and including
                    // space, which covers control characters too.
                    val comment = it.commentEditText.inputText.trim { c -> c <= ' ' }
                    val accessToken = AppPreferences.preferences?.getString("pref_access_token_consumer", null)
                    // Without a stored consumer access token, nothing is sent and the screen
                    // closes.
                    if(accessToken == null || accessToken.isEmpty()){
                        fragment.hostActivity.finish()
                    } else {
                        // A zero rating sends nothing and closes the screen.
                        if(it.ratingbarActivityRateShopper.rating == 0){
                            fragment.hostActivity.finish()
                        } else {
                            fragment.hostActivity.showLoading()
                            val viewModel = fragment.viewModel
                            val selectedTagsChips = it.tagGradeTagGroup.checkedTags

                            // ids of the offered tags the user checked
                            val tagIds = ArrayList<Int>()
                            // Offered tags are matched by name against the checked chip labels.
                            // For example, tags A (id 3) and B (null id), both checked, give [3],
                            // because tags without an id are skipped.
                            for (tag in viewModel.selectedRateOption.value?.tags.orEmpty()) {
                                if (selectedTagsChips.contains(tag.name)) {
                                    tag.id?.let { id -> tagIds.add(id) }
                                }
                            }

                            // If the order id or the rating selection is missing, no request is
                            // made. Only the first value of the rating pair is sent as the rating.
                            viewModel.orderForRateData.orderForRateResponse.orderForRate?.orderId?.let { orderId ->
                                viewModel.rateSelectionFlow.value?.let { ratingPair ->
                                    val body = RateShopperRequestBody(
                                        orderId,
                                        ratingPair.first,
                                        viewModel.selectedTip.value?.percent,
                                        viewModel.selectedTip.value?.isCustom,
                                        comment
                                    )
                                    val repository = viewModel.repository
                                    // The request runs on the IO dispatcher in a new scope, and
                                    // its job is stored on the repository.
                                    repository.job = CoroutineScope(Dispatchers.IO).launch {
                                        // The thank-you dialog follows the answer (RateStatusObserver 0 on navigationEvent).
                                        RateShopperFetchLambda(TaggedHolder(repository.repository), body, tagIds, ValueObserver(viewModel, 1))()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
