package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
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
        backend.BackendServer.start()
        var result = JUnitCore.runClasses(HostSession::class.java)
        // Native graphics (screenshots) need the system fonts; without them the session runs in
        // Robolectric's legacy graphics, with no screenshots.
        if (System.getProperty("host.started") == null) {
            println("(native graphics unavailable: ${result.failures.firstOrNull()?.exception}; no screenshots)")
            result = JUnitCore.runClasses(LegacyHostSession::class.java)
        }
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LegacyHostSession : HostSession()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
open class HostSession {
    private val stack = ArrayDeque<ActivityController<out Activity>>()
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
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        // What Firebase's init provider does on a device, which Robolectric doesn't run.
        com.google.firebase.FirebaseApp.initializeApp(app)
        open(launch)
        show()
        println("commands: tap <id|text>, type <id> <text>, back, show, quit")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (command) {
                    "tap" -> tap(rest)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> current().onBackPressed()
                    "show" -> {}
                    "quit", "exit" -> return
                    else -> { println("unknown command: $command"); continue }
                }
                settle()
                follow()
                show()
            } catch (e: Throwable) {
                println("error: $e")
            }
        }
    }

    private fun current(): Activity = stack.last().get()

    private fun open(intent: Intent) {
        val name = intent.component?.className ?: error("intent without a component: $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
        settle()
        follow()
    }

    /** Starts what the current activity started, and drops the finished ones. */
    private fun follow() {
        while (true) {
            val started = stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
                ?: shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            if (started != null) { open(started); continue }
            val top = stack.lastOrNull() ?: return
            if (top.get().isFinishing && stack.size > 1) {
                stack.removeLast().pause().stop().destroy()
                stack.last().restart().resume()
                settle()
                continue
            }
            return
        }
    }

    /** Lets the main looper and background work (network, coroutines) run for a while. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    private fun views(root: View = current().window.decorView): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else listOf(root)

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id <= 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun find(target: String): View =
        views().filter { it.isShown }.let { shown ->
            shown.firstOrNull { idName(it) == target }
                ?: shown.firstOrNull { it is TextView && it.text.toString().equals(target, ignoreCase = true) }
                ?: shown.firstOrNull { it is TextView && it.text.toString().contains(target, ignoreCase = true) }
                ?: error("no view shown with id or text '$target'")
        }

    private fun tap(target: String) {
        var view: View? = find(target)
        while (view != null && !view.isClickable) view = view.parent as? View
        (view ?: find(target)).performClick()
    }

    private fun type(target: String, text: String) {
        val view = find(target) as? EditText ?: error("'$target' is no text field")
        view.setText(text)
    }

    private fun show() {
        val activity = current()
        println("== ${activity.javaClass.name}")
        for (view in views()) {
            if (!view.isShown) continue
            val id = idName(view)
            val text = (view as? TextView)?.let { it.text?.toString().takeUnless { t -> t.isNullOrBlank() } ?: (it as? EditText)?.hint?.toString() }
            if (id == null && text == null) continue
            println("  ${view.javaClass.simpleName}" + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        screenshot(activity)
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        if (root.width <= 0 || root.height <= 0) return
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val file = File("target/screens/screen-${++shots}.png")
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot ${file.path})")
        } catch (e: Throwable) {
            println("  (no screenshot: $e)")
        }
    }
}
