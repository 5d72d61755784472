/*
 * Outgoing content backed by a byte array, whose length is fixed as the content length at
 * construction.
 */
package app.http.plugins;

import content.ByteContent;
import http.MediaType;
import http.MediaTypes;

public final class ByteArrayBody extends ByteContent {
    public final Object bytes;
    public final MediaType contentType;
    public final long contentLength;

    public ByteArrayBody(MediaType contentType, Object bytes) {
        this.bytes = bytes;
        // A null content type falls back to MediaTypes.binary.
        if (contentType == null) {
            MediaType plain = MediaTypes.any;
            contentType = MediaTypes.binary;
        }
        this.contentType = contentType;
        // The bytes must be a byte array or this cast throws, and a null array throws here too.
        this.contentLength = ((byte[]) bytes).length;
    }

    @Override
    public final Long getContentLength() {
        return contentLength;
    }

    @Override
    public final MediaType getContentType() {
        return contentType;
    }

    @Override
    public final byte[] getBytes() {
        return (byte[]) bytes;
    }
}
