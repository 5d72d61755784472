package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps around the cells of a grid: half the width on each side, half the height above and below. */
class SpacingDecoration(private val spaceWidth: Int, private val spaceHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spaceWidth / 2, spaceHeight / 2, spaceWidth / 2, spaceHeight / 2)
    }
}
