/*
 * Shows a bottom sheet with a message, a star rating bar, a close image and a next button, and
 * reports the outcome through ratingListener. The next button passes the chosen rating to its
 * holder callback, and both dismiss() and onCancel pass the submitted flag to its dismissHolder
 * callback. On attach it wraps the base context in a ComponentContextWrapper and lazily builds a
 * single ComponentManager under a lock. getContext and the layout inflater then hand out that
 * wrapped context. The view binding is built by hand in onCreateView and must exist before
 * onViewCreated, the click listeners or refreshRatingText run.
 */
package app.selrilix

import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetDialogBase
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.di2.AppViewModelFactory
import dagger.hilt.android.flags.FragmentGetContextFix
import account.addresses.MultiHelper
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import dagger.hilt.internal.Preconditions as StateChecks
import managers.ComponentContextWrapper
import managers.ComponentManager
import dagger.hilt.internal.GeneratedComponentManager as ComponentProvider
import app.ui.adapters.CallbackAdapter
import app.ui.binding.CafeRowBinding
import views.ViewFinder as ViewBindingUtils
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomRatingBar

class RatingBottomSheetFragment : BottomSheetDialogBase(), ComponentProvider<Any> {
    /**
     * Optional; when set, refreshRatingText turns the current star count into the rating bar's
     * text.
     */
    var ratingTextProvider: ((Int) -> String)? = null
    var message: String? = null
    var ratingListener: CallbackAdapter? = null
    /**
     * Set by RatingClickListener: false for the close image, true for the next button; it stays
     * false if the sheet is cancelled without either.
     */
    var submitted = false
    var componentContext: ComponentContextWrapper? = null
    /**
     * Comes from FragmentGetContextFix; when true, getContext returns the wrapper even while the
     * base context is null.
     */
    var hasComponentContext = false

    /**
     * Volatile together with lock gives double-checked creation in generatedComponent, so at most
     * one manager is made even across threads.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    val lock = Any()
    /**
     * Shared by both onAttach overrides so the component is requested only once per instance,
     * whichever override runs.
     */
    var injected = false

    var binding: CafeRowBinding? = null

    companion object {
        @JvmStatic
        fun refreshRatingText(fragment: RatingBottomSheetFragment) {
            val textProvider = fragment.ratingTextProvider
            if (textProvider != null) {
                val rating = (fragment.binding!!.footerView as CustomRatingBar).rating
                (fragment.binding!!.footerView as CustomRatingBar).setText(textProvider.invoke(rating))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ensureComponentContext()
        if (!this.injected) {
            this.injected = true
            this.generatedComponent()
        }
        // The hosting context is required to be a BaseActivity
        context as BaseActivity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = this.componentContext
        // Fails if an earlier attach stored a wrapper around a different activity, since the
        // wrapper is created only once.
        StateChecks.checkState(
            wrapper == null || ComponentManager.unwrap(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        this.ensureComponentContext()
        if (!this.injected) {
            this.injected = true
            this.generatedComponent()
        }
    }

    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // With no base context and hasComponentContext false it returns null instead of a wrapper
        // around a null context.
        if (super.getContext() == null && !this.hasComponentContext) {
            return null
        }
        this.ensureComponentContext()
        return this.componentContext
    }

    /**
     * requireContext here throws if the factory is read before the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCancel(dialog: DialogInterface) {
        // With no listener, cancelling is silent; otherwise dismissHolder receives the current
        // submitted flag.
        val holder = this.ratingListener
        if (holder != null) {
            @Suppress("UNCHECKED_CAST")
            (holder.dismissHolder as (Boolean) -> Unit).invoke(submitted)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_bottom_sheet_rating, container, false)
        // missingId always names the view looked up last, so the exception below reports the first
        // required child that is absent; for example, a missing progress bar leaves missingId at
        // R.id.progress_bar.
        var missingId = R.id.action_bottom_sheet_message_close
        val closeButton = ViewBindingUtils.findChildViewById(view, R.id.action_bottom_sheet_message_close) as ImageView?

        if (closeButton != null) {
            missingId = R.id.label_bottom_sheet_message_title
            val titleView = ViewBindingUtils.findChildViewById(view, R.id.label_bottom_sheet_message_title) as TextView?
            if (titleView != null) {
                missingId = R.id.next_button
                val nextButton = ViewBindingUtils.findChildViewById(view, R.id.next_button) as Button?
                if (nextButton != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindingUtils.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.ratingbar_activity_rate_shopper
                        val ratingBar = ViewBindingUtils.findChildViewById(view, R.id.ratingbar_activity_rate_shopper) as CustomRatingBar?
                        if (ratingBar != null) {
                            // The progress bar is looked up and required but is not passed to the
                            // binding.
                            val root = view as ConstraintLayout
                            binding = CafeRowBinding(root, closeButton, titleView, nextButton, ratingBar)
                            return root
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a ComponentContextWrapper so views inflated for this fragment
        // see the component context.
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentBinding = binding!!
        (currentBinding.bodyView as TextView).setText(message)
        (currentBinding.headerView as Button).isEnabled = false

        (currentBinding.footerView as CustomRatingBar).setOnFirstStarClickListener(MultiHelper(9, currentBinding, this))

        (binding!!.payload as ImageView).setOnClickListener(RatingClickListener(this, 0))
        (binding!!.headerView as Button).setOnClickListener(RatingClickListener(this, 1))

    }

    override fun getTheme(): Int {
        return R.style.BottomSheetKeyboardTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext goes through the getContext override, so the dialog is built on the
        // wrapped context with the theme from getTheme.
        return SheetDialog(requireContext(), theme);
    }

    override fun dismiss() {
        // RatingClickListener sets submitted before calling dismiss, so the callback sees which
        // button closed the sheet.
        val holder = ratingListener
        if (holder != null) {
            @Suppress("UNCHECKED_CAST")
            (holder.dismissHolder as (Boolean) -> Unit).invoke(submitted)
        }
        super.dismiss()
    }

    fun ensureComponentContext() {
        if (this.componentContext == null) {
            // Runs only while no wrapper exists; later calls keep the first one, which the check
            // in onAttach(Activity) relies on.
            this.componentContext = ComponentContextWrapper(super.getContext(), this)
            this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
