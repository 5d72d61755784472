package host

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

// The app driven as a user drives it, shared by the tests and the start command's host (AppHost).

/** Lets the main looper, its clock (what the app posts for later) and background work (network, coroutines) run for a while. */
fun settle(rounds: Int = 40) = repeat(rounds) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
    Thread.sleep(25)
}

/** Settles until [done] holds (what the server sends may come late on a busy machine), at most [rounds] short rounds. */
fun settleUntil(rounds: Int = 400, done: () -> Boolean): Boolean {
    repeat(rounds) { if (done()) return true else settle(4) }
    return done()
}

/** Waits for [actual] to come to [expected], then checks it. */
fun <T> waitFor(expected: T, actual: () -> T) {
    settleUntil { actual() == expected }
    assertEquals(expected, actual())
}

/** The view and all views under it. */
fun views(root: View): List<View> =
    if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

/** The left of [view] in its window. */
private fun left(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]

/** What of the window's width [view] shows of its views: [across], narrowed to it where it pages or scrolls sideways. */
private fun inside(view: View, across: IntRange?): IntRange? =
    if (!view.canScrollHorizontally(1) && !view.canScrollHorizontally(-1)) across
    else maxOf(left(view), across?.first ?: Int.MIN_VALUE)..minOf(left(view) + view.width - 1, across?.last ?: Int.MAX_VALUE)

/**
 * The shown views under [root], it first: the visible ones, less those that a later sibling (of
 * theirs or of a view they are in) covers, filling their container with an opaque background, as
 * each of the club's tabs stacked in one container covers those before, and less those wholly
 * outside the part of the window's width [across] that a parent paging or scrolling sideways shows
 * (a pager's other pages, a row's items scrolled away).
 */
fun shownViews(root: View, across: IntRange? = null): List<View> = if (!root.isShown ||
    across != null && (left(root) > across.last || left(root) + maxOf(root.width, 1) <= across.first)) emptyList() else listOf(root) + ((root as? ViewGroup)?.let { group ->
    val children = (0 until group.childCount).map { group.getChildAt(it) }
    children.drop(children.indexOfLast { it.visibility == View.VISIBLE && it.background?.opacity == android.graphics.PixelFormat.OPAQUE && it.width > 0 &&
        it.left <= group.scrollX + group.paddingLeft && it.top <= group.scrollY + group.paddingTop &&
        it.right >= group.scrollX + group.width - group.paddingRight && it.bottom >= group.scrollY + group.height - group.paddingBottom
    }.coerceAtLeast(0)).flatMap { shownViews(it, inside(group, across)) }
}.orEmpty())

/** The texts of the shown text views under [root]. */
fun texts(root: View): List<String> = shownViews(root).mapNotNull { (it as? TextView)?.text?.toString() }

fun texts(activity: Activity) = texts(activity.window.decorView)

/** The name of a view's id, where it has one. */
fun idName(view: View): String? =
    if (view.id <= 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

/** The shown views with that id, whole text or part of a text (the first of these, case aside, that any has) in the first of [roots] holding one. */
private fun lookup(roots: List<View>, target: String): List<View> = roots.firstNotNullOfOrNull { root ->
    shownViews(root).let { shown ->
        shown.filter { idName(it) == target }
            .ifEmpty { shown.filter { it is TextView && it.text.toString().equals(target, true) } }
            .ifEmpty { shown.filter { it is TextView && it.text.toString().contains(target, true) } }
    }.ifEmpty { null }
}.orEmpty()

/** Scrolls [view] by [x], [y] (a list view's rows by [y]), telling whether it moved. */
private fun scrolled(view: View, x: Int, y: Int): Boolean {
    val at = { (view as? ViewGroup)?.getChildAt(0).let { listOf(view.scrollX, view.scrollY, it, it?.left, it?.top) } }
    val before = at()
    if (view is android.widget.AbsListView) view.scrollListBy(y) else view.scrollBy(x, y)
    return at() != before
}

/**
 * The [n]th shown view that [target] names in [roots]. Until it shows (its data may still be coming),
 * the shown lists are scrolled a step a round: the rows that scroll sideways to their ends, then the
 * lists down a step, and at the bottom the same way back (rows to their starts, lists up), so that
 * every item a list holds is reached; after [rounds] rounds it fails with the texts shown.
 */
fun find(roots: List<View>, target: String, rounds: Int = 300, n: Int = 1): View {
    var direction = 1
    repeat(rounds) {
        lookup(roots, target).getOrNull(n - 1)?.let { return it }
        val shown = roots.flatMap { shownViews(it) }
        // Sideways lists only (a pager's pages are no list, a text field's line is none).
        val rows = shown.filter { (it is android.widget.HorizontalScrollView || it is androidx.recyclerview.widget.RecyclerView &&
            it.parent !is androidx.viewpager2.widget.ViewPager2) && it.canScrollHorizontally(direction) }
        // Where none moves (a list's estimated length may promise more than it holds), the way turns.
        if (rows.map { scrolled(it, 400 * direction, 0) }.none { it } &&
            shown.filter { it.canScrollVertically(direction) }.map { scrolled(it, 0, 400 * direction) }.none { it }) direction = -direction
        settle(4)
    }
    return lookup(roots, target).getOrNull(n - 1) ?: error("no '$target'${if (n > 1) " #$n" else ""} in ${roots.flatMap { texts(it) }}")
}

fun find(root: View, target: String) = find(listOf(root), target)

fun find(activity: Activity, target: String) = find(activity.window.decorView, target)

/** The view a tap on [view] lands on: it, or the clickable view it sits in (a row holding the text), or the row of a list view it sits in. */
fun tapped(view: View): View = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is android.widget.AbsListView } ?: view

/** Taps [view] and lets the app answer; a disabled one does nothing, as on a device (said on the output). */
fun tap(view: View) {
    val clickable = tapped(view)
    if (!clickable.isEnabled) return println("  (${idName(clickable) ?: (view as? TextView)?.text ?: view.javaClass.simpleName} is disabled: the tap does nothing)")
    // A list view's row (the date picker's years) is clicked through its list, as a touch on it is.
    val list = clickable.parent as? android.widget.AbsListView
    if (list != null && !clickable.isClickable) list.getPositionForView(clickable).let { list.performItemClick(clickable, it, list.getItemIdAtPosition(it)) }
    else clickable.performClick()
    settle()
}

fun tap(root: View, target: String) = tap(find(root, target))

fun tap(activity: Activity, target: String) = tap(find(activity, target))

/** The text field [view] is, or the one inside it (the app's compound input views). */
fun field(view: View): EditText = view as? EditText ?: views(view).firstOrNull { it is EditText } as? EditText
    ?: error("'${idName(view)}' is no text field and holds none")

/** Types [text] into the field [view] names, in place of its text. */
fun type(view: View, text: String) {
    val field = field(view)
    field.requestFocus()
    field.setText(text)
    field.setSelection(field.length())
    settle()
}

fun type(root: View, target: String, text: String) = type(find(root, target), text)

fun type(activity: Activity, target: String, text: String) = type(find(activity, target), text)

/** Presses the keyboard's action key (search, go, send, done, ...) of the field [view] names. */
fun enter(view: View) {
    val field = field(view)
    val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
    field.onEditorAction(if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE) EditorInfo.IME_ACTION_DONE else action)
    settle()
}

/** The device as the app finds it: Firebase started (its init provider's part), on line (Robolectric's network has no capabilities). */
fun startDevice(): Application {
    val app = ApplicationProvider.getApplicationContext<Application>()
    com.google.firebase.FirebaseApp.initializeApp(app)
    val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
    val online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    return app
}

/** A test class of the app against the replacement server: the server and the key store once a class, Firebase each test. */
abstract class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The port may still be held by another test run on this machine: wait for it.
            for (i in 1..120) {
                try { backend.BackendServer.start(); break } catch (e: java.net.BindException) { Thread.sleep(2000) }
            }
            TestKeyStore.install()
        }
    }

    @Before
    fun firebase() {
        com.google.firebase.FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
    }
}

/**
 * The activities a user walks through, started as Android starts them (a result handed back to the
 * one that asked for it), the finished ones dropped, with the windows shown over the top one; a
 * view is looked for in its topmost window first, for at most [rounds] rounds.
 */
class Walk(private val rounds: Int = 300) {
    val stack = ArrayDeque<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()
    /** The activity that asked for a result of an open one, and its request. */
    private val callers = HashMap<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    fun settle(rounds: Int = 40) = host.settle(rounds)

    fun views(root: View) = host.views(root)

    /**
     * The windows of the top activity that a user sees and reaches, topmost first: its dialogs, sheets
     * and pop-ups, then its own, but none under a modal one (a dialog or sheet, which takes every
     * touch while it shows); with [all], those under it too.
     */
    fun windows(all: Boolean = false): List<View> {
        val added = Shadow.extract<ShadowWindowManagerImpl>(top.windowManager).views
        val over = added.filter { view ->
            view.isShown && view !== top.window.decorView && generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
        }
        val windows = over.reversed() + top.window.decorView
        val modal = windows.indexOfFirst { window -> (window.layoutParams as? android.view.WindowManager.LayoutParams)?.let { it.flags and
            (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 } == true }
        return if (all || modal < 0) windows else windows.take(modal + 1)
    }

    fun texts(): List<String> = windows().flatMap { texts(it) }

    fun find(target: String, n: Int = 1): View = find(windows(), target, rounds, n)

    /** Taps the [n]th shown view that [target] names (of several alike rows). */
    fun tap(target: String, n: Int = 1): Walk = also { host.tap(find(target, n)) }.follow()

    fun type(target: String, text: String): Walk = also { host.type(find(target), text) }.follow()

    fun enter(target: String): Walk = also { host.enter(find(target)) }.follow()

    /** Android's back: to the topmost dialog or sheet where one shows, else to the top activity. */
    fun back(): Walk {
        val window = windows().first()
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.window?.decorView === window }
        if (dialog != null) dialog.onBackPressed() else top.onBackPressed()
        settle()
        return follow()
    }

    /**
     * Opens the activity of the app that [intent] names or resolves to. An intent for another app
     * (Android's permission screen, a browser, a share sheet) is printed, not opened: no such app
     * runs here, and no one is there to grant a permission, so its request is answered as denied.
     */
    fun open(intent: Intent, caller: ActivityController<out Activity>? = null): Walk {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (name == null) {
            // Android's form, but with the whole link (its own masks all but the host).
            println("(outside the app, not opened: Intent { ${intent.toShortString(false, true, true, false)} })")
            val asking = stack.lastOrNull()?.get() ?: return this
            val request = shadowOf(asking).lastRequestedPermission
            if (request != null && intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
            }
            return this
        }
        // A new task in place of the app's activities (the sign-in's way to the home).
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        // The one it covers pauses, and stops once the new one has started, as on Android.
        val covered = stack.lastOrNull()?.pause()
        @Suppress("UNCHECKED_CAST")
        val opened = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent).setup()
        covered?.stop()
        if (caller != null) callers[opened] = caller to intent
        stack.addLast(opened)
        settle()
        return follow()
    }

    /** Opens what was started; drops the finished activities, handing their results back (the app's last one stays). */
    fun follow(): Walk {
        val started = shadowOf(app).nextStartedActivity
        if (started != null) {
            val asked = shadowOf(top).peekNextStartedActivityForResult()?.takeIf { it.intent === started }
            if (asked != null) shadowOf(top).nextStartedActivityForResult
            return open(started, stack.last().takeIf { (asked?.requestCode ?: -1) >= 0 })
        }
        val finished = stack.filter { it.get().isFinishing }.let { if (it.size == stack.size) it.dropLast(1) else it }
        if (finished.isEmpty()) return this
        // As on Android: the top one pauses, the one back on top starts again, gets the results and
        // resumes, then the finished ones stop (the others were stopped when covered) and end.
        val before = stack.last()
        if (before in finished) before.pause()
        stack.removeAll(finished)
        if (stack.last() !== before) stack.last().restart()
        for (done in finished) {
            val (caller, request) = callers.remove(done) ?: continue
            if (caller in stack) shadowOf(caller.get()).receiveResult(request, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
        }
        if (stack.last() !== before) stack.last().resume()
        finished.forEach { (if (it === before) it.stop() else it).destroy() }
        settle()
        return follow()
    }

    /** The user leaves the app and comes back: the top activity pauses and stops (the others are stopped), then starts and resumes again. */
    fun background(): Walk {
        stack.last().pause().stop()
        settle()
        stack.last().restart().resume()
        settle()
        return follow()
    }

    /** Signed out at the club home, then signed in as a user of the replacement server's seed. */
    fun signIn(user: String = "anna@example.com", password: String = "Password1!"): CalvaFenActivity {
        shadowOf(startDevice()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        open(Intent(app, CalvaFenActivity::class.java))
        tap("action_activity_calva_fen_sign_in")
        (find("input_activity_quanomex_sign_in_user_name") as CustomTextInputEditText).inputText = user
        (find("input_activity_quanomex_sign_in_password") as CustomTextInputEditText).inputText = password
        tap("action_activity_quanomex_sign_in_log_in")
        // The tokens, then the user's data: the home opened by the sign-in once they have come.
        settleUntil { follow().top is CalvaFenActivity }
        return top as CalvaFenActivity
    }
}
