// Stands in for ConstraintLayoutStates.State (constraintlayout, package-private) under its R8 name w_2:
// a <State> of a layout description, with its id (a), its <Variant>s (b) and its constraint set id (c).
package androidx.constraintlayout.widget

import android.content.Context
import android.util.Xml
import org.xmlpull.v1.XmlPullParser

class w_2(context: Context, parser: XmlPullParser) {
    @JvmField var a: Int = -1
    @JvmField val b = ArrayList<x_2>()
    @JvmField var c: Int = -1

    init {
        val attrs = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State)
        for (i in 0 until attrs.indexCount) {
            when (val attr = attrs.getIndex(i)) {
                R.styleable.State_android_id -> a = attrs.getResourceId(attr, a)
                R.styleable.State_constraints -> c = attrs.getResourceId(attr, c)
            }
        }
        attrs.recycle()
    }
}
