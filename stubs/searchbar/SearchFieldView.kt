// Stands in for a search bar view as the merged app.callbacks4.ClickDispatcher (kind 7, its clear
// button) uses it: a row holding the search text field.
package searchbar

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

open class SearchFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val editTextSearch: EditText = EditText(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
}
