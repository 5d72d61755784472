/*
 * Shows a voucher explanation as a bottom sheet. It has two descriptions, each with a bolded
 * phrase, and three buttons: close and got it dismiss the sheet, and read conditions opens the
 * terms link. The fragment also sets up its component by hand. On attach it wraps its context in a
 * ComponentContextWrapper, creates a FragmentComponentHolder lazily under a lock and requests the
 * component once. getContext and onGetLayoutInflater then hand out the wrapped context.
 * onCreateView must run before onViewCreated, because onViewCreated reads the binding that
 * onCreateView sets.
 */
package app.voucherinfo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.Preconditions as Requirements
import managers.ComponentContextWrapper
import managers.ComponentManager as FragmentComponentHolder
import app.dialogs.BaseBottomSheet
import app.forms.AppUtils as TextStyler
import app.generated.ComponentProvider
import app.ui.binding.VoucherInfoBinding
import views.ViewFinder
import app.di2.AppViewModelFactory
import dagger.hilt.android.flags.FragmentGetContextFix
import com.quanomex.valueclubcard.R

class VoucherInfoBottomSheet : BaseBottomSheet(), ComponentProvider {
    @JvmField
    var binding: VoucherInfoBinding? = null

    /**
     * Created once by initializeComponentContext from the base context, then reused.
     */
    @JvmField
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Read from FragmentGetContextFix when the wrapper is built. When it is true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    @JvmField
    var disableGetContextFix: Boolean = false

    /**
     * Volatile so that the unlocked null check in component sees a holder fully published by
     * another thread.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentHolder? = null

    @JvmField
    val componentManagerLock: Any = Any()

    /**
     * Makes sure the component is requested only on the first attach, whichever onAttach overload
     * runs.
     */
    @JvmField
    var injected: Boolean = false

    @JvmField
    val termsUrl: String = "https://www.retailer.example/legal/terms-and-conditions/promotions"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            component() as VoucherInfoInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when the sheet attaches to a different activity while a wrapper from an earlier
        // attach is still held.
        Requirements.checkState(
            wrapper == null || FragmentComponentHolder.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            component() as VoucherInfoInjector
        }
    }

    override fun component(): Any {
        // The second check inside the lock stops two threads from each creating a holder.
        if (componentManager == null) {
            val lock = componentManagerLock
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Once detached, returns null unless the fix is disabled. In that case the cached wrapper
        // is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    /**
     * Uses requireContext, so reading it before attach throws.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bottom_voucher_info, group, false)
        // id follows the lookup in progress, so the exception below names the first missing view.
        // For example, if the got it button is absent, id stays at
        // action_fragment_bottom_voucher_info_got_it.
        var id = R.id.action_fragment_bottom_voucher_info_close
        val closeView = ViewFinder.findChild(view, R.id.action_fragment_bottom_voucher_info_close) as ImageView?
        if (closeView != null) {
            id = R.id.action_fragment_bottom_voucher_info_got_it
            val gotItButton = ViewFinder.findChild(view, R.id.action_fragment_bottom_voucher_info_got_it) as Button?
            if (gotItButton != null) {
                id = R.id.action_fragment_bottom_voucher_info_read_cond
                val readConditionsButton = ViewFinder.findChild(view, R.id.action_fragment_bottom_voucher_info_read_cond) as Button?
                if (readConditionsButton != null) {
                    id = R.id.label_bottom_sheet_voucher_info_desc1
                    val firstLabel = ViewFinder.findChild(view, R.id.label_bottom_sheet_voucher_info_desc1) as TextView?
                    if (firstLabel != null) {
                        id = R.id.label_bottom_sheet_voucher_info_desc2
                        val secondLabel = ViewFinder.findChild(view, R.id.label_bottom_sheet_voucher_info_desc2) as TextView?
                        if (secondLabel != null) {
                            // The inflated root must be a LinearLayout, or this cast throws.
                            val layout = view as LinearLayout
                            binding = VoucherInfoBinding(layout, closeView, gotItButton, readConditionsButton, firstLabel, secondLabel)
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated for this fragment get the component context wrapper as their context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val formatter = TextStyler.dateFormatter
        val context = requireContext()
        // The non-null assertion relies on onCreateView having set the binding.
        val firstBinding = binding!!
        val firstDescription = getString(R.string.label_voucher_info_bottom_desc1)
        val firstBold = getString(R.string.label_voucher_info_bold1)
        val firstColor: Int? = com.melrerel.sdk.R.color.blackColor
        TextStyler.setBoldSpanText(context, firstBinding.labelDesc1, firstDescription, firstBold, firstColor)
        val secondContext = requireContext()
        val secondBinding = binding!!
        val secondDescription = getString(R.string.label_voucher_info_bottom_desc2)
        val secondBold = getString(R.string.label_voucher_info_bold2)
        val secondColor: Int? = com.melrerel.sdk.R.color.blackColor
        TextStyler.setBoldSpanText(secondContext, secondBinding.labelDesc2, secondDescription, secondBold, secondColor)
        val closeBinding = binding!!
        // Action codes 0, 1 and 2 go to close, got it and read conditions. The listener dismisses
        // the sheet for 0 and 1 and opens the terms for 2.
        val closeListener = VoucherInfoClickListener(this, 0)
        closeBinding.actionClose.setOnClickListener(closeListener)
        val gotItBinding = binding!!
        val gotItListener = VoucherInfoClickListener(this, 1)
        gotItBinding.actionGotIt.setOnClickListener(gotItListener)
        val conditionsBinding = binding!!
        val conditionsListener = VoucherInfoClickListener(this, 2)
        conditionsBinding.actionReadConditions.setOnClickListener(conditionsListener)
    }

    override fun themeResId(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    fun initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag. Later calls keep both, even
        // if the base context has changed.
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
