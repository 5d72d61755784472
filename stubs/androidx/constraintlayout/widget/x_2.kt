// Stands in for ConstraintLayoutStates.Variant (constraintlayout, package-private) under its R8 name x_2:
// a size-dependent <Variant> with its constraint set id (e); a(width, height) tells whether it matches.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

class x_2(context: Context, parser: XmlPullParser) {
    @JvmField var e: Int = -1
    private var minWidth = Float.NaN
    private var minHeight = Float.NaN
    private var maxWidth = Float.NaN
    private var maxHeight = Float.NaN

    init {
        val attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant)
        for (i in 0 until attrs.indexCount) {
            when (val attr = attrs.getIndex(i)) {
                // Keeps only the id, unlike ConstraintLayout's Variant, which also notes whether
                // this id names a layout resource rather than a constraint set.
                R.styleable.Variant_constraints -> e = attrs.getResourceId(attr, e)
                R.styleable.Variant_region_heightLessThan -> maxHeight = attrs.getDimension(attr, maxHeight)
                R.styleable.Variant_region_heightMoreThan -> minHeight = attrs.getDimension(attr, minHeight)
                R.styleable.Variant_region_widthLessThan -> maxWidth = attrs.getDimension(attr, maxWidth)
                R.styleable.Variant_region_widthMoreThan -> minWidth = attrs.getDimension(attr, minWidth)
            }
        }
        attrs.recycle()
    }

    fun a(width: Float, height: Float): Boolean {
        if (!minWidth.isNaN() && width < minWidth) return false
        if (!minHeight.isNaN() && height < minHeight) return false
        if (!maxWidth.isNaN() && width > maxWidth) return false
        if (!maxHeight.isNaN() && height > maxHeight) return false
        return true
    }
}
