package eu.garlatra.customer.views.activities.noteForShopper

import Ac.BaseActivity
import E.d_2
import H6.FocusHelper
import Rf.L_2
import Rf.a0_2
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import gd.NotesForShopperViewModel
import lc.NotesForShopperBinding
import pc.SaveFavoriteInstructionsJob
import x.NotesObserver
import zc.SaveResultCallback

class NotesForShopperActivity : BaseActivity(28) {

    private var binding : NotesForShopperBinding ?= null

    private var productId: Int? = null

    private var isChecked: Boolean = false

    private val viewModel : NotesForShopperViewModel by viewModels()

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotesForShopperBinding.inflate((layoutInflater))
        binding?.let {
            setContentView(it.root)
        }

        val notesForShopper = intent.getStringExtra("notes_for_shopper")
        // A missing extra yields NO_VALUE (0), so productId is never null after this line.
        productId = intent.getIntExtra("product_id", NO_VALUE)
        isChecked = intent.getBooleanExtra("is_permanent", false)

        binding?.let {
            // The text watcher is attached further down, so setting the note here does not
            // recolour the clear action. It stays grey until the first edit.
            notesForShopper?.let { note ->
                it.notesInput.setInputText(note)
                setActionTextEnabled(false)
            }

            FocusHelper.focus(it.notesInput.input)
            it.checkboxView.checkbox.isChecked = isChecked

        }

        viewModel.saveNotesForShopperLiveData.observe(this, notesObserver)

        binding?.let {
            with(it) {
                backToolbar.setOnBackPressListener {
                    finish()
                }

                saveButton.setOnClickListener {
                    // A null input becomes an empty string, so an empty note is still sent.
                    saveNotes(notesInput.input?.text?.toString().orEmpty())
                }

                actionText.setOnClickListener {
                    notesInput.setInputText("")
                }

                // The clear action is red only while the field holds text. Null or empty text
                // turns it grey.
                notesInput.input?.addTextChangedListener() { enabled ->
                    setActionTextEnabled(enabled != null && enabled.isNotEmpty())
                }
            }
        }
    }

    private val notesObserver = NotesObserver(this, 11)

    fun saveNotes(notes: String) {
        showLoading()
        binding?.let {
            val notesViewModel = viewModel
            // onCreate always assigns productId from getIntExtra, so this holds once onCreate has
            // run.
            val id = productId!!
            // The permanent flag comes from the checkbox at save time, not from the intent value.
            val permanent = it.checkboxView.checkbox.isChecked
            val onResult = SaveResultCallback(notesViewModel, 14)
            val repository = notesViewModel.repository
            val body = FavoriteInstructionsRequestBody(id, notes, permanent)
            // Launch the save request in a new coroutine scope and keep its job on the repository
            repository.job = d_2.i0(
                L_2.a(a0_2.c), null, null,
                SaveFavoriteInstructionsJob(repository, body, onResult, null), 3
            )
        }
    }

    fun setActionTextEnabled(enabled: Boolean) {
        binding?.let {
            if (enabled) {
                it.actionText.setTextColor(ContextCompat.getColor(this, R.color.header_red_theme_color))
            } else {
                it.actionText.setTextColor(ContextCompat.getColor(this, R.color.gray))
            }
        }
    }
}
