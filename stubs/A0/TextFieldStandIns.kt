// Stand-ins for the Compose text field internals the selection manager stand-in (A0.d0_2) hands out:
// the legacy text field state (a = its text delegate, d() = its layout result), the delegate's text
// (a.a = the annotated string, whose a is the plain text), the layout result proxy (d = decoration to
// inner coordinates; a = the layout result: e line for offset, f/g line left/right, b = the multi
// paragraph: d/b line top/bottom) and the field value (b = the packed selection range).
package A0

class AnnotatedStringStandIn(@JvmField val a: String)

class TextDelegateStandIn(@JvmField val a: AnnotatedStringStandIn)

class LegacyTextFieldStateStandIn(@JvmField val a: TextDelegateStandIn) {
    @JvmField
    var layoutResult: TextLayoutResultProxyStandIn? = null

    fun d(): TextLayoutResultProxyStandIn? = layoutResult
}

class MultiParagraphStandIn {
    fun d(line: Int): Float = 0f
    fun b(line: Int): Float = 0f
}

class TextLayoutResultStandIn(@JvmField val b: MultiParagraphStandIn) {
    fun e(offset: Int): Int = 0
    fun f(line: Int): Float = 0f
    fun g(line: Int): Float = 0f
}

class TextLayoutResultProxyStandIn(@JvmField val a: TextLayoutResultStandIn) {
    fun d(offset: Long): Long = offset
}

class TextFieldValueStandIn(@JvmField val b: Long)
