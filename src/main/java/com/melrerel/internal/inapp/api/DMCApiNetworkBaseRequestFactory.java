/*
 * Builds POST requests for the in-app and native in-app endpoints, with the URL made from the base
 * URL plus a path chosen by type. create adds a JSON content type and the app and tenant ids from
 * SharedPreferenceUtil as headers, then sets the body from createBody. createBody wraps
 * getRequestJson, which puts a timestamp, the request id, the entries of a map action and the
 * event key into one JSON object.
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

public class DMCApiNetworkBaseRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {

    private static final String UUID_KEY = "id";
    private static final String TIME_KEY = "timestamp";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APP_ID = "app_id";
    private static final String TENANT_ID = "tenant_id";
    private static final String EVENT_KEY = "event_key";
    private static final String ACTIONS_KEY = "actions";


    protected final String baseUrl;
    private final String deviceId;
    private final String sdkKey;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Maps the type passed to create, "inapp" or "nativeinapp", to its path; the map is read-only,
     * so a new type needs an entry in createUriSuffix.
     */
    private static final Map<String, String> URI_SUFFIX = createUriSuffix();

    private static final Map<String, String> createUriSuffix() {
        Map<String, String> map = new HashMap<>();

        map.put("inapp", "/api/v5/device/inapp");
        map.put("nativeinapp", "/api/v5/device/nativeinapp");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Appends the path directly after baseUrl, so a base ending in "/" yields "//"; a type not in
     * the map gets null from the lookup.
     */
    private String getMelrerelUri(String baseUrl, String API_TYPE) {
        return StringBuilderHelper.newBuilder(baseUrl).append(URI_SUFFIX.get(API_TYPE)).toString();
    }

    public DMCApiNetworkBaseRequestFactory(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    /**
     * Gives epoch milliseconds as a decimal string, e.g. 1500 ms gives "1500", so the body's
     * timestamp is a JSON string.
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
     * base_url_Type picks the path, event_key and action go into the body, and request only
     * supplies the body's id through getId.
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
     * Returns null instead of throwing when the JSON cannot be built, after logging the error to
     * the dev log, so the builder then receives a null body.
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

        // These are written first, so an action map holding "timestamp" or "id" replaces them,
        // because JSONObject.put overwrites an existing key.
        json.put(TIME_KEY, getCurrentTime());
        json.put(UUID_KEY, id);

        // every entry of a map action is copied into the body
        if (action != null) {
            // An action that is not a Map adds nothing to the body.
            if (action instanceof Map) {
                Map tempmap = (Map) action;
                for (String key : ((Map<String, Object>) tempmap).keySet()) {
                    json.put(key, tempmap.get(key));
                }
            }
        }

        // Put last, so it overrides any "event_key" entry from the action map.
        json.put(EVENT_KEY, event_key);

        return json.toString();
    }
}
