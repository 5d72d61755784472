/*
 * Snapshot of a request builder taken at construction. The URL and headers are built once, and the
 * method and attribute map are taken as they are.
 */
package app.http.plugins;

import attributes.AttrMap;
import http.HeaderMap;
import http.HeaderValues;
import http.RequestMethod;
import http.RequestUrl;

import kotlin.coroutines.CoroutineContext;

import pipeline.RequestBuilder;
import pipeline.RequestContext;

public final class CallRequestData implements RequestContext {
    public final RequestMethod method;
    public final RequestUrl url;
    public final AttrMap attributes;
    public final HeaderValues headers;

    public CallRequestData(RequestBuilder request) {
        this.method = request.method;
        this.url = request.url.build();
        // This is the builder's own map reference, so changes made through either object are seen
        // by both.
        this.attributes = request.attributes;
        this.headers = request.headers.build();
    }

    @Override
    public final RequestUrl getRequestInfo() {
        return url;
    }

    @Override
    public final AttrMap getAttributes() {
        return attributes;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Every request for a coroutine context fails, because this data has no call attached.
        throw new IllegalStateException("Call is not initialized");
    }

    @Override
    public final HeaderMap getHeaders() {
        return headers;
    }

    @Override
    public final RequestMethod getMethod() {
        return method;
    }
}
