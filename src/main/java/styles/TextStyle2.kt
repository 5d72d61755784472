package styles

import android.widget.TextView
import androidx.annotation.StyleRes
import app.util.ViewUtils
import com.quanomex.valueclubcard.R

/**
 * The app's type scale: each entry names the text appearance a label takes
 * (ViewUtils.applyTextStyle sets it).
 */
enum class TextStyle2(@StyleRes val styleRes: Int) {
    Body1(R.style.Body1),
    Body2(R.style.Body2),
    Subtitle1(R.style.Subtitle1),
    Subtitle2(R.style.Subtitle2),
    Small12(R.style.Small12),
    Bold(R.style.Bold)
}

/** Sets the style's text appearance (font, size) on the label. */
fun ViewUtils.applyTextStyle(view: TextView, style: TextStyle2) {
    view.setTextAppearance(style.styleRes)
}
