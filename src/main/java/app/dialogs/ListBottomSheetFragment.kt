/*
 * Reads a title, a string list and a position from its arguments in onCreate. In setupDialog it
 * then inflates the sheet, sets the peek height to the full screen height and fills a RecyclerView
 * with a BottomSheetAdapter built from the position and the list. The adapter's selection
 * listener, a runnable posted to the list, and the close and action buttons' listeners are all
 * given this fragment.
 */
package app.dialogs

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
import decorations.SpaceItemDecoration
import app.handler2.TaggedHandler
import app.tasks2.TaskRunnable
import adapters.BottomSheetAdapter
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import X8.i_2
import X8.j_2

class ListBottomSheetFragment : j_2() {

    /**
     * A caller must store the title, list and position under these exact keys before onCreate
     * reads them.
     */
    private val titleKey: String = "arg_title"
    private val listKey: String = "arg_list"
    private val positionKey: String = "arg_position"

    private var title: String? = null
    private var items: ArrayList<String>? = null
    @JvmField
    var position: Int = 0

    @JvmField
    var adapter: IndexCallback? = null
    var contentView: View? = null
    var screenHeight: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no bundle was set; a missing list leaves items null so that
        // items!! in setupDialog throws, and a missing position reads as 0.
        title = requireArguments().getString(titleKey)
        items = requireArguments().getStringArrayList(listKey)
        position = requireArguments().getInt(positionKey)
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return i_2(
            requireContext(),
            theme
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.fragment_bottom_sheet_list_button, null)

        dialog.setContentView(contentView)

        val displayMetrics = requireActivity().resources.displayMetrics

        screenHeight = displayMetrics.heightPixels
        // The content's parent must carry CoordinatorLayout params with a BottomSheetBehavior; a
        // peek height equal to the screen height lets the collapsed sheet show up to a full screen
        // of content.
        val layoutParams = (contentView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        (layoutParams.behavior as BottomSheetBehavior<*>?)!!.peekHeight = screenHeight

        this.contentView = contentView

        val title: TextView = contentView.findViewById(R.id.label_bottom_sheet_list_title)
        val recycler: RecyclerView =
            this.contentView!!.findViewById(R.id.recycler_bottom_sheet_list)

        title.text = this.title
        recycler.setHasFixedSize(true)

        recycler.layoutManager = LinearLayoutManager(context)
        // The list is handed over as ArrayList<Any> by an unchecked cast, together with the stored
        // position.
        val adapter = BottomSheetAdapter(position, items!! as ArrayList<Any>)
        recycler.adapter = adapter
        adapter.selectionListener = TaggedHandler(this, 17)

        // item_offset, truncated to whole pixels, is the spacing for SpaceItemDecoration; index -1
        // appends the decoration after any existing ones.
        val itemHeight = resources.getDimension(R.dimen.item_offset).toInt()

        recycler.addItemDecoration(SpaceItemDecoration(itemHeight, 4), -1)
        recycler.post(
            TaskRunnable(
                4,
                this,
                recycler,
            )
        )

        // Safe calls let a layout without the close or action button simply get no listener; the
        // two ButtonClickListener instances differ only by the argument 0 or 1.
        this.contentView?.findViewById<View?>(R.id.action_bottom_sheet_list_close)
            ?.setOnClickListener(
                ButtonClickListener(
                    this,
                    0
                )
            )

        this.contentView?.findViewById<Button>(R.id.action_bottom_sheet_list)?.setOnClickListener(
            ButtonClickListener(
                this,
                1
            )
        )
    }
}
