/*
 * Fetches one page of content templates over Twilsock and decodes it into a
 * ContentTemplatesResponse. makeRequest takes the address from a run block on
 * t_2.b(contentTemplatesUrl) that adds PageSize and, when pageToken is non-null, PageToken. It
 * sends an HttpRequest with the configured HTTP timeout and branches on m_2.l of the status code.
 * Three cases decode the payload, four others throw a recoverable error, and every remaining code
 * throws a permanent error. The scope and config are also handed to BaseCommand.
 */
package com.twilio.conversations.content

import Q6.m_2
import Yf.x_2
import Z6.t_2
import com.twilio.twilsock.client.Twilsock
import com.twilio.twilsock.commands.BaseCommand
import com.twilio.twilsock.commands.CommandsConfig
import com.twilio.twilsock.util.HttpRequest
import com.twilio.twilsock.util.HttpResponse
import com.twilio.util.ErrorReason
import com.twilio.util.TwilioException
import com.twilio.util.json
import com.twilio.util.toTwilioException
import kotlinx.coroutines.CoroutineScope

internal class GetContentTemplatesCommand(
    private val coroutineScope: CoroutineScope,
    private val config: CommandsConfig,
    private val contentTemplatesUrl: String,
    private val pageSize: Int,
    private val pageToken: String? = null,
) : BaseCommand<ContentTemplatesResponse>(coroutineScope, config) {

    override suspend fun makeRequest(twilsock: Twilsock): ContentTemplatesResponse {
        val url = t_2.b(contentTemplatesUrl).run {
            j.u("PageSize", pageSize.toString())

            // With the default null token, PageToken is left out entirely.
            if (pageToken != null) {
                j.u("PageToken", pageToken)
            }

            c()
        }

        val request = HttpRequest(url, timeout = config.httpTimeout)
        val httpResponse: HttpResponse = twilsock.sendRequest(request)

        when (m_2.l(httpResponse.statusCode)) {
            x_2.c,
            x_2.d,
            x_2.e -> {
                try {
                    return json.decodeFromString(
                        ContentTemplatesResponse.serializer(),
                        httpResponse.payload,
                    )
                } catch (e: Throwable) {
                    // Any decoding failure, including a missing templates or meta field, is
                    // rethrown as a TwilioException with reason CannotParse.
                    throw e.toTwilioException(ErrorReason.CannotParse)
                }
            }

            x_2.r0,
            x_2.s0,
            x_2.q0,
            x_2.Z -> {
                val error = parseError(httpResponse, ErrorReason.CommandRecoverableError)
                throw TwilioException(error)
            }

            else -> {
                val error = parseError(httpResponse, ErrorReason.CommandPermanentError)
                throw TwilioException(error)
            }
        }
    }
}
