package host

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start command's host: launches the app as Android would (the manifest's application, then its
 * launcher activity) under Robolectric, prints each screen and reads commands from standard input.
 * `./start` runs it; it is no part of the app.
 */
object AppHost {
    @JvmStatic
    fun main(args: Array<String>) {
        // Robolectric's native runtime finds Android's system fonts as the class path resource
        // "fonts/"; the app's package `fonts` in the class folders would hide them (no default
        // typeface: "family is null"). The host runs again in a class loader of the same class
        // path with the runtime's jar first, which Robolectric's sandbox takes as its own.
        if (AppHost::class.java.classLoader !is java.net.URLClassLoader) {
            val path = System.getProperty("java.class.path").split(File.pathSeparator)
            val (runtime, rest) = path.partition { "nativeruntime-dist-compat" in File(it).name }
            val loader = java.net.URLClassLoader((runtime + rest).map { File(it).toURI().toURL() }.toTypedArray(),
                ClassLoader.getPlatformClassLoader())
            Thread.currentThread().contextClassLoader = loader
            loader.loadClass(AppHost::class.java.name).getMethod("main", Array<String>::class.java).invoke(null, args)
            return
        }
        System.setProperty("java.awt.headless", "true")
        backend.BackendServer.start()
        // -Dhost.graphics=legacy skips native graphics, as on machines without Robolectric's native
        // runtime (Linux on Arm); -Dhost.debug prints the stack traces of errors.
        val native = if (System.getProperty("host.graphics") == "legacy") null else JUnitCore.runClasses(HostSession::class.java)
        // Without native graphics the session runs in Robolectric's legacy graphics, whose canvas
        // draws nothing: the host then draws its screenshots itself (ScreenDrawing).
        val result = if (System.getProperty("host.started") != null) native!! else {
            native?.let { println("(native graphics unavailable: ${it.failures.firstOrNull()?.exception}; the host draws the screenshots)") }
            if (System.getProperty("host.debug") != null) native?.failures?.firstOrNull()?.let { println(it.trace) }
            JUnitCore.runClasses(LegacyHostSession::class.java)
        }
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LegacyHostSession : HostSession() {
    override val nativeGraphics = false
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
open class HostSession {
    protected open val nativeGraphics = true
    // A view not shown at once is waited and scrolled for a few seconds only: a user mistyped it.
    private val walk = Walk(rounds = 30)
    private var shots = 0

    companion object {
        @BeforeClass
        @JvmStatic
        fun keys() = TestKeyStore.install()
    }

    @Test
    fun session() {
        // Read by main() outside Robolectric's class loader.
        System.setProperty("host.started", "true")
        val app = startDevice()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        // The app runs in its main process, as on a device (WorkManager schedules work only there).
        app.applicationInfo.processName = app.packageName
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        seedFcmToken(app)
        walk.open(launch)
        show()
        println("commands: tap <id|text> [n], type <id> <text>, enter <id>, back, background, show, push <json>, link [action] <uri>, quit")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val toasts = ShadowToast.shownToastCount()
            try {
                when (command) {
                    // A last word that is a number picks the n-th of the views alike.
                    "tap" -> rest.substringAfterLast(' ', "").toIntOrNull()?.let { walk.tap(rest.substringBeforeLast(' ').trim(), it) } ?: walk.tap(rest)
                    "type" -> walk.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "enter" -> walk.enter(rest)
                    "back" -> walk.back()
                    "background" -> walk.background()
                    "push" -> push(rest)
                    "link" -> link(rest)
                    "show" -> {}
                    "quit", "exit" -> return
                    else -> { println("unknown command: $command"); continue }
                }
                settle()
                walk.follow()
                if (ShadowToast.shownToastCount() > toasts) println("  toast \"${ShadowToast.getTextOfLatestToast()}\"")
                if (walk.top.isFinishing) return println("(${walk.top.javaClass.name}, the app's last activity, finished: the app has ended)")
                show()
            } catch (e: Throwable) {
                println("error: $e")
                if (System.getProperty("host.debug") != null) e.printStackTrace(System.out)
            }
        }
    }

    /**
     * The token FCM issued to this device, kept where FCM keeps it on a device (FCM's servers are
     * not reached here), so that the app's token requests are answered.
     */
    private fun seedFcmToken(app: android.app.Application) {
        java.io.File(androidx.core.content.ContextCompat.getNoBackupFilesDir(app), "com.google.android.gms.appid-no-backup").createNewFile()
        val sender = app.getString(app.resources.getIdentifier("gcm_defaultSenderId", "string", app.packageName))
        val token = java.util.UUID.randomUUID().toString().replace("-", "")
        val version = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        app.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
            .putString("|T|$sender|*", """{"token":"$token","appVersion":"$version","timestamp":${System.currentTimeMillis()}}""")
            .commit()
    }

    /** Delivers a push, as FCM does: its data (a JSON object) to the app's messaging service. */
    private fun push(json: String) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val info = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).firstOrNull()?.serviceInfo ?: error("no messaging service in the manifest")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(info.name) as Class<out android.app.Service>).create().get()
        val message = com.google.firebase.messaging.RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com")
        com.google.gson.JsonParser.parseString(json).asJsonObject.entrySet().forEach { (key, value) ->
            message.addData(key, if (value.isJsonPrimitive) value.asString else value.toString())
        }
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        val before = manager.allNotifications.toSet()
        (service as com.google.firebase.messaging.FirebaseMessagingService).onMessageReceived(message.build())
        manager.allNotifications.filter { it !in before }.forEach { println("  notification \"${it.extras.getCharSequence("android.title")}\": ${it.extras.getCharSequence("android.text")}") }
    }

    /**
     * Opens a link as Android would: an intent with that action (VIEW unless named) and data,
     * resolved through the manifest's intent filters. The activity on top gets it as a new intent
     * when it is the one the link names (FLAG_ACTIVITY_SINGLE_TOP); otherwise it is started.
     */
    private fun link(args: String) {
        val parts = args.split(' ').filter { it.isNotBlank() }
        val intent = Intent(if (parts.size > 1) parts[0] else Intent.ACTION_VIEW, android.net.Uri.parse(parts.last()))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val target = app.packageManager.resolveActivity(intent.setPackage(app.packageName), android.content.pm.PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.name ?: error("no activity of the app takes $intent")
        intent.setClassName(app.packageName, target)
        if (walk.top.javaClass.name == target) walk.stack.last().newIntent(intent) else walk.open(intent)
    }

    /** Prints the windows of the top activity that a user reaches, topmost first (a dialog or sheet, then the activity under it unless the dialog is modal); the screenshot has them all. */
    private fun show() {
        val activity = walk.top
        val dialogs = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<androidx.fragment.app.DialogFragment>()
        val windows = walk.windows()
        for (window in windows) {
            val owner = if (window === activity.window.decorView) activity.javaClass.name
                else listOfNotNull(dialogs.firstOrNull { it.dialog?.window?.decorView === window }?.javaClass?.name
                    ?: ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === window }?.javaClass?.name,
                    "window over ${activity.javaClass.simpleName}").joinToString(" ")
            println("== $owner")
            for (view in shownViews(window)) {
                val id = idName(view)
                val text = (view as? TextView)?.let { ScreenDrawing.shownText(it).first.takeUnless { t -> t.isBlank() } }
                val checked = (view as? android.widget.CompoundButton)?.let { if (it.isChecked) " checked" else " not checked" }
                if (id == null && text == null && checked == null) continue
                println("  ${view.javaClass.simpleName}" + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") +
                    (checked ?: "") + (if (!view.isEnabled || !tapped(view).isEnabled) " disabled" else ""))
            }
        }
        screenshot(walk.windows(all = true).reversed())
    }

    /** Saves the screen: the activity's window, then each window over it (dimming what is under it), centred where it is smaller. */
    private fun screenshot(windows: List<View>) {
        val root = windows.first()
        if (root.width <= 0 || root.height <= 0) return
        try {
            val file = File("target/screens/screen-${++shots}.png")
            file.parentFile.mkdirs()
            if (nativeGraphics) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                val canvas = android.graphics.Canvas(bitmap)
                for (window in windows) {
                    canvas.drawARGB(ScreenDrawing.dim(window), 0, 0, 0)
                    canvas.save()
                    canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
                    window.draw(canvas)
                    canvas.restore()
                }
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } else {
                javax.imageio.ImageIO.write(ScreenDrawing.draw(windows), "png", file)
            }
            println("  (screenshot ${file.path})")
        } catch (e: Throwable) {
            println("  (no screenshot: $e)")
        }
    }
}

/**
 * Draws a screen with Java2D where Robolectric's legacy canvas draws nothing: each shown view's
 * background colour, text (or hint) in its colour, size and weight, checkable boxes and images
 * (their colour, or a frame), each clipped to what of it is visible.
 */
object ScreenDrawing {
    fun draw(windows: List<View>): java.awt.image.BufferedImage {
        val root = windows.first()
        val image = java.awt.image.BufferedImage(root.width, root.height, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = java.awt.Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        for (window in windows) {
            g.color = java.awt.Color(0, 0, 0, dim(window))
            g.fillRect(0, 0, image.width, image.height)
            val wg = g.create() as java.awt.Graphics2D
            wg.translate((root.width - window.width) / 2, (root.height - window.height) / 2)
            drawTree(wg, window)
            wg.dispose()
        }
        g.dispose()
        return image
    }

    /** How much a window darkens those under it (0 to 255): a dialog's dim. */
    fun dim(window: View): Int = (window.layoutParams as? android.view.WindowManager.LayoutParams)
        ?.takeIf { it.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 }?.let { (it.dimAmount * 255).toInt() } ?: 0

    private fun drawTree(g: java.awt.Graphics2D, view: View) {
        if (view.visibility != View.VISIBLE || view.alpha <= 0f) return
        val visible = android.graphics.Rect()
        if (!view.getGlobalVisibleRect(visible)) return
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val box = java.awt.Rectangle(at[0], at[1], view.width, view.height)
        val vg = g.create() as java.awt.Graphics2D
        vg.clip(java.awt.Rectangle(visible.left, visible.top, visible.width(), visible.height()))
        val state = view.drawableState
        val tint = view.backgroundTintList?.let { it.getColorForState(state, it.defaultColor) }
        view.background?.let { fill(vg, it, box, tint, state) }
        if (view is android.widget.CompoundButton) checkBox(vg, view, box)
        if (view is android.widget.ImageView) view.drawable?.let { image(vg, view, it, box) }
        vg.dispose()
        if (view is TextView) {
            // Legacy graphics measure text at a pixel a character, so a view sized to its text is
            // too small for it: such text gets the width of its parent, keeping its side, and is
            // clipped only by the scrolling view or content frame it is in.
            val parent = view.parent as? ViewGroup
            val parentBox = android.graphics.Rect()
            val tg = g.create() as java.awt.Graphics2D
            var frame = parent
            while (frame != null && frame.id != android.R.id.content && frame !is android.widget.ScrollView &&
                frame !is androidx.core.widget.NestedScrollView && frame !is androidx.recyclerview.widget.RecyclerView
            ) frame = frame.parent as? ViewGroup
            val frameBox = android.graphics.Rect()
            if (parent != null && parent.getGlobalVisibleRect(parentBox) && frame != null && frame.getGlobalVisibleRect(frameBox)) {
                tg.clip(java.awt.Rectangle(frameBox.left, frameBox.top, frameBox.width(), frameBox.height()))
                val inner = parentBox.width() - parent.paddingLeft - parent.paddingRight
                val needed = textWidth(tg, view) + view.compoundPaddingLeft + view.compoundPaddingRight
                if (needed > box.width && inner > box.width) {
                    val left = parentBox.left + parent.paddingLeft
                    val width = minOf(needed, inner)
                    val offset = box.x + box.width / 2 - (left + inner / 2)
                    val x = when {
                        kotlin.math.abs(offset) <= 2 -> left + (inner - width) / 2
                        offset < 0 -> minOf(box.x, left + inner - width)
                        else -> maxOf(left, box.x + box.width - width)
                    }
                    box.setBounds(x, box.y, width, box.height)
                }
            } else tg.clip(java.awt.Rectangle(visible.left, visible.top, visible.width(), visible.height()))
            text(tg, view, box)
            tg.dispose()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) drawTree(g, view.getChildAt(i))
    }

    private fun awt(color: Int, alpha: Float = 1f) =
        java.awt.Color(color shr 16 and 0xff, color shr 8 and 0xff, color and 0xff, ((color ushr 24) * alpha).toInt())

    /** The colour a drawable fills with, where it is a plain one. */
    private fun colorOf(d: android.graphics.drawable.Drawable, state: IntArray): Int? = when (d) {
        is android.graphics.drawable.ColorDrawable -> d.color
        is android.graphics.drawable.GradientDrawable -> d.color?.let { it.getColorForState(state, it.defaultColor) }
        is com.google.android.material.shape.MaterialShapeDrawable -> d.fillColor?.let { it.getColorForState(state, it.defaultColor) }
        else -> null
    }

    private fun fill(g: java.awt.Graphics2D, d: android.graphics.drawable.Drawable, box: java.awt.Rectangle, tint: Int?, state: IntArray) {
        when (d) {
            is android.graphics.drawable.LayerDrawable ->
                for (i in 0 until d.numberOfLayers) fill(g, d.getDrawable(i), box, tint, state)
            is android.graphics.drawable.DrawableContainer -> d.current?.let { fill(g, it, box, tint, state) }
            is android.graphics.drawable.InsetDrawable -> d.drawable?.let { fill(g, it, box, tint, state) }
            else -> {
                val color = colorOf(d, state).takeIf { it != null && it ushr 24 != 0 } ?: tint ?: return
                val radius = when (d) {
                    is android.graphics.drawable.GradientDrawable -> d.cornerRadius
                    is com.google.android.material.shape.MaterialShapeDrawable -> d.topLeftCornerResolvedSize
                    else -> 0f
                }.toInt()
                g.color = awt(color, d.alpha / 255f)
                g.fillRoundRect(box.x, box.y, box.width, box.height, radius * 2, radius * 2)
            }
        }
    }

    private fun image(g: java.awt.Graphics2D, view: android.widget.ImageView, d: android.graphics.drawable.Drawable, box: java.awt.Rectangle) {
        val inner = java.awt.Rectangle(box.x + view.paddingLeft, box.y + view.paddingTop,
            box.width - view.paddingLeft - view.paddingRight, box.height - view.paddingTop - view.paddingBottom)
        val color = colorOf(d, view.drawableState) ?: view.imageTintList?.let { it.getColorForState(view.drawableState, it.defaultColor) }
        if (color != null) {
            g.color = awt(color)
            g.fillRect(inner.x, inner.y, inner.width, inner.height)
        } else {
            g.color = java.awt.Color(0, 0, 0, 60)
            g.drawRect(inner.x, inner.y, inner.width - 1, inner.height - 1)
        }
    }

    private fun checkBox(g: java.awt.Graphics2D, view: android.widget.CompoundButton, box: java.awt.Rectangle) {
        val size = (view.textSize * 1.1f).toInt().coerceAtLeast(12)
        val x = box.x + (view.compoundPaddingLeft - size).coerceAtLeast(0) / 2
        val y = box.y + (box.height - size) / 2
        g.color = awt(view.currentTextColor)
        g.stroke = java.awt.BasicStroke(2f)
        g.drawRect(x, y, size, size)
        if (view.isChecked) g.fillRect(x + 4, y + 4, size - 7, size - 7)
    }

    private fun textWidth(g: java.awt.Graphics2D, view: TextView): Int {
        font(g, view)
        return shownText(view).first.split('\n').maxOf { g.fontMetrics.stringWidth(it) }
    }

    private fun font(g: java.awt.Graphics2D, view: TextView) {
        val bold = view.typeface?.isBold == true || view.paint.isFakeBoldText
        g.font = java.awt.Font(java.awt.Font.SANS_SERIF, if (bold) java.awt.Font.BOLD else java.awt.Font.PLAIN, 1)
            .deriveFont(view.textSize)
    }

    /** The text a text view shows (its hint where it is empty, dots for a password) and its colour. */
    fun shownText(view: TextView): Pair<String, Int> {
        var text = view.text?.toString().orEmpty()
        var color = view.currentTextColor
        if (text.isEmpty()) {
            text = view.hint?.toString().orEmpty()
            color = view.currentHintTextColor
        } else if (view.transformationMethod is android.text.method.PasswordTransformationMethod) {
            text = "\u2022".repeat(text.length)
        }
        if (view.isAllCaps) text = text.uppercase()
        return text to color
    }

    private fun text(g: java.awt.Graphics2D, view: TextView, box: java.awt.Rectangle) {
        val (text, color) = shownText(view)
        if (text.isBlank()) return
        font(g, view)
        g.color = awt(color)
        val metrics = g.fontMetrics
        val left = box.x + view.compoundPaddingLeft
        val width = box.width - view.compoundPaddingLeft - view.compoundPaddingRight
        val lines = wrap(text, width, metrics).take(view.maxLines.coerceAtLeast(1))
        val lineHeight = metrics.height
        val top = box.y + view.compoundPaddingTop
        val height = box.height - view.compoundPaddingTop - view.compoundPaddingBottom
        val gravity = view.gravity
        val y0 = if (lineHeight * lines.size > height) top else when (gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK) {
            android.view.Gravity.CENTER_VERTICAL -> top + (height - lineHeight * lines.size) / 2
            android.view.Gravity.BOTTOM -> top + height - lineHeight * lines.size
            else -> top
        }
        lines.forEachIndexed { i, line ->
            val w = metrics.stringWidth(line)
            val x = when (android.view.Gravity.getAbsoluteGravity(gravity, view.layoutDirection) and android.view.Gravity.HORIZONTAL_GRAVITY_MASK) {
                android.view.Gravity.CENTER_HORIZONTAL -> left + (width - w) / 2
                android.view.Gravity.RIGHT -> left + width - w
                else -> left
            }
            g.drawString(line, x, y0 + i * lineHeight + metrics.ascent)
        }
    }

    /** Breaks text into lines at spaces (and inside words longer than a line) to fit the width. */
    private fun wrap(text: String, width: Int, metrics: java.awt.FontMetrics): List<String> {
        val lines = ArrayList<String>()
        for (paragraph in text.split('\n')) {
            var line = ""
            for (word in paragraph.split(' ')) {
                val candidate = if (line.isEmpty()) word else "$line $word"
                if (metrics.stringWidth(candidate) <= width || line.isEmpty() && metrics.stringWidth(word) <= width) {
                    line = candidate
                    continue
                }
                if (line.isNotEmpty()) lines.add(line)
                line = word
                while (metrics.stringWidth(line) > width && line.length > 1) {
                    var cut = line.length - 1
                    while (cut > 1 && metrics.stringWidth(line.substring(0, cut)) > width) cut--
                    lines.add(line.substring(0, cut))
                    line = line.substring(cut)
                }
            }
            lines.add(line)
        }
        return lines
    }
}
