// Stands in for Compose text's link annotations as the merged app.lambdas.DispatchLambda (kind 10,
// a clicked text link) reads them: the annotated range (AnnotationHolder) and its annotation
// (Annotation2), a URL link (TextAnnotation: opened with the URI handler) or a clickable link
// (UrlAnnotation) whose listener is the one Intercom's survey blocks attach (LinkInfo: the span and
// context the link is opened with).
package links

import android.content.Context
import android.text.style.URLSpan

sealed class Annotation2

class TextAnnotation(@JvmField val url: String) : Annotation2()

class UrlAnnotation(@JvmField val tag: String, @JvmField val linkInfo: LinkInfo?) : Annotation2()

class LinkInfo(@JvmField val span: URLSpan, @JvmField val context: Context)

class AnnotationHolder(@JvmField val annotation: Annotation2, @JvmField val start: Int, @JvmField val end: Int)
