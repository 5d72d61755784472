// Stand-in for kotlinx.coroutines.android.HandlerContext (internal to kotlinx-coroutines-android):
// the main-thread Handler dispatcher. ResultCallback2 kind 2 (its delay-cancel lambda) reads only
// its handler.
package app.android

import android.os.Handler

class MainHandlerContext(@JvmField val handler: Handler)
