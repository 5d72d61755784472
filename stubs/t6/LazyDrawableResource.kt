// Stand-in for Glide's LazyBitmapDrawableResource.obtain: wraps a bitmap resource as a
// BitmapDrawable resource.
package t6

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import m6.LoadedResource

@Suppress("UNCHECKED_CAST", "FunctionName")
fun LazyDrawableResource(resources: Resources, resource: LoadedResource): LoadedResource? =
    LazyBitmapDrawableResource.obtain(resources, resource as Resource<Bitmap>)
