// Stands in for androidx.core's Insets (its four edges and toString) under the name the merged
// app.ui.adapter.TaggedDelegate uses; fromPlatform hands on to the served Insets.toCompatInsets.
package insetscompat

import androidx.core.graphics.Insets

class InsetsBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    override fun toString(): String = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"

    companion object {
        @JvmStatic
        fun of(insets: Insets): InsetsBounds = InsetsBounds(insets.left, insets.top, insets.right, insets.bottom)

        @JvmStatic
        fun fromPlatform(insets: android.graphics.Insets): InsetsBounds = of(Insets.toCompatInsets(insets))
    }
}
