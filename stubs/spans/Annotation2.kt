// Stand-in for the captured state of Intercom's link listener (the lambda in
// io.intercom.android.sdk.survey.block.BlockExtensionsKt.appendStringWithLink): the URLSpan, the
// Context and the clicked androidx.compose.ui.text.LinkAnnotation. resolveLink gives the link to open.
package spans

import android.content.Context
import android.text.style.URLSpan
import androidx.compose.ui.text.LinkAnnotation

class Annotation2(val span: URLSpan, val context: Context, val link: LinkAnnotation) {
    fun resolveLink(): Annotation2? = this
}
