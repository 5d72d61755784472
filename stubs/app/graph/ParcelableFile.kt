// Stand-in for the Facebook SDK's GraphRequest.ParcelableResourceWithMimeType built for a staging image upload.
package app.graph

import android.os.Parcelable
import com.facebook.GraphRequest

@Suppress("FunctionName")
fun <R : Parcelable> ParcelableFile(resource: R): GraphRequest.ParcelableResourceWithMimeType<R> =
    GraphRequest.ParcelableResourceWithMimeType(resource, "image/png")
