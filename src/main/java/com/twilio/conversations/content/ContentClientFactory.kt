/*
 * Creates a ContentClient with defaults of 100 templates per page and a five-second cache.
 * JvmOverloads gives Java callers overloads that leave out the trailing defaulted arguments.
 */
package com.twilio.conversations.content

import com.twilio.twilsock.commands.CommandsScheduler
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.JvmOverloads
import kotlin.time.Duration.Companion.seconds

@JvmOverloads
fun createContentClient(
    coroutineScope: CoroutineScope,
    commandsScheduler: CommandsScheduler,
    contentTemplatesUrl: String,
    pageSize: Int = 100,
    cacheTtlInSeconds: Long = 5,
): ContentClient {
    // The count of seconds is converted to a Duration; for example, 30 becomes 30.seconds.
    return ContentClient(
        coroutineScope,
        commandsScheduler,
        contentTemplatesUrl,
        pageSize,
        cacheTtlInSeconds.seconds
    )
}
