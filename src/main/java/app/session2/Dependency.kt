/*
 * Pairs a coroutine mutex with an optional session subscriber that can be set later.
 */
package app.session2

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: SessionSubscriber? = null)
