/*
 * Wraps an outgoing request body so that reading it reports progress to a listener. The
 * constructor picks a readable channel once, according to the body's kind. The three metadata
 * getters pass straight through to the wrapped body. readChannel passes that same channel, the
 * call context, the body's getLog value and the listener to observeProgress.
 */
package app.network.channel

import com.google.common.util.concurrent.s
import content.BytesContent
import content.ChannelWriterContent
import content.ImageClickListener
import content.OutgoingBody
import coroutines.CallContext
import coroutines.DetachedScope
import http.ContentKind
import http.DialogUtils
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import transfer.EmptyBody
import transfer.observeProgress

class ListenedCallDelegate : ImageClickListener {
    private val delegate: OutgoingBody
    private val context: CallContext
    private val listener: Function3<Any?, Any?, Any?, Any?>
    private val channel: ByteReadChannel

    /**
     * The channel is built here, not in readChannel, so a second readChannel call wraps the same
     * channel, which may already have been read.
     */
    constructor(delegate: OutgoingBody, context: CallContext, listener: Function3<Any?, Any?, Any?, Any?>) : super() {
        this.delegate = delegate
        this.context = context
        this.listener = listener

        // Every kind of body is turned into a readable channel
        if (delegate is BytesContent) {
            channel = s.c(delegate.bytes())
        } else if (delegate is EmptyBody) {
            channel = ByteReadChannel.Empty
        } else if (delegate is ImageClickListener) {
            // The wrapped body's own readChannel is called exactly once, at construction.
            channel = delegate.readChannel()
        } else if (delegate is ChannelWriterContent) {
            // The writer coroutine starts at construction in DetachedScope with the call context,
            // with ktor's autoFlush set to true. writeTo therefore fills the channel while the
            // reader drains it.
            channel = DetachedScope.writer(context, true) {
                (this@ListenedCallDelegate.delegate as ChannelWriterContent).writeTo(this.channel)
            }.channel
        } else {
            // Any other body type makes construction fail, so no delegate is created for it.
            throw NoWhenBranchMatchedException()
        }
    }

    override fun getLog(): Long? {
        return delegate.getLog()
    }

    override fun getErrorCodeConverter(): ContentKind? {
        return delegate.getErrorCodeConverter()
    }

    override fun getChannel(): DialogUtils? {
        return delegate.getChannel()
    }

    /**
     * Progress tracking only happens through this method. The getters above do not touch the
     * channel.
     */
    override fun readChannel(): ByteReadChannel {
        return observeProgress(
            channel,
            context,
            delegate.getLog(),
            listener
        )
    }
}
