/*
 * Base for form parts. Headers default to NoHeaders.INSTANCE and content type to null, while each
 * subclass must report a content length, which the boxed Long allows to be null.
 */
package app.http.body;

import http.HeaderMap;
import http.MimeType;
import http.NoHeaders;

public abstract class FormPart {

    public HeaderMap getHeaders() {
        HeaderMap.Companion.getClass();
        return NoHeaders.INSTANCE;
    }

    public abstract Long getContentLength();

    public MimeType getContentType() {
        return null;
    }

}
