/*
 * Builds POST requests for the in-app inbox endpoint, whose only type, "inapp", maps to the inbox
 * path appended to the base URL. create sets a JSON content type plus app and tenant id headers
 * from SharedPreferenceUtil, then takes the body from createBody, which logs a JSONException and
 * yields null. getRequestJson puts the timestamp, the request id, each entry of a map action and
 * finally the event key into one JSON object.
 */
package com.melrerel.internal.inapp.api;

import app.callbacks.StringBuilderHelper;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppInboxNetworkRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {

    private static final String UUID_KEY = "id";
    private static final String TIME_KEY = "timestamp";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APP_ID = "app_id";
    private static final String TENANT_ID = "tenant_id";
    private static final String EVENT_KEY = "event_key";

    protected final String baseUrl;
    private final String deviceId;
    private final String sdkKey;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Read-only once the class is loaded; any type other than "inapp" finds no path here.
     */
    private static final Map<String, String> URI_INBOX_SUFFIX = createUriInboxSuffix();
    private static final Map<String, String> createUriInboxSuffix() {
        Map<String, String> map = new HashMap<>(1);
        map.put("inapp", "/api/v5/device/inapp/inbox");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The path goes straight after baseUrl with no separator, so a base ending in "/" gives a URL
     * with "//"; an unknown type gets null from the lookup.
     */
    private String getMelrerelUri(String baseUrl, String API_TYPE) {
        return StringBuilderHelper.newBuilder(baseUrl).append(URI_INBOX_SUFFIX.get(API_TYPE)).toString();
    }

    public InAppInboxNetworkRequestFactory(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    /**
     * Current time as epoch milliseconds in string form, e.g. 2000 ms gives "2000", so the JSON
     * timestamp is a string, not a number.
     */
    private String getCurrentTime() {
        Calendar tempCal = Calendar.getInstance();
        long time = tempCal.getTimeInMillis();

        return String.valueOf(time);
    }

    /**
     * Not used by this factory; requests are built through create and this always returns null.
     */
    @Override
    public NetworkRequest createNetworkRequest(T request) {
        return null;
    }

    /**
     * The Networkable only supplies its id; the rest of the body comes from event_key and action,
     * and the path comes from base_url_Type.
     */
    public NetworkRequest create(String base_url_Type, String event_key, Object action, T request) {

        NetworkRequestImpl.Builder builder = new NetworkRequestImpl.Builder(getMelrerelUri(baseUrl, base_url_Type));
        builder.addHeader(CONTENT_TYPE, "application/json");

        String app_id = SharedPreferenceUtil.getInstance().getAppId("");
        String tenant_id = SharedPreferenceUtil.getInstance().getTenantId("");
        builder.addHeader(APP_ID, app_id);
        builder.addHeader(TENANT_ID, tenant_id);

        builder.setMethod(RequestMethod.POST);

        builder.setBody(createBody(base_url_Type, action, request.getId(), event_key));

        return builder.build();
    }

    /**
     * Yields null on a JSONException; the exception is logged, not rethrown.
     */
    public String createBody(String base_url_Type, Object action, String id, String event_key) {
        String body = null;
        try {
            body = getRequestJson(base_url_Type, action, id, event_key);
        } catch (JSONException e) {
            devLog.e(e);
        }
        return body;
    }

    public String getRequestJson(String base_url_Type, Object action, String id, String event_key) throws JSONException {
        JSONObject json = new JSONObject();

        // The timestamp and id go in before the action entries, so map keys with the same names
        // overwrite them.
        json.put(TIME_KEY, getCurrentTime());
        json.put(UUID_KEY, id);

        // every entry of a map action is copied into the body
        if (action != null) {
            // Actions of any other type are ignored.
            if (action instanceof Map) {
                Map tempmap = (Map) action;
                for (String key : ((Map<String, Object>) tempmap).keySet()) {
                    json.put(key, tempmap.get(key));
                }
            }
        }
        // The event key is put after the map entries, so it takes precedence over any "event_key"
        // key there.
        json.put(EVENT_KEY, event_key);

        return json.toString();
    }
}
