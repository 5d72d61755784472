/*
 * Bottom-sheet dialog that lists the delivery areas held by the hosting AuthorizationActivity.
 * onAttach records the host. setupDialog then inflates the layout, fixes the sheet's height, wires
 * the two buttons and fills the list. onAttach must therefore run before setupDialog, or the
 * forced unwrap of authActivity fails.
 */
package app.ui.delivery

import X8.i_2
import X8.j_2
import display.DensityUtils
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import storeinfo.StoreInfoAdapter

class WhereWeDeliverSheet : j_2() {

    lateinit var rootView: View
    var authActivity: AuthorizationActivity? = null

    /**
     * Display height in pixels, read in setupDialog and used only to size the sheet.
     */
    var screenHeight = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast means only an AuthorizationActivity can host this sheet; any other host throws
        // ClassCastException.
        authActivity = context as AuthorizationActivity
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(bundle: Bundle?): Dialog =
        i_2(requireContext(), R.style.AppBottomSheetDialogTheme)

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        rootView = View.inflate(context, R.layout.fragment_where_we_deliver, null)
        dialog.setContentView(rootView)
        screenHeight = requireActivity().resources.displayMetrics.heightPixels
        (rootView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        (rootView.parent as View).let {
            val behavior = BottomSheetBehavior.from(it)
            // Peek and max height are both screenHeight / 2.2, rounded (for example, 2200 px gives
            // 1000 px), and dragging is off, so the sheet stays at that one height.
            behavior.peekHeight = DensityUtils.roundToInt(screenHeight / 2.2)
            behavior.isDraggable = false
            behavior.maxHeight = DensityUtils.roundToInt(screenHeight / 2.2)
            behavior.isHideable = true
        }

        rootView.findViewById<View>(R.id.action_where_we_deliver_close).setOnClickListener(ActionClickListener(this, 0))
        rootView.findViewById<View>(R.id.action_we_deliver).setOnClickListener(ActionClickListener(this, 1))
        val rvDeliveryInfo = rootView.findViewById<RecyclerView>(R.id.rv_we_deliver)
        // The grocery image is always hidden in this sheet.
        rootView.findViewById<View>(R.id.img_where_we_deliver_grocery).visibility = View.GONE
        rvDeliveryInfo.layoutManager = LinearLayoutManager(context)
        // Both !! throw if the host or its deliveryAreas is still null when the dialog is set up.
        rvDeliveryInfo.adapter = StoreInfoAdapter(authActivity!!.deliveryAreas!!)
    }

    /** Both buttons close the sheet. */
    fun handleActionClick() {
        dismiss()
    }
}
