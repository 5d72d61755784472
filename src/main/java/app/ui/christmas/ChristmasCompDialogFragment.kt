/*
 * Shows a bottom sheet whose title, description, three numbered steps and footer come from the
 * fragment's arguments. Its close icon, OK button and read-more button all get a
 * ChristmasCompClickListener that differs only by index. onAttach builds a wrapped component
 * context and asks for the component exactly once. getContext and onGetLayoutInflater then hand
 * out that wrapper, so inflated views see it too. onCreateView must run before onViewCreated,
 * because it stores the binding that onViewCreated reads and fills.
 */
package app.ui.christmas

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tasks.ViewHelper
import androidx.lifecycle.ViewModelProvider
import app.di2.AppViewModelFactory
import app.dialogs.BaseBottomSheet
import app.ui.binding.WalletItemBinding
import views.ViewFinder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import managers.ComponentContextWrapper
import managers.ComponentManager
import wc.b_2
import X8.i_2

class ChristmasCompDialogFragment: BaseBottomSheet(),
    b_2 {

    /**
     * Read from the argument key spelled "christmas_comp_detail_urL" in onViewCreated; null before
     * that, or when the argument is absent.
     */
    var detailUrl: String? = null
    /**
     * Created at most once by ensureComponentContext around super.getContext(), and returned by
     * getContext from then on.
     */
    var componentContext: ComponentContextWrapper? = null
    /**
     * Taken from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
     * returning the wrapper even after super.getContext() turns null.
     */
    var hasParentContext = false
    /**
     * Volatile so the unlocked first check in c() sees a manager that another thread has already
     * published.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Set only by a successful onCreateView; if any required view is missing, onCreateView throws
     * instead.
     */
    var _binding: WalletItemBinding? = null
    private val binding get() = _binding

    /**
     * Guards the creation of componentManager; injected makes sure only the first onAttach
     * overload to run calls c().
     */
    val componentLock = Any()
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            c()
        }
    }

    /**
     * If a wrapper already exists, it must resolve to this same activity; re-attaching to a
     * different one fails checkState with the message below.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        Preconditions.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            c()
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no manager exists, and the inner check
     * stops two threads from each building one.
     */
    override fun c(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only when the fragment has no base context and the parent-context flag is off;
     * otherwise it returns the lazily made wrapper.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !hasParentContext) {
            null
        } else {
            ensureComponentContext()
            componentContext
        }
    }

    /**
     * Wraps the default factory; requireContext throws if the fragment is not attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_christmas_comp, container, false)
        // Every required child is looked up in turn; the first missing id is reported
        var missingId = R.id.action_dialog_christmas_comp_close
        // The cast to ImageView?, Button? or TextView? throws ClassCastException when a view of
        // another type is found, so only absent ids reach the report below.
        run {
            val closeIcon = ViewFinder.findChildView(view, missingId) as ImageView? ?: return@run
            missingId = R.id.action_dialog_christmas_comp_ok
            val okButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@run
            missingId = R.id.action_dialog_christmas_comp_read_more
            val readMoreButton = ViewFinder.findChildView(view, missingId) as Button? ?: return@run
            missingId = R.id.dialog_christmas_comp_active_star
            // Some views are looked up only to prove they exist and are not kept in the binding.
            ViewFinder.findChildView(view, missingId) as ImageView? ?: return@run
            missingId = R.id.dialog_christmas_comp_collect_5_star
            ViewFinder.findChildView(view, missingId) as ImageView? ?: return@run
            missingId = R.id.dialog_christmas_comp_desc
            val description = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_numbering_1
            ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_numbering_2
            ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_numbering_3
            ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_1
            val stepOne = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_1_desc
            val stepOneDesc = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_2
            val stepTwo = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_2_desc
            val stepTwoDesc = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_3
            val stepThree = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_step_3_desc
            val stepThreeDesc = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_title
            val title = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            missingId = R.id.dialog_christmas_comp_week_first
            ViewFinder.findChildView(view, missingId) as ImageView? ?: return@run
            missingId = R.id.footer_text
            val footer = ViewFinder.findChildView(view, missingId) as TextView? ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            // Arguments are positional; onViewCreated reads them back as firstView, secondView,
            // thirdView and the labels named there, so this order must follow WalletItemBinding's
            // parameters.
            _binding = WalletItemBinding(
                layout, closeIcon, okButton, readMoreButton,
                description, stepOne, stepOneDesc, stepTwo, stepTwoDesc,
                stepThree, stepThreeDesc, title, footer
            )
            return layout
        }
        // Reached only through an early return@run; for example, if the OK button is absent,
        // missingId still holds action_dialog_christmas_comp_ok and the message names it.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * The clone carries the component context wrapper, so views inflated with this inflater get it
     * as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Peek height is set to the full screen height, so the collapsed sheet shows as much as an
        // expanded one.
        val displayMetrics = requireActivity().resources.displayMetrics
        // The inflated view's parent must be the sheet container; BottomSheetBehavior.from throws
        // if that parent has no BottomSheetBehavior.
        val bottomSheet = view.parent as View
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = displayMetrics.heightPixels

        // A null binding leaves every text unset and every click listener unwired.
        binding?.let { binding ->
            val titles = arguments?.getStringArray("christmas_comp_step_titles")
            val infos = arguments?.getStringArray("christmas_comp_step_infos")
            val footerInfo = arguments?.getString("christmas_comp_footer_info")

            // Missing arguments, or arrays with fewer than three entries, leave the matching texts
            // null.
            // WalletItemBinding variant 1: firstLabel the description, secondLabel/fifthView/
            // seventhView the step titles, sixthView/fourthView/eighthView their texts, ninthItem
            // the title, tenthView the footer.
            binding.secondLabel.text = titles?.getOrNull(0)
            (binding.fifthView as TextView).text = titles?.getOrNull(1)
            (binding.seventhView as TextView).text = titles?.getOrNull(2)

            (binding.sixthView as TextView).text = infos?.getOrNull(0)
            (binding.fourthView as TextView).text = infos?.getOrNull(1)
            (binding.eighthView as TextView).text = infos?.getOrNull(2)

            (binding.tenthView as TextView).text = footerInfo


            // Absent argument keys set the text to null, which clears the view.
            binding.firstLabel.text = arguments?.getString("christmas_comp_info")
            (binding.ninthItem as TextView).text = arguments?.getString("christmas_comp_title")
            detailUrl = arguments?.getString("christmas_comp_detail_urL")

            // The index passed to ChristmasCompClickListener selects its action: 0 for the close
            // icon, 1 for OK, 2 for read more.
            val callCashListener = ChristmasCompClickListener(this@ChristmasCompDialogFragment, 0)

            (binding.firstView as ImageView).setOnClickListener(callCashListener)

            val okListener = ChristmasCompClickListener(this@ChristmasCompDialogFragment, 1)

            (binding.secondView as Button).setOnClickListener(okListener)
            val readMoreListener = ChristmasCompClickListener(this@ChristmasCompDialogFragment, 2)

            (binding.thirdView as Button).setOnClickListener(readMoreListener)

            // Only the two buttons get the press effect; the close icon does not.
            ViewHelper.applyPressEffect(
                binding.thirdView as Button,
                binding.secondView as Button
            )
        }

    }

     override fun themeResId() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style as themeResId, so the two stay in step; change both together.
        return i_2(requireContext(), R.style.AppBottomSheetDialogTheme)
    }

    /**
     * Idempotent: later calls keep the first wrapper and flag. Both onAttach overloads and
     * getContext call it.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

}
