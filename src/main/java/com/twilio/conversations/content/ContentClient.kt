/*
 * Fetches all content templates by posting one paged command after another through the commands
 * scheduler and joining the pages into one list. The joined list is stored in an expirable
 * property delegate built from the coroutine scope and cacheTtl. While that property is non-null,
 * calls return it without sending any request.
 */
package com.twilio.conversations.content

import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.commands.CommandsScheduler
import com.twilio.util.expirableValue
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.Delegates
import kotlin.time.Duration

class ContentClient internal constructor(
    private val coroutineScope: CoroutineScope,
    private val commandsScheduler: CommandsScheduler,
    private val contentTemplatesUrl: String,
    private val pageSize: Int,
    private val cacheTtl: Duration,
) {
    /**
     * Null makes the next call fetch every page again.
     */
    private var cachedTemplates: List<ContentTemplate>? by Delegates.expirableValue(coroutineScope, cacheTtl)

    /**
     * The config is read once at construction and reused for every page command.
     */
    private val commandsConfig: CommandsConfig = commandsScheduler.config

    suspend fun getContentTemplates(): List<ContentTemplate> {
        // A cached empty list is non-null, so it is also returned without a request.
        cachedTemplates?.let { return it }

        // The first request carries no page token.
        val firstBatch: ContentTemplatesResponse = commandsScheduler.post(
            GetContentTemplatesCommand(
                coroutineScope,
                commandsConfig,
                contentTemplatesUrl,
                pageSize,
            )
        )
        val list = firstBatch.templates.toMutableList()
        // Follow the page tokens until every page has been fetched
        var nextToken: String? = firstBatch.meta.nextToken
        // For example, 250 templates with pageSize 100 take three requests: the first two
        // responses carry a token, and the third's null token ends the loop.
        while (nextToken != null) {
            val nextBatch: ContentTemplatesResponse = commandsScheduler.post(
                GetContentTemplatesCommand(
                    coroutineScope,
                    commandsConfig,
                    contentTemplatesUrl,
                    pageSize,
                    nextToken,
                )
            )
            list += nextBatch.templates
            nextToken = nextBatch.meta.nextToken
        }

        // The cache is set only after every page has arrived; if a post throws, the exception
        // leaves this method and the cache is not updated.
        cachedTemplates = list
        return list
    }
}
