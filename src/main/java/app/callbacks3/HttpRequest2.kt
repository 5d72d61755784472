/*
 * Gathers unrelated helpers behind one class whose six untyped fields are reused per feature. The
 * secondary constructor fills them for an HTTP call that execute sends. startPreview reads a Size
 * from headers and a config from body, the snapshot methods lock on url and copy the sets in body
 * and params, and getTintList searches id arrays held in url, params and logger. Each method casts
 * the fields to its own expected types, so an instance must be filled for one feature before that
 * feature's method is called. The companion object holds helpers for reading responses, text menu
 * items, shared value listeners, color state lists, rating-bar drawables and tinting.
 */
package app.callbacks3

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Size
import android.view.Menu
import android.view.MenuItem
import android.view.Surface
import androidx.annotation.ColorInt
import androidx.appcompat.widget.U0_2
import androidx.appcompat.widget.Z0_2
import androidx.appcompat.widget.y_2
import androidx.constraintlayout.widget.ConstraintLayout
import adapters2.CallbackAdapter
import app.util3.QueryParam
import app.util3.UploadResponse
import biometric.BiometricCallback
import colors.ColorMath
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import executors.AddressEntityMapper
import futures.CartItemMapper
import futures.FutureListener
import motion.SharedValue
import replay.internal.ErrorLogMessage
import sessions.ImagesContinuation
import sessions.PreviewBuilder
import sessions.PreviewSession
import sessions.PreviewSurface
import snapshot.ReplayLogger
import surfaces.PreviewDefaults
import surfaces.SurfaceWrapper
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

class HttpRequest2() {

    // These fields hold different kinds of values depending on which feature uses the instance.
    @JvmField
    var method: Any? = null

    @JvmField
    var url: Any? = null

    @JvmField
    var body: Any? = null

    @JvmField
    var headers: Any? = null

    @JvmField
    var params: Any? = null

    @JvmField
    var logger: Any? = null

    /**
     * Fills every field for an HTTP call that execute reads back by casting; execute casts headers
     * to a non-null Map, so a null headers argument makes that cast throw.
     */
    constructor(
        method: String,
        url: String,
        body: String?,
        headers: Map<String, String?>?,
        params: List<QueryParam>?,
        logger: ReplayLogger
    ) : this() {
        this.method = method
        this.url = url
        this.body = body
        this.headers = headers
        this.params = params
        this.logger = logger
    }

    /**
     * URL parsing and opening the connection can throw out of this method, while any failure while
     * writing the body or reading the response goes to the logger instead, and the partly filled
     * UploadResponse is still returned.
     */
    @Throws(IOException::class)
    fun execute(): UploadResponse {
        val queryParams = params as List<QueryParam>?
        var queryString = ""
        if (queryParams != null) {
            for (param in queryParams) {
                // Example: params a=1 and b=2 give "&a=1&b=2"; names and values are appended
                // exactly as given.
                queryString += "&" + param.name + "=" + param.value
            }
        }

        // Ensure the first ampersand is replaced with a question mark
        val firstAmpersandIndex = queryString.indexOf("&")
        if (firstAmpersandIndex >= 0) {
            // Continuing the example, "&a=1&b=2" becomes "?a=1&b=2"; with no params the string
            // stays empty and fullUrl equals url.
            queryString = queryString.replaceRange(firstAmpersandIndex, firstAmpersandIndex + 1, "?")
        }

        val fullUrl = "$url$queryString"
        val connection = URL(fullUrl).openConnection() as HttpURLConnection
        val requestMethod = method as String
        connection.requestMethod = requestMethod
        val requestHeaders = headers as Map<String, String?>
        if (requestHeaders.isNotEmpty()) {
            for (key in requestHeaders.keys) {
                connection.setRequestProperty(key, requestHeaders[key])
            }
        }
        connection.doOutput = requestMethod != "GET"
        connection.doInput = true
        // Connect timeout is 15000 ms (15 s); read timeout is 201000 ms (201 s).
        connection.connectTimeout = 15000
        connection.readTimeout = 201000

        val requestBody = body as String?
        var bodyLength = 0

        // Write the request body, if any, then read the response
        return UploadResponse().apply {
            try {
                if (requestBody != null) {
                    val stream = BufferedOutputStream(connection.outputStream)
                    val bytes = requestBody.toByteArray(Charsets.UTF_8)
                    // The length counts UTF-8 bytes rather than characters, so "é" counts as 2; it
                    // stays 0 when there is no body.
                    bodyLength = bytes.size
                    stream.write(bytes, 0, bodyLength)
                    stream.close()
                }
                requestLength = bodyLength
                // The body is read before the status code; readResponseBody falls back to the
                // error stream when the normal input stream throws.
                responseBody = readResponseBody(connection)
                responseCode = connection.responseCode

            } catch (e: Throwable) {
                (logger as ReplayLogger).e(e, ErrorLogMessage(e, 6))
            } finally {
                // Runs after both success and a logged failure, so the connection is always
                // released before the response is returned.
                connection.disconnect()
            }
        }
    }

    companion object {

        // Holds the shared value listeners strongly, since the shared values keep only weak references.
        private val sharedValueListeners = ArrayList<BiometricCallback>()

        /**
         * Reads the whole response as text, taking errorStream when inputStream throws
         * IOException; if there is no error stream or reading fails, it returns a fixed error
         * string instead of throwing.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readResponseBody(connection: HttpURLConnection): String {
            var stream: InputStream? = null
            return try {
                val inputStream: InputStream = try {
                    connection.inputStream
                } catch (e: IOException) {
                    connection.errorStream ?: throw IOException("No error stream")
                }
                stream = inputStream
                BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
            } catch (e: IOException) {
                "Error: Unable to read response body"
            } finally {
                stream?.close()
            }
        }

        @JvmStatic
        fun addMenuItem(actionId: Int, menu: Menu) {
            // The value from TextMenuOption.id serves as both item id and order; 0 to 3 map to
            // copy, paste, cut and select all, and any other value throws
            // NoWhenBranchMatchedException.
            menu.add(Menu.NONE, TextMenuOption.id(actionId), TextMenuOption.id(actionId),
                when (TextMenuOption.id(actionId)) {
                    0 -> android.R.string.copy
                    1 -> android.R.string.paste
                    2 -> android.R.string.cut
                    3 -> android.R.string.selectAll
                    else -> throw NoWhenBranchMatchedException()
                }
            ).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }


        @JvmStatic
        fun Menu.updateMenuItem(actionId: Int, action: (() -> Any)?) {
            when {
                action != null && findItem(TextMenuOption.id(actionId)) == null -> {
                    addMenuItem(actionId, this)
                }
                action == null && findItem(TextMenuOption.id(actionId)) != null -> {
                    removeItem(TextMenuOption.id(actionId))
                }
            }
        }

        /**
         * Registers a new listener under the shared value's id in the map returned by
         * ConstraintLayout.getSharedValues(); each call adds another listener, even for an id
         * already registered.
         */
        @JvmStatic
        fun addSharedValueListener(sharedValue: SharedValue) {
            val sharedValues = ConstraintLayout.getSharedValues()
            val id = sharedValue.sharedValueId
            val listener = BiometricCallback(6)
            // The per-id set holds only weak references, so this list keeps the listener
            // reachable.
            sharedValueListeners.add(listener)
            val listeners = sharedValues.a
            var set = listeners[id]
            // The set for an id is created on its first registration.
            if (set == null) {
                set = HashSet()
                listeners[id] = set
            }
            set.add(WeakReference(listener))
        }

        @JvmStatic
        fun IntArray.containsId(id: Int): Boolean {
            for (value in this) {
                if (value == id) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createColorStateList(color: Int, context: Context): ColorStateList {
            val states = arrayOfNulls<IntArray>(4)
            val colors = IntArray(4)
            val baseColor = color
            val colorControlHighlight = Z0_2.c(R.attr.colorControlHighlight, context)
            states[0] = Z0_2.b
            colors[0] = Z0_2.b(R.attr.colorButtonNormal, context)
            states[1] = Z0_2.d
            // Entries 1 and 2 use the same value, ColorMath.blend of the highlight attribute and
            // the base color, while entry 3 keeps the base color unchanged.
            colors[1] = ColorMath.blend(colorControlHighlight, baseColor)
            states[2] = Z0_2.c
            colors[2] = ColorMath.blend(colorControlHighlight, baseColor)
            states[3] = Z0_2.f
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }

        /**
         * Builds a three-layer rating drawable from the star and half-star images at a square size
         * read from the given dimension resource, reusing an image only when it is already a
         * BitmapDrawable of exactly that size.
         */
        @JvmStatic
        fun createRatingDrawable(
            rBarUtils: U0_2,
            context: Context,
            styleParaXmSize: Int
        ): LayerDrawable {
            val starSize = context.resources.getDimensionPixelSize(styleParaXmSize)
            val starFilled = rBarUtils.c(context, R.drawable.abc_star_black_48dp)
            val starHalf = rBarUtils.c(context, R.drawable.abc_star_half_black_48dp)

            // Process star drawable; the tiled copy shares its bitmap
            val starDrawable: BitmapDrawable
            val tiledStarDrawable: BitmapDrawable
            if (starFilled is BitmapDrawable &&
                starFilled.intrinsicWidth == starSize &&
                starFilled.intrinsicHeight == starSize) {
                starDrawable = starFilled
                // A second BitmapDrawable over the same bitmap lets the tile mode be set on the
                // tiled layer without changing starDrawable.
                tiledStarDrawable = BitmapDrawable(starFilled.bitmap)
            } else {
                // Other drawables are rasterized into a new starSize by starSize ARGB_8888 bitmap.
                val bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                starFilled.setBounds(0, 0, starSize, starSize)
                starFilled.draw(canvas)
                starDrawable = BitmapDrawable(bitmap)
                tiledStarDrawable = BitmapDrawable(bitmap)
            }
            // Only the X axis repeats, so the progress layer shows a row of stars as its width
            // grows.
            tiledStarDrawable.tileModeX = Shader.TileMode.REPEAT

            // Process half-star drawable
            val halfStarDrawable = if (starHalf is BitmapDrawable &&
                starHalf.intrinsicWidth == starSize &&
                starHalf.intrinsicHeight == starSize) {
                starHalf
            } else {
                val bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                starHalf.setBounds(0, 0, starSize, starSize)
                starHalf.draw(canvas)
                BitmapDrawable(bitmap)
            }

            // Combine drawables
            return LayerDrawable(arrayOf<Drawable>(starDrawable, halfStarDrawable, tiledStarDrawable)).apply {
                // Layer 0 (full star) is the background, layer 1 (half star) the secondary
                // progress and layer 2 (tiled star) the progress, found through these ids.
                setId(0, android.R.id.background)
                setId(1, android.R.id.secondaryProgress)
                setId(2, android.R.id.progress)
            }
        }

        @JvmStatic
        fun Drawable.applyTintFilter(color: Int, mode: PorterDuff.Mode?) {
            // mutate() comes first so the filter does not reach other drawables sharing this
            // drawable's state; a null mode falls back to y_2.b.
            mutate().colorFilter = y_2.c(color, mode ?: y_2.b)
        }
    }

    /**
     * Builds a preview session drawing into a SurfaceTexture sized from the Size in headers, using
     * the config in body. The wrapped surface is stored in method and the error listener in
     * logger; when the surface's close future completes, the surface and texture are released on
     * the given executor.
     */
    fun startPreview(): PreviewSession {
        val surfaceTexture = SurfaceTexture(0)
        val size = headers as Size
        surfaceTexture.setDefaultBufferSize(size.width, size.height)
        val surface = Surface(surfaceTexture)
        val builder: PreviewBuilder = PreviewBuilder.create(body as PreviewConfig, size)
        builder.settings.value = 1
        val previewSurface: PreviewSurface = SurfaceWrapper(surface)
        // Stored in method so the same wrapper is read back when it is added to the builder.
        method = previewSurface
        val closeFuture = CartItemMapper.wrap(previewSurface.closeFuture)
        // Releases the surface and its texture once the preview surface is closed
        val releaseCallback = CallbackAdapter(4, surface, surfaceTexture, false)
        val executor = AddressEntityMapper.executor()
        closeFuture.addListener(FutureListener(0, closeFuture, releaseCallback), executor)
        builder.addSurface(method as SurfaceWrapper, PreviewDefaults.standard, -1)
        (logger as ImagesContinuation?)?.close()
        val errorListener = ImagesContinuation(PreviewCallback(this, 0))
        logger = errorListener
        builder.errorListener = errorListener
        return builder.build()
    }

    /**
     * Copies the LinkedHashSet in body while holding the lock on url, so the copy keeps insertion
     * order and callers can iterate it without the lock.
     */
    fun snapshotSet(): ArrayList<Any?> = synchronized(url!!) { ArrayList<Any?>(body as LinkedHashSet<*>) }

    /**
     * Returns the entries of body followed by those of params; the nested locks are on the same
     * object and JVM monitors are reentrant, so the nesting cannot deadlock. An element held in
     * both sets appears twice.
     */
    fun snapshotAll(): ArrayList<Any?> = synchronized(url!!) {
        val result = ArrayList<Any?>()
        result.addAll(snapshotSet())
        result.addAll(synchronized(url!!) { ArrayList<Any?>(params as LinkedHashSet<*>) })
        result
    }

    /**
     * Known drawable ids are checked first; any other id is looked up in the arrays in url, params
     * and logger in that order, so an id present in several arrays gets the first match, with null
     * when nothing matches.
     */
    fun getTintList(resId: Int, context: Context): ColorStateList? {
        @ColorInt val color: Int
        when (resId) {
            R.drawable.abc_edit_text_material -> {
                return ContextCompatHelper.getColorStateList(
                    context,
                    R.color.abc_tint_edittext
                )
            }

            R.drawable.abc_switch_track_mtrl_alpha -> {
                return ContextCompatHelper.getColorStateList(
                    context,
                    R.color.abc_tint_switch_track
                )
            }

            R.drawable.abc_switch_thumb_material -> {
                val states = arrayOfNulls<IntArray>(3)
                val colors = IntArray(3)
                val switchThumbColor =
                    Z0_2.d(R.attr.colorSwitchThumbNormal, context)
                // A stateful thumb color supplies its own colors for entries 0 and 2; otherwise
                // each entry is read from the theme attributes.
                if (switchThumbColor != null && switchThumbColor.isStateful) {
                    states[0] = Z0_2.b
                    colors[0] = switchThumbColor.getColorForState(states[0], 0)
                    states[1] = Z0_2.e
                    colors[1] = Z0_2.c(
                        R.attr.colorControlActivated,
                        context
                    )
                    states[2] = Z0_2.f
                    colors[2] = switchThumbColor.defaultColor
                } else {
                    states[0] = Z0_2.b
                    colors[0] = Z0_2.b(
                        R.attr.colorSwitchThumbNormal,
                        context
                    )
                    states[1] = Z0_2.e
                    colors[1] = Z0_2.c(
                        R.attr.colorControlActivated,
                        context
                    )
                    states[2] = Z0_2.f
                    colors[2] =
                        Z0_2.c(R.attr.colorSwitchThumbNormal, context)
                }
                return ColorStateList(states, colors)
            }

            R.drawable.abc_btn_default_mtrl_shape -> {
                return createColorStateList(
                    Z0_2.c(
                        R.attr.colorButtonNormal,
                        context
                    ), context
                )
            }

            R.drawable.abc_btn_borderless_material -> {
                // Base color 0 is fully transparent, so entries 1 and 2 blend the highlight with
                // transparent and entry 3 is transparent.
                return createColorStateList(0, context)
            }

            R.drawable.abc_btn_colored_material -> {
                color = Z0_2.c(R.attr.colorAccent, context)
                return createColorStateList(color, context)
            }

            R.drawable.abc_spinner_mtrl_am_alpha, R.drawable.abc_spinner_textfield_background_material -> {
                return ContextCompatHelper.getColorStateList(context, R.color.abc_tint_spinner)
            }

            else -> {
                // This branch needs url, params and logger to hold IntArrays; any other value in
                // them makes the cast throw.
                return if ((url as IntArray).containsId(resId)) {
                    Z0_2.d(R.attr.colorControlNormal, context)
                } else if ((params as IntArray).containsId(resId)) {
                    ContextCompatHelper.getColorStateList(context, R.color.abc_tint_default)
                } else if ((logger as IntArray).containsId(resId)) {
                    ContextCompatHelper.getColorStateList(context, R.color.abc_tint_btn_checkable)
                } else if (resId == R.drawable.abc_seekbar_thumb_material) {
                    ContextCompatHelper.getColorStateList(context, R.color.abc_tint_seek_thumb)
                } else {
                    null
                }
            }
        }
    }
}
