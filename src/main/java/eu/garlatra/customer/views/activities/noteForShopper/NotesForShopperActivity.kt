/*
 * Lets the user edit a note for one product, prefilled from the intent extras, and saves it in a
 * background coroutine through the view model's repository. The save result is written to
 * saveNotesForShopperLiveData on the main thread, and notesObserver, which is registered in
 * onCreate, receives it. returnNote hands the saved note and the product id back to the caller as
 * the activity result. The clear action's colour follows whether the input holds any text.
 */
package eu.garlatra.customer.views.activities.noteForShopper

import android.content.Intent
import android.os.Bundle
import app.activity.BaseActivity
import app.cart2.ProductInstructionsRepository
import com.quanomex.valueclubcard.databinding.ActivityNotesForShopperBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody

class NotesForShopperActivity : BaseActivity(28) {

    private var binding : ActivityNotesForShopperBinding ?= null

    /**
     * Set in onCreate from the "product_id" extra, falling back to NO_VALUE (0), so it is non-null
     * afterwards; saveNotes relies on that.
     */
    private var productId: Int? = null

    /**
     * Only seeds the checkbox; saveNotes reads the checkbox itself, so the user's later toggles
     * are what get sent.
     */
    private var isChecked: Boolean = false

    private val viewModel : NotesForShopperViewModel by viewModels()

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotesForShopperBinding.inflate((layoutInflater))
        binding?.let {
            setContentView(it.root)
        }

        // When this extra is missing the note stays null, so the input keeps its layout default
        // and the clear action keeps its colour.
        val notesForShopper = intent.getStringExtra("notes_for_shopper")
        productId = intent.getIntExtra("product_id", NO_VALUE)
        isChecked = intent.getBooleanExtra("is_permanent", false)

        binding?.let {
            // The text watcher is attached further down, so setting the note here does not
            // recolour the clear action. It is coloured here from the note instead.
            notesForShopper?.let { note ->
                it.notesInput.setInputText(note)
                setActionTextEnabled(note.isNotEmpty())
            }

            it.notesInput.input?.requestFocus()
            it.checkboxView.getCheckbox().isChecked = isChecked

        }

        // Registered in onCreate, before either button can start a save.
        viewModel.saveNotesForShopperLiveData.observe(this, notesObserver)

        binding?.let {
            with(it) {
                backToolbar.setOnBackPressListener {
                    finish()
                }

                saveButton.setOnClickListener {
                    // A null input or null text becomes an empty string, so an empty note is still
                    // sent.
                    saveNotes(notesInput.input?.text?.toString().orEmpty())
                }

                actionText.setOnClickListener {
                    // Setting "" fires the text watcher below, which turns the clear action gray.
                    notesInput.setInputText("")
                }

                // Runs on each edit: red when the text is non-empty, gray when it is empty or
                // null.
                notesInput.input?.addTextChangedListener() { enabled ->
                    setActionTextEnabled(enabled != null && enabled.isNotEmpty())
                }
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this exists before onCreate
     * registers it.
     */
    private val notesObserver = NotesObserver(this, 11)

    fun saveNotes(notes: String) {
        showLoading()
        binding?.let {
            val notesViewModel = viewModel
            val id = productId!!
            val permanent = it.checkboxView.getCheckbox().isChecked
            val repository = notesViewModel.repository
            val body = FavoriteInstructionsRequestBody(id, notes, permanent)
            // Recorded when the request is sent, so returnNote returns the text that was sent.
            savedNotes = notes
            // Launch the save request in a new coroutine scope and keep its job on the repository;
            // the result reaches notesObserver through saveNotesForShopperLiveData
            repository.job = CoroutineScope(Dispatchers.IO).launch {
                val result = (repository.repository as ProductInstructionsRepository).updateFavoriteInstructions(body)
                // The LiveData value is set on the main thread, so the save runs on IO and then
                // switches back to Main to publish the result.
                withContext(Dispatchers.Main) { notesViewModel.saveNotesForShopperLiveData.value = result }
            }
        }
    }

    // The note last sent, returned to the caller once saved.
    private var savedNotes: String = ""

    /**
     * Finishes with result code 1247; the product id falls back to 0 if it was never set.
     */
    fun returnNote() {
        val result = Intent()
        result.putExtra("tag_product_instructions", savedNotes)
        result.putExtra("tag_product_id", productId ?: NO_VALUE)
        setResult(1247, result)
        finish()
    }

    /**
     * Changes only the colour; the click listener stays active in both states.
     */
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
