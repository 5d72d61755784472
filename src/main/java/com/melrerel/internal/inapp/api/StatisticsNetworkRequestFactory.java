/*
 * Builds POST requests that send an InAppStatistics record to the tracking path, which is the only
 * entry in its table, under type "inapp". create keeps the given context, sets a JSON content type
 * and the app and tenant id headers from SharedPreferenceUtil, and takes the body from createBody.
 * getRequestJson fills the statistics object with the request id, the current time, the stored
 * user id, the hashed device id, an alias and a push_enabled value from the action map, then
 * serializes it with Gson. A failure there is logged and gives a null body.
 */
package com.melrerel.internal.inapp.api;

import app.callbacks.StringBuilderHelper;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.InAppStatistics;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.Networkable;
import com.melrerel.internal.network.RequestMethod;
import com.melrerel.internal.network.impl.NetworkRequestImpl;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import streams.AppendableWriters;

public class StatisticsNetworkRequestFactory<T extends Networkable> implements NetworkRequestFactory<T> {
    private static final String UUID_KEY = "id";
    private static final String TIME_KEY = "timestamp";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APP_ID = "app_id";
    private static final String TENANT_ID = "tenant_id";

    protected final String baseUrl;
    private final String deviceId;
    private final String sdkKey;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Holds one entry, "inapp" to the tracking path; other types get null from the lookup.
     */
    private static final Map<String, String> URI_INBOX_SUFFIX = createUriInboxSuffix();

    private Context ctx;

    private static final Map<String, String> createUriInboxSuffix() {
        Map<String, String> map = new HashMap<>(1);
        map.put("inapp", "/api/v5/device/inapp/tracking");
        return Collections.unmodifiableMap(map);
    }

    private String getMelrerelUri(String baseUrl, String API_TYPE) {
        return StringBuilderHelper.newBuilder(baseUrl).append(URI_INBOX_SUFFIX.get(API_TYPE)).toString();
    }

    public StatisticsNetworkRequestFactory(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    /**
     * Epoch milliseconds kept as a long, which setTimestamp stores directly, so this body's
     * timestamp is not a string.
     */
    private long getCurrentTime() {
        Calendar tempCal = Calendar.getInstance();
        long time = tempCal.getTimeInMillis();

        return time;
    }

    /**
     * Not used by this factory; requests are built through create and this always returns null.
     */
    @Override
    public NetworkRequest createNetworkRequest(T request) {
        return null;
    }


    /**
     * base_url_Type picks the path and request supplies only the id; ctx replaces any context kept
     * from an earlier call.
     */
    public NetworkRequest create(String base_url_Type, Object action, InAppStatistics statisticsData, T request, Context ctx) {
        this.ctx = ctx;

        NetworkRequestImpl.Builder builder = new NetworkRequestImpl.Builder(getMelrerelUri(baseUrl, base_url_Type));
        builder.addHeader(CONTENT_TYPE, "application/json");

        String app_id = SharedPreferenceUtil.getInstance().getAppId("");
        String tenant_id = SharedPreferenceUtil.getInstance().getTenantId("");
        builder.addHeader(APP_ID, app_id);
        builder.addHeader(TENANT_ID, tenant_id);

        builder.setMethod(RequestMethod.POST);

        builder.setBody(createBody(statisticsData, action, request.getId()));

        return builder.build();
    }


    /**
     * Returns null whenever getRequestJson does, which is on a null statisticsData or on any
     * failure it catches.
     */
    public String createBody(InAppStatistics statisticsData, Object action, String id) {
        String body = null;
        try {
            // keeps the JSONException handler reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            body = getRequestJson(action, statisticsData, id);
        } catch (JSONException e) {
            devLog.e(e);
        }
        return body;
    }

    /**
     * Fills in the passed statisticsData before serializing it, so the caller's object keeps the
     * id, timestamp, user, device, alias and push values set here.
     */
    public String getRequestJson(Object action, InAppStatistics statisticsData, String id) {

        String statisticsAttribute = null;
        // Only a Map action can supply push_enabled, whose value is cast to String; any other
        // action, or a map without that key, leaves it null.
        if (action != null && action instanceof Map) {
            Map tempmap = (Map) action;
            for (String key : ((Map<String, Object>) tempmap).keySet()) {
                if(tempmap.containsKey("push_enabled")) {
                    statisticsAttribute = (String) tempmap.get("push_enabled");
                }
            }
        }

        Map tempMap = SharedPreferenceUtil.getInstance().getDMCDeviceInfoMapfromSP();
        String userID = SharedPreferenceUtil.getInstance().getDmcID();

        String udid = null;
        // A missing or empty UDIDHashed leaves the device id null.
        if(tempMap.containsKey("UDIDHashed") && !"".equals(tempMap.get("UDIDHashed"))) {
            udid = (String) tempMap.get( "UDIDHashed");
        }

        // the alias of the running SDK instance wins over the stored one
        String alias = null;
        // The override only happens inside this branch: with no stored alias, or an empty one,
        // alias stays null even if the running instance has one.
        if (tempMap.containsKey("alias") && !((String) tempMap.get("alias")).equalsIgnoreCase("")) {
            alias = (String) tempMap.get("alias");

            if (Melrerel.instance() != null && Melrerel.instance().getAlias() != null && ! Melrerel.instance().getAlias().isEmpty())
                alias = Melrerel.instance().getAlias();
        }

        if (statisticsData != null) {
            try {

                statisticsData.setId(id);
                statisticsData.setTimestamp(getCurrentTime());

                // A null or empty user id is skipped; a non-numeric one throws
                // NumberFormatException, which the handler below catches, so the method returns
                // null.
                if (TextUtils.isEmpty(userID) == false)
                    statisticsData.setUserId(Long.parseLong(userID));

                statisticsData.setDeviceId(udid);
                statisticsData.setAlias(alias);

                statisticsData.setPushEnabled(statisticsAttribute);

                Gson gson = new Gson();
                StringBuilder out = new StringBuilder();

                // Gson writes into the StringBuilder through the writer from AppendableWriters; an
                // IOException is rewrapped as JsonIOException and caught by the outer handler.
                try {
                    gson.toJson(statisticsData, InAppStatistics.class, gson.newJsonWriter(AppendableWriters.writerFor(out)));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                return out.toString();

            } catch (Exception e) {
                // Any Exception from filling or serializing is logged and falls through to the
                // null return.
                devLog.e(e);
            }
        }
        return null;
    }
}
