package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import app.cart2.ProductInstructionsRepository
import app.click.ViewActionClickListener
import app.di2.AppViewModelFactory
import app.di2.ServiceFactory
import app.resource.Resource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.NotesForShopperBinding
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Notes for the shopper on one product, as a bottom sheet (arguments product_id, notes_for_shopper,
 * is_permanent). Save (ClickDispatcher kind 0) sends v7/Product/UpdateProductInstructions; the
 * result (ResultObserver kind 0) hands the notes back as the fragment result
 * "result_notes_for_shopper" (notes_for_shopper, is_permanent) and closes the sheet.
 */
class NotesForShopperBottomSheet : BottomSheetDialogFragment() {

    var binding: NotesForShopperBinding? = null

    /** Set when Save was tapped with empty notes: the result then hands back empty notes. */
    var clearNotes = false

    /** Receives the save result. */
    val resultListener: ResultObserver? = ResultObserver(this, 0)

    private val saveResult = MutableLiveData<Resource>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = NotesForShopperBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding!!
        viewBinding.notesInput.inputText = arguments?.getString("notes_for_shopper") ?: ""
        viewBinding.permanentCheckbox.getCheckbox().isChecked = arguments?.getBoolean("is_permanent", false) == true
        viewBinding.saveButton.setOnClickListener(ClickDispatcher(0, viewBinding, this))
        viewBinding.closeButton.setOnClickListener(ViewActionClickListener(this, 1))
        saveResult.observe(viewLifecycleOwner, resultListener!!)
    }

    /** Saves the notes (already encoded by the caller) with the permanent flag of the checkbox. */
    fun submitNotes(notes: String) {
        (activity as? BaseActivity)?.showLoading()
        val productId = requireArguments().getInt("product_id")
        val permanent = binding!!.permanentCheckbox.getCheckbox().isChecked
        val repository = ServiceFactory(AppViewModelFactory.applicationComponent(requireContext()), 33).get()
            as ProductInstructionsRepository
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                repository.updateFavoriteInstructions(FavoriteInstructionsRequestBody(productId, notes, permanent))
            }
            saveResult.value = result
        }
    }

    fun close() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/** The product and cart screens name the notes sheet DateEntryFragment. */
typealias DateEntryFragment = NotesForShopperBottomSheet
