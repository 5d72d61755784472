/*
 * Shows a titled list of strings in a bottom-sheet dialog, with one entry marked as selected at
 * start. Tapping a row sends that row's position to the host activity's current fragment and
 * closes the sheet. onAttach gets that listener and onCreate reads the title, list and start
 * position from the arguments. s() then inflates the layout and connects the list and buttons to
 * them. Both buttons only dismiss the sheet.
 */
package app.bottomsheet

import X8.i_2
import X8.j_2
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.holder.ProductUseCase
import adapters.BottomSheetAdapter
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import decorations.SpaceItemDecoration

class BottomSheetListFragment : j_2() {

    /**
     * Argument keys that onCreate reads; whoever builds the fragment must use the same keys.
     */
    private val positionKey = "arg_position"

    private val listKey = "arg_list"

    private val titleKey = "arg_title"

    /**
     * Start selection index; stays 0 when the arguments or the key are missing.
     */
    private var position = 0

    /**
     * Stays null if no list was supplied, but s() dereferences it with !!, so the list argument is
     * required.
     */
    private var items: ArrayList<String>? = null

    private var title: String? = null

    /**
     * Updated from the display height each time s() runs.
     */
    private var screenHeight = 0

    private var contentView: View? = null

    /**
     * Null when the current fragment is not a ProductUseCase; a row tap dereferences it with !!.
     */
    private var listener: ProductUseCase? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseActivity; its current fragment takes the row taps.
        listener = (context as BaseActivity).currentFragment as? ProductUseCase
    }


    /**
     * Without arguments, title and items stay null and position stays 0.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val args = arguments
        if (args != null) {
            title = args.getString(titleKey)
            items = args.getStringArrayList(listKey)
            position = args.getInt(positionKey)
        }
    }

    override fun p(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * The dialog is built by i_2 from the context and the theme that p() returns.
     */
    override fun q(savedInstanceState: Bundle?): Dialog {
        return i_2(requireContext(), p())
    }

    override fun s(dialog: Dialog, style: Int) {
        super.s(dialog, style)

        val view = View.inflate(context, R.layout.fragment_bottom_sheet_list_button, null)
        dialog.setContentView(view)

        // Size the sheet from the screen height
        screenHeight = requireActivity().resources.displayMetrics.heightPixels
        // The view only has a parent after setContentView, so these casts must come after it; they
        // expect CoordinatorLayout params that hold a BottomSheetBehavior.
        val layoutParams = (view.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>?
        behavior!!.J(screenHeight)

        contentView = view
        contentView?.let {
            val textView = view.findViewById<TextView>(R.id.label_bottom_sheet_list_title)
            val recyclerView = it.findViewById<RecyclerView>(R.id.recycler_bottom_sheet_list)
            textView.text = title
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = BottomSheetAdapter(position, items!!)
            recyclerView.adapter = adapter
            // The adapter reports the newly tapped position, which is passed on before the sheet
            // closes.
            adapter.setSelectionListener { newPosition ->
                listener!!.onListElementClick(newPosition)
                dismiss()
            }
            val itemOffset = resources.getDimension(R.dimen.item_offset)
            recyclerView.addItemDecoration(SpaceItemDecoration(itemOffset.toInt(), 4), -1)
            // Posting waits until after layout, so the view holder can exist; if it is still off
            // screen, the lookup gives null and select is skipped.
            recyclerView.post {
                recyclerView.scrollToPosition(position)
                (recyclerView.findViewHolderForAdapterPosition(position) as? BottomSheetAdapter.ViewHolder?)?.select()
            }
            it.findViewById<View>(R.id.action_bottom_sheet_list_close)
                .setOnClickListener { dismiss() }
            it.findViewById<Button>(R.id.action_bottom_sheet_list)
                .setOnClickListener { dismiss() }
        }
    }
}
