// Stands in for androidx.core's FontRequestWorker.TypefaceResult (package-private there): the
// result code (0 = success) and the typeface, as app.ui.adapter.TaggedDelegate reads them.
package results

class ResultEvent(@JvmField val status: Int, @JvmField val value: Any?)
