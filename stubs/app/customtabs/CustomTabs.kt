// Stand-in for the Custom Tabs prefetch internals (androidx.browser ICustomTabsService / ICustomTabsCallback.Stub
// and the Facebook SDK's CustomTabPrefetchHelper state) under the names the app's decompiled code uses.
package app.customtabs

import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import java.util.concurrent.locks.ReentrantLock

/** The bound Custom Tabs service (ICustomTabsService). */
interface CustomTabsConnection {
    fun newSession(callback: CustomTabsCallbackStub): Boolean
    fun mayLaunch(callback: CustomTabsCallbackStub, uri: Uri, extras: Bundle): Boolean
}

/** The session callback binder (ICustomTabsCallback.Stub). */
open class CustomTabsCallbackStub : Binder(), IInterface {
    override fun asBinder(): android.os.IBinder = this
}

object CustomTabsIntents {
    const val descriptor: String = "android.support.customtabs.ICustomTabsCallback"
}

/** The bound client: its service and the component that names the session. */
class CustomTabsClientHolder(@JvmField val service: Any, @JvmField val sessionId: Any?)

/** Prefetch state shared by all callers: the client once bound, and the session made from it. */
object CustomTabsSession {
    @JvmField val sessionLock = ReentrantLock()
    /** The session slot (app.core.SessionSlotHolder: service and callback). */
    @JvmField var sessionSlot: Any? = null
    @JvmField var sessionHolder: CustomTabsClientHolder? = null
}
