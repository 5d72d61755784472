// Stands in for androidx.core's ContentInfoCompat.BuilderCompat (package-private there) under its
// R8 name t2.c: the builder that collects a ContentInfo's fields and builds the compat wrapper.
package t2

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

interface c {
    fun setFlags(i: Int)
    fun setExtras(bundle: Bundle?)
    fun setLinkUri(uri: Uri?)
    fun build(): ContentInfoCompat
}
