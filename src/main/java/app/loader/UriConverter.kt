/*
 * Converts a loaded model value into another form. The kind fixed at construction decides both the
 * conversion and the value's expected type. The kinds turn byte arrays into buffers, URIs into
 * local files, HTTP URLs into strings, and resource ids or resource names into android.resource
 * URIs. Any other kind parses a string as a URI. The options supply the context for resource
 * lookups.
 */
package app.loader

import android.content.res.Resources
import android.net.Uri
import com.google.firebase.concurrent.p_2
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl
import request.Options
import util.UriUtils

class UriConverter(@JvmField val kind: Int) {

    fun convert(value: Any?, options: Options): Any? {
        when (kind) {
            // ByteBuffer.wrap shares the array rather than copying it, so later changes to the
            // array show through the buffer.
            0 -> return ByteBuffer.wrap(value as ByteArray)
            1 -> {
                val uri = value as Uri
                var file: File? = null
                if (!UriUtils.isSpecialUri(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        // Only absolute paths with at least one segment map to a file
                        if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme == "file") {
                                val filePath = uri.path
                                if (filePath != null) {
                                    file = File(filePath)
                                }
                            } else {
                                file = File(uri.toString())
                            }
                        }
                    }
                }
                return file
            }
            2 -> return (value as HttpUrl).toString()
            3 -> {
                val context = options.context
                val resId = (value as Number).toInt()
                try {
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://" + context.packageName + "/" + resId)
            }
            4 -> {
                val uri = value as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    if (authority != null && !authority.isBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = options.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        if (identifier == 0) {
                            val message: String = p_2.k(uri, "Invalid android.resource URI: ")
                            throw IllegalStateException(message.toString())
                        }
                        return Uri.parse("android.resource://" + packageName + "/" + identifier)
                    }
                }
                return null
            }
            else -> return Uri.parse(value as String)
        }
    }
}
