/*
 * Shows a bottom-sheet dialog with a pager of two gift-card images, a dot indicator and two
 * controls that both close it, and hooks the fragment into Hilt's generated components. On attach
 * it wraps the host context and triggers injection once through generatedComponent, which lazily
 * creates a ComponentManager under a lock. onCreateView builds the binding that onViewCreated then
 * reads, and getContext and the layout inflater both hand out the wrapped context.
 */
package app.ui.giftcard

import adapters.ImagePagerAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import bindings.SheetViewBinding
import dagger.hilt.internal.Preconditions as StateChecks
import dagger.hilt.android.flags.FragmentGetContextFix
import app.di2.AppViewModelFactory
import com.quanomex.valueclubcard.R
import managers.ComponentContextWrapper
import managers.ComponentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetDialogBase
import dagger.hilt.internal.GeneratedComponentManager
import me.relex.circleindicator.CircleIndicator
import views.ViewFinder

class GiftCardBottomSheet : BottomSheetDialogBase(), GeneratedComponentManager<Any> {

    @JvmField
    var componentContext: ComponentContextWrapper? = null

    /**
     * Read from FragmentGetContextFix when the wrapper is first made; while it is false,
     * getContext returns null whenever the base fragment has no context.
     */
    @JvmField
    var getContextFixDisabled = false

    /**
     * Volatile so a thread that reads it outside the lock in generatedComponent sees a fully
     * constructed ComponentManager; it stays null until the first call.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    @JvmField
    var binding: SheetViewBinding? = null

    @JvmField
    val componentManagerLock = Any()

    /**
     * Shared by both onAttach overloads, so injection through generatedComponent happens once even
     * if both are invoked.
     */
    @JvmField
    var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Inject once, on first attach.
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // On the first attach componentContext is still null and the check passes; afterwards a
        // different activity makes checkState throw with this message.
        StateChecks.checkState(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // If the base fragment has no context and the fix is enabled, null is returned even when a
        // wrapper was cached on an earlier attach; with the fix disabled, the cached wrapper is
        // returned instead.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_gift_card, container, false)
        // missingId is moved forward just before each lookup, so when a lookup returns null it
        // already names that view; for example, if btnGotIt is absent, the exception message names
        // btnGotIt's resource.
        var missingId = R.id.btnClose
        val btnClose = ViewFinder.findChildViewById(view, R.id.btnClose) as ImageView?
        if (btnClose != null) {
            missingId = R.id.btnGotIt
            val btnGotIt = ViewFinder.findChildViewById(view, R.id.btnGotIt) as Button?
            if (btnGotIt != null) {
                missingId = R.id.indicator
                val indicator = ViewFinder.findChildViewById(view, R.id.indicator) as CircleIndicator?
                if (indicator != null) {
                    missingId = R.id.viewPager
                    val viewPager = ViewFinder.findChildViewById(view, R.id.viewPager) as ViewPager?
                    if (viewPager != null) {
                        // The cast assumes the layout root is a LinearLayout; the binding stored
                        // on the next line is what onViewCreated reads.
                        val root = view as LinearLayout
                        binding = SheetViewBinding(root, btnClose, btnGotIt, indicator, viewPager, 6)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val images = listOf(  // associate drawables of images you wanna init
            R.drawable.ic_gift_card_1,
            R.drawable.ic_gift_card_2,
        )
        val adapter = ImagePagerAdapter(images)
        val sheetBinding = binding!!
        val viewPager = sheetBinding.pager as ViewPager
        // The adapter is set before setViewPager is called below, so the indicator is bound to an
        // already populated pager.
        viewPager.adapter = adapter
        (sheetBinding.image as ImageView).setOnClickListener { view -> dismiss() }
        (sheetBinding.button as Button).setOnClickListener { view -> dismiss() }
        (sheetBinding.indicator as CircleIndicator).setViewPager(viewPager)
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    fun initializeComponentContext() {
        // Only the first call creates the wrapper and reads the flag; later calls keep both, and a
        // changed activity is caught by the check in onAttach(Activity).
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
