/*
 * Routes clicks on the product details screen by act. The actions are back navigation, expanding
 * the details panel, toggling the favorite, opening the shopper-notes bottom sheet, showing the
 * first image, or showing the deposit return scheme dialog. Each branch works through the host
 * activity, and binding is reached with ?., so a null binding skips that branch's view updates.
 * The favorite branch only starts the request; its outcome goes to ValueSetter callbacks built on
 * the view model.
 */
package productdetails

import com.quanomex.valueclubcard.databinding.ActivityProductDetailsBinding as ProductDetailsBinding
import app.session.DialogHelper
import app.callbacks2.NotesForShopperBottomSheet
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import android.os.Bundle
import android.view.View

class ProductDetailsClickListener(val host: ProductDetailsActivity, val act: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (act) {
            0 -> {
                host.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Nothing changes when binding is null.
                host.binding?.let { binding: ProductDetailsBinding ->
                    binding.expandButton.visibility = View.GONE
                    binding.expandIcon.visibility = View.GONE
                    binding.detailsLayout.visibility = View.VISIBLE

                    val description = host.productDetails?.description
                    // The section is hidden only when description, ingredients, allergy and
                    // nutrition are all null or empty. A null productDetails counts as empty for
                    // all four, since each ?. read yields null.
                    if (description.isNullOrEmpty() && host.productDetails?.ingredients.isNullOrEmpty() && host.productDetails?.allergy.isNullOrEmpty() && host.productDetails?.nutrition.isNullOrEmpty()) binding.detailsSection.visibility = View.GONE
                    // Runs after the hide, so nutrition profiles alone bring the section back. For
                    // example, no text fields but two profiles leaves detailsSection visible.
                    if (!host.productDetails?.nutritionProfiles.isNullOrEmpty()) {
                        binding.nutritionProfilesLayout.visibility = View.VISIBLE
                        binding.detailsSection.visibility = View.VISIBLE
                    }
                }
            }
            2 -> {
                // Nothing happens until productDetails is loaded.
                host.productDetails?.also {
                    if (it.isFavorite) {
                        // The button is disabled before the request starts, and nothing in this
                        // branch enables it again.
                        host.binding?.favoriteButton?.isEnabled = false
                        host.showLoading()
                        val viewModel = host.viewModel
                        val productId = host.productId
                        // Removal passes the callback before productId, while the add call below
                        // takes productId and storeId first. The ValueSetter codes differ: 7 here,
                        // 8 for add. The content description switches at once, before any result
                        // arrives.
                        viewModel.favoriteUseCase.removeFavorite(ValueSetter(viewModel, 7), productId)
                        host.binding?.favoriteButton?.contentDescription = host.getString(R.string.content_desc_add_to_favorites)
                    } else {
                        host.binding?.favoriteButton?.isEnabled = false
                        host.showLoading()
                        val viewModel = host.viewModel
                        val productId = host.productId
                        val storeId = host.productDetails!!.storeId
                        viewModel.favoriteUseCase.addFavorite(productId, storeId, ValueSetter(viewModel, 8))
                        host.binding?.favoriteButton?.contentDescription = host.getString(R.string.content_desc_remove_favorites)
                    }
                }
            }
            3 -> {
                val productId = host.productId
                val notesForShopper = host.notesForShopper
                // A null isPermanent becomes false.
                val isPermanent = host.isPermanent == true

                val notesDialog = NotesForShopperBottomSheet().apply {
                    arguments = Bundle().apply {
                        // The three values travel under these keys in the sheet's arguments, and
                        // the sheet is shown with the tag result_notes_for_shopper.
                        putInt("product_id", productId)
                        putString("notes_for_shopper", notesForShopper)
                        putBoolean("is_permanent", isPermanent)
                    }
                }

                notesDialog.show(host.supportFragmentManager, "result_notes_for_shopper")
            }
            4 -> {
                host.showImageAt(0)
            }
            else -> {
                val depositTitle = host.getString(R.string.label_deposit_return_scheme_title)
                val depositContent = host.getString(R.string.label_deposit_return_scheme_description)
                val linkText = host.getString(R.string.learn_more)
                // learnMoreUrl becomes the dialog's more-info link, labelled with the learn more
                // string.
                val linkUrl = host.learnMoreUrl

                DialogHelper.showAlertDialog(
                    activity = host, title = depositTitle, message = depositContent,
                    positiveButtonString = host.getString(R.string.label_ok_got_it), showMoreInfo = linkText, moreInfoLink = linkUrl
                )
            }
        }
    }
}
