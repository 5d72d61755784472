/*
 * Shows a bottom sheet dialog whose text comes from the fragment arguments and whose three buttons
 * get ChristmasCompClickListener handlers. onCreateView inflates the layout and gathers its five
 * required views into a VoucherInfoBinding. onViewCreated then reads that binding to fill the
 * labels, wire the clicks and open the sheet at full screen height. The attach, context and
 * component members wrap the fragment's context in a ComponentContextWrapper and create its
 * ComponentManager once, with c() called on the first attach.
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
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.di2.AppViewModelFactory
import app.ui.binding.VoucherInfoBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import managers.ComponentContextWrapper
import managers.ComponentManager
import views.ViewFinder

import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

import wc.b_2

import X8.j_2

class ChristmasCompBannerSheet : j_2(), b_2 {

    /**
     * Set in onCreateView. When it is null, onViewCreated skips all label and click setup.
     */
    var binding: VoucherInfoBinding? = null

    /**
     * Wraps the inherited factory through AppViewModelFactory. It calls requireContext(), so
     * reading it before the fragment is attached throws.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_christmas_comp_banner_info, container, false)

        // Each lookup fails fast with a NullPointerException naming the missing resource. If the
        // view exists but has a different widget type, the nullable cast throws ClassCastException
        // instead.
        val readMoreButton = ViewFinder.findChild(view, R.id.action_dialog_christmas_comp_read_more) as Button?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.action_dialog_christmas_comp_read_more)}")
        val closeButton = ViewFinder.findChild(view, R.id.action_fragment_bottom_christmas_comp_banner_info_close) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.action_fragment_bottom_christmas_comp_banner_info_close)}")
        val gotItButton = ViewFinder.findChild(view, R.id.action_fragment_bottom_christmas_comp_banner_info_got_it) as Button?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.action_fragment_bottom_christmas_comp_banner_info_got_it)}")
        val descText = ViewFinder.findChild(view, R.id.label_bottom_sheet_christmas_comp_banner_info_desc1) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.label_bottom_sheet_christmas_comp_banner_info_desc1)}")
        val titleText = ViewFinder.findChild(view, R.id.label_christmas_comp_banner_info_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.label_christmas_comp_banner_info_title)}")

        // The layout root must be a LinearLayout, or this cast throws.
        binding = VoucherInfoBinding(
            view as LinearLayout,
            closeButton,
            gotItButton,
            readMoreButton,
            descText,
            titleText
        )

        return view
    }

    //region GENERATED CODE
    var contextWrapper: ComponentContextWrapper? = null
    /**
     * Guards c() so that it runs at most once per instance, whichever onAttach overload runs
     * first.
     */
    var injectionDone = false
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled. getContext reads
     * it to decide whether to return null once the base context is gone.
     */
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injectionDone) {
            injectionDone = true
            c()
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperActivity = contextWrapper
        // With no wrapper yet, any activity is accepted. Otherwise the wrapper's activity must be
        // the one passed in, or checkState fails.
        val isSameActivity = if (wrapperActivity == null) true else ComponentManager.findActivity(wrapperActivity) == activity
        Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injectionDone) {
            injectionDone = true
            c()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get a ComponentContextWrapper as their context rather
        // than the bare inflater context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun getContext(): Context? {
        // Returns null only when there is no base context and the flag is false. When the flag is
        // true, it returns the wrapper even after the base context is gone.
        return if (super.getContext() == null && !injected) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }
    }

    /**
     * Builds the wrapper once. Later calls keep the first wrapper and the first flag value.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            val base = super.getContext()
            contextWrapper = ComponentContextWrapper(base, this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    @Volatile
    var componentManager: ComponentManager? = null

    val componentLock = Any()

    /**
     * Uses double-checked locking on the volatile componentManager so that only one
     * ComponentManager is ever created under concurrent calls. The non-null assertion holds
     * because the field is set before it is read.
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
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val displayMetrics = requireActivity().resources.displayMetrics
        // The sheet's parent must carry a BottomSheetBehavior, or from() throws. Setting peek
        // height to the full display height, for example 2400 px, makes the sheet open showing all
        // its content up to that height.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.peekHeight = displayMetrics.heightPixels

        val binder = binding
        binder?.apply {
            // With no arguments or no such key, the text is null and the label shows nothing.
            val info = arguments?.getString("christmas_comp_info")
            labelDesc1.text = info

            val title = arguments?.getString("christmas_comp_title")
            labelDesc2.text = title

            // Read more, got it and close (ChristmasCompClickListener kinds 2, 1 and 0).
            actionReadConditions.setOnClickListener(ChristmasCompClickListener(this@ChristmasCompBannerSheet, 2))
            actionGotIt.setOnClickListener(ChristmasCompClickListener(this@ChristmasCompBannerSheet, 1))

            actionClose.run {
                setOnClickListener(ChristmasCompClickListener(this@ChristmasCompBannerSheet, 0))
                // The close icon is announced as a button.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = Button::class.java.name
                    }
                })
            }
        }
    }

    /**
     * onCreateDialog passes the same style id.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return X8.i_2(requireContext(), R.style.AppBottomSheetDialogTheme)
    }
}
