/*
 * Manages this device's state through two command stores: a local persisted snapshot and a server
 * proxy. Public setters wrap each change in a Command and apply it to both stores, or only to the
 * local one. When the snapshot loads, onDeviceInitialized marks the manager ready and runs init,
 * which picks FRESH_INSTALL, CHANNEL_UPDATED or UNCHANGED. The first two register through
 * RegistrationProcessor. A successful registration merges the server's user id and alias into the
 * snapshot, applies Register, posts REGISTERED_EVENT_KEY and watches for a retried response.
 */
package com.melrerel.internal.device;

import android.content.Context;
import android.text.TextUtils;

import com.melrerel.MelrerelOptions;
import com.melrerel.DeviceInfo;
import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.FieldsUpdate;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.api.command.InitDevice;
import com.melrerel.internal.api.command.PushOptInOut;
import com.melrerel.internal.api.command.Register;
import com.melrerel.internal.api.command.SetAlias;
import com.melrerel.internal.api.command.SetCustom;
import com.melrerel.internal.api.command.SetDeviceRegistrationState;
import com.melrerel.internal.api.command.Tags;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.eventbus.EventListener;
import com.melrerel.internal.eventbus.EventProducer;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.persistence.PersistedCache;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares the Boolean events on REGISTERED_EVENT_KEY. handleRegistered posts true there, and
 * failures post exceptions under the same literal key.
 */
@EventProducer(eventClass = Boolean.class,
        keys = {DeviceManager.REGISTERED_EVENT_KEY})
public class DeviceManager implements PersistedCache {
    // Key in the device's DMC attribute map holding the server-assigned user id that
    // handleRegistered stores and getDmcUserId reads.
    private static final String DMC_USER_ID_KEY = "dmcUserId";
    public static final String PERSISTENCE_STATE_KEY = "DeviceRealState";
    public static final String REGISTERED_EVENT_KEY = "device_registered";
    // Includes the class name, is posted with true once the snapshot loads, and is returned by
    // getInitEventKey.
    public static final String INIT_EVENT_KEY = "finished_init_" + DeviceManager.class.getName();
    private final Logger log = LoggerFactory.getLogger();
    private final Logger devLog = LoggerFactory.getDevLogger();
    private final ServerProxyDeviceCommandStore serverStateProxy;
    private final DevicePersistentSnapshot persistedState;
    private final RegistrationProcessor registrationProcessor;
    private final EventBus eventBus;
    private final MelrerelOptions options;
    private final Context context;
    // Set only by logOutDevice and never cleared, so it is told the outcome of every later
    // registration too.
    private GetAliasCallback logoutDeviceCallback;
    // Stays false until the snapshot load listener fires; getDeviceInfo uses it to choose between
    // stored and freshly collected fields.
    private boolean deviceProxyInitialized;
    // Set by init before any registration starts. It controls whether handleRegistered reapplies
    // push settings and whether setPushEnabled may skip a duplicate command.
    private RegistrationState registrationState = RegistrationState.UNCHANGED;
    private final RegistrationProcessor.Callback onRegistered = new RegistrationProcessor.Callback() {
        @Override
        public void onFail(Exception e) {
            devLog.d("Registration failed", e.getMessage());
            // Failure goes both to this manager's bus and to the process-wide default bus under
            // "registerDevice".
            eventBus.postException("device_registered", e);
            DefaultEventBus.getInstance().postException("registerDevice", e);
            if (logoutDeviceCallback != null)
                logoutDeviceCallback.onError(e.getMessage());
        }

        @Override
        public void onSuccess(NetworkResponse response) {
            // The retry subscription is made after the first success, so a response retried later
            // by the network layer is handled again with isForced true.
            handleRegistered(false, response);
            eventBus.subscribe(onRetryRegistrationRequest, NetworkManager.EventKeyBuilder.getRetryKey(), NetworkResponse.class);
            DefaultEventBus.getInstance().postEvent("registerDevice", null);
        }
    };
    private final EventListener<NetworkResponse> onRetryRegistrationRequest = new EventListener<NetworkResponse>() {
        @Override
        public void onEvent(String key, NetworkResponse response) {
            // Unsubscribes before handling, so each subscription handles at most one retried
            // response or error.
            eventBus.unsubscribe(this, key);
            handleRegistered(true, response);
        }

        @Override
        public void onException(String key, Exception e) {
            eventBus.unsubscribe(this, key);
            devLog.d("Registration failed", e.getMessage());
            devLog.e(e, "Registration failed");
            eventBus.postException("device_registered", e);
            if (logoutDeviceCallback != null)
                logoutDeviceCallback.onError(e.getMessage());
        }
    };

    public void setCustomField(String key, String stringValue) {
        applyCommandToBothStates(new SetCustom.StringAttribute(key, stringValue));
    }

    public void setPushEnabled(final boolean pushEnabled) {
        // Takes the token asynchronously from Firebase; if fetching fails, no success listener
        // runs and nothing is applied.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> applyPushEnabled(pushEnabled, token));
    }

    public void setPushEnabled(boolean pushEnabled, String deviceToken) {

        Device oldDevice = persistedState.getSnapshot();
        // prevent enabled push to be applied twice
        if (registrationState != RegistrationState.UNCHANGED || oldDevice == null || oldDevice.pushEnabled != pushEnabled || !Objects.equals(oldDevice.getPushToken(), deviceToken)) {
            applyCommandToBothStates(new PushOptInOut(pushEnabled, deviceToken));
        }
    }


    public void setCustomField(String key, Number intValue) {
        applyCommandToBothStates(new SetCustom.NumericAttribute(key, intValue));
    }

    public void setCustomField(String key, Date dateValue) {
        applyCommandToBothStates(new SetCustom.DateAttribute(key, dateValue));
    }

    public void setCustomField(String key, Boolean boolValue) {
        applyCommandToBothStates(new SetCustom.BooleanAttribute(key, boolValue));
    }

    public DeviceManager(Context context, EventBus eventBus, RegistrationProcessor processor, DevicePersistentSnapshot persistedState, ServerProxyDeviceCommandStore deviceState, MelrerelOptions options) {
        this.context = context;
        this.eventBus = eventBus;
        this.persistedState = persistedState;
        this.serverStateProxy = deviceState;
        this.registrationProcessor = processor;
        this.options = options;
        // The load listener is the only path to onDeviceInitialized and init here, so registration
        // waits for the persisted snapshot.
        persistedState.setOnLoadListener(device -> onDeviceInitialized(eventBus, device));
    }

    private void applyCommandToBothStates(Command command) {
        // Local state is updated first, so snapshot reads reflect the change even before the
        // server proxy handles it.
        persistedState.applyCommand(command);
        serverStateProxy.applyCommand(command);
    }

    // Local-only updates are used for the registration flag and setNewAlias; the server proxy
    // never sees them.
    private void applyCommandToPersistedState(Command command) {
        persistedState.applyCommand(command);
    }

    private Map<String, String> collectDeviceInfo() {
        return Device.collectDeviceInfo(context);
    }

    private FieldsUpdate getFieldsUpdateCommand(Device device) {
        // Only changed internal fields are returned. An empty map makes isUpdateNeeded false, so
        // no command is sent.
        Map<Device.InternalFieldsType, String> updatedFields = device.getUpdatedFields(context);
        return new FieldsUpdate(updatedFields);
    }

    private void initPersistedState(Device device) {
        InitDevice initDevice = new InitDevice(device);
        persistedState.applyCommand(initDevice);
    }

    private boolean isUpdateNeeded(FieldsUpdate fieldsUpdate) {
        return fieldsUpdate.getKeyValuePairs().size() != 0;
    }

    public void onDeviceInitialized(EventBus eventBus, Device deviceProxy) {
        // Set before posting and before init, so INIT_EVENT_KEY listeners and isInitialized
        // already see true.
        deviceProxyInitialized = true;
        eventBus.postEvent(INIT_EVENT_KEY, true);
        init();
    }

    public void applyAlias(String alias, String token) {
        // Reads the current alias before the change. The token is sent only when isPushEnabled
        // holds, and the command goes to the server proxy only.
        SetAlias setAlias = new SetAlias(alias, getAlias(), isPushEnabled() ? token : null);
        serverStateProxy.applyCommand(setAlias);
    }

    private void applyPushEnabled(boolean enabled, String token) {
        setPushEnabled(enabled, token);
    }

    private void handleRegistered(boolean isForced, NetworkResponse networkResponse) {
        Device existingDevice = persistedState.getSnapshot();
        // Expects payload.register to be [userId, alias]. For {"payload":{"register":["u1",null]}}
        // the user id becomes "u1" and the alias is left unchanged.
        List<String> dataFromResponse = toArray(networkResponse);
        String DMCUserID = dataFromResponse.get(0);
        String alias = dataFromResponse.get(1);

        // A null or empty user id leaves the stored DMC attributes and shared preferences
        // untouched.
        if (DMCUserID != null && !DMCUserID.isEmpty()) {
            Map<String, String> DMCAttributesFromDevice = existingDevice.getDmcAttributes();
            DMCAttributesFromDevice.put(DMC_USER_ID_KEY, DMCUserID);
            existingDevice.setDmcAttributes(DMCAttributesFromDevice);
            SharedPreferenceUtil.getInstance().setDmcID(DMCUserID);
        }
        if (alias != null && !alias.isEmpty()) {
            existingDevice.alias = alias;
            SharedPreferenceUtil.getInstance().setAlias(alias);
        }
        devLog.i("Registration successful");
        // The Register command carries the merged snapshot, so both stores get the server's user
        // id and alias before listeners hear of success.
        applyCommandToBothStates(new Register(existingDevice));
        eventBus.postEvent(REGISTERED_EVENT_KEY, true);
        // A fresh install skips this. In other states it fetches the token again and reapplies the
        // stored flag, which the state check in setPushEnabled lets through.
        if (registrationState != RegistrationState.FRESH_INSTALL) {
            setPushEnabled(existingDevice.pushEnabled);
        }
        if (logoutDeviceCallback != null) {
            logoutDeviceCallback.onSuccess(alias);
        }

    }

    private void registerAtServer(Device device) {
        // Persisting the device first ensures handleRegistered later finds a snapshot to merge
        // into.
        initPersistedState(device);
        registrationProcessor.register(device, onRegistered);
    }

    private List<String> toArray(NetworkResponse networkResponse) {
        try {
            JSONObject responseObj = new JSONObject(networkResponse.getBody());
            JSONObject jsonPayload = new JSONObject();
            jsonPayload = responseObj.getJSONObject("payload");

            JSONArray jsonArray = new JSONArray();
            jsonArray = jsonPayload.getJSONArray("register");

            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // JSON null entries become Java null, so handleRegistered's emptiness checks see
                // them as absent.
                list.add(jsonArray.isNull(i) ? null : jsonArray.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; the caller receives an empty list.
        return new ArrayList<>();
    }

    private void updateDeviceInfoState() {
        Device persistedDevice = (persistedState.getSnapshot());
        FieldsUpdate command = getFieldsUpdateCommand(persistedDevice);
        if (isUpdateNeeded(command)) {
            applyCommandToBothStates(command);
        }
    }


    public void addTags(String... tags) {
        // The HashSet drops duplicate tags before the command is built; removeTags does the same.
        Set<String> tagsSet = new HashSet<>(Arrays.asList(tags));
        applyCommandToBothStates(new Tags.Add(tagsSet));
    }

    public String getAlias() {
        Device device = persistedState.getSnapshot();
        if (device != null) {
            return device.alias;
        }
        return null;
    }

    public void getAliasFromServer(boolean byPassCache, GetAliasCallback getAliasCallback) {
        GetAlias getAlias = new GetAlias(byPassCache);
        // The callback is set on the proxy before the command is applied, so the proxy has it when
        // the GetAlias command runs.
        serverStateProxy.setGetAliasCallback(getAliasCallback);
        serverStateProxy.applyCommand(getAlias);
    }

    public String getAttributeStringValue(String key) {
        if (persistedState != null) {
            return persistedState.getSnapshot().getAttributeStringValue(key);
        }
        return null;
    }

    public void getCustomAttributes(boolean byPassCache, List<String> list, GetCustomAttributesCallback getCustomAttributesCallback) {
        Set<String> customCustomAttributesSet = new HashSet<>(list);
        GetCustomAttributes getCustomAttributes = new GetCustomAttributes(customCustomAttributesSet, byPassCache);
        // Same order as getAliasFromServer: register the callback, then apply the query.
        serverStateProxy.setGetCustomAttributesCallback(getCustomAttributesCallback);
        serverStateProxy.applyCommand(getCustomAttributes);
    }

    public Device getDevice() {
        return persistedState.getSnapshot();
    }

    public DeviceInfo getDeviceInfo() {
        // Before the snapshot loads, fields are collected fresh from the Context instead of from
        // stored state.
        Map<String, String> infoMap = isInitialized() ? persistedState.getSnapshot().getInternalFields() : collectDeviceInfo();
        return new DeviceInfo(infoMap);
    }

    public String getDmcUserId() {
        Device device = persistedState.getSnapshot();
        if (device != null) {
            Map<String, String> internalAttributesMap = device.getDmcAttributes();
            // Null when registration has not yet stored a user id.
            return internalAttributesMap.get(DMC_USER_ID_KEY);
        }
        return null;
    }

    @Override
    public String getInitEventKey() {
        return INIT_EVENT_KEY;
    }

    public String getPushToken() {
        Device device = persistedState.getSnapshot();
        if (device != null) {
            return device.getPushToken();
        }
        return null;
    }

    public Set<String> getTags() {
        return persistedState.getSnapshot().getTags();
    }

    public void init() {
        Device device = persistedState.getSnapshot();
        if (device != null && device.isRegistered) {
            // Options differing from those saved at the previous registration lead to
            // re-registration with a new device, whose push flag is carried over only when the old
            // device had push enabled and a non-empty token.
            if (!Objects.equals(SharedPreferenceUtil.getInstance().resolveOptionsFromPreviousRegistration(), this.options)) {
                registrationState = RegistrationState.CHANNEL_UPDATED;
                Device existingDevice = persistedState.getSnapshot();
                Device newDevice = Device.createDevice(this.context);
                newDevice.pushEnabled = existingDevice.pushEnabled && !TextUtils.isEmpty(existingDevice.getPushToken());
                registerAtServer(newDevice);
            } else {
                registrationState = RegistrationState.UNCHANGED;
                updateDeviceInfoState();
                // Same global key as the registration success path, but here it carries the
                // current device instead of null.
                DefaultEventBus.getInstance().postEvent("registerDevice", getDevice());
            }
        } else {
            // No snapshot, or a snapshot not marked registered, is treated as a fresh install.
            registrationState = RegistrationState.FRESH_INSTALL;
            registerAtServer(Device.createDevice(context));
        }

        devLog.d("Registration state: " + registrationState);
    }

    @Override
    public boolean isInitialized() {
        return deviceProxyInitialized;
    }

    public boolean isPushEnabled() {
        Device device = persistedState.getSnapshot();
        // An empty or null token makes push count as disabled even when the flag is set.
        return device.pushEnabled && !TextUtils.isEmpty(device.getPushToken());
    }

    public boolean isRegistered() {
        Device device = persistedState.getSnapshot();
        return device != null && device.isRegistered;
    }

    public void logOutDevice(GetAliasCallback getAliasCallback) {
        this.logoutDeviceCallback = getAliasCallback;
        // Re-registers the current snapshot; the callback receives the alias from the server's
        // response or the error message.
        registerAtServer(getDevice());
    }

    public void removeTags(String... tags) {
        Set<String> tagsSet = new HashSet<>(Arrays.asList(tags));
        applyCommandToBothStates(new Tags.Remove(tagsSet));
    }

    public void reset() {
        // Deletes the Firebase token, every entry directly inside the files directory and every
        // shared-preferences file. The in-memory snapshot and cached fields are not touched here.
        FirebaseMessaging.getInstance().deleteToken();
        if (this.context != null) {
            File filesDir = this.context.getFilesDir();
            if (filesDir != null) {
                File[] files = filesDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }

            File sharedPrefsDir = new File(this.context.getApplicationInfo().dataDir, "shared_prefs");
            if (sharedPrefsDir.isDirectory()) {
                File[] sharedPrefs = sharedPrefsDir.listFiles();
                if (sharedPrefs != null) {
                    for (File f : sharedPrefs) {
                        f.delete();
                    }
                }
            }
        }
    }

    public void setAlias(String alias) {
        // Like setPushEnabled, applies only once Firebase returns a token.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> applyAlias(alias, token));
    }

    public void setDeviceRegistrationFlag(Boolean isRegistered) {
        // Only the local snapshot changes; the server proxy gets no command.
        SetDeviceRegistrationState command = new SetDeviceRegistrationState(isRegistered);
        applyCommandToPersistedState(command);
    }

    public void setNewAlias(String alias) {
        SharedPreferenceUtil.getInstance().setAlias(alias);
        // Shared preferences get the new alias first; the command receives the previous alias read
        // from the snapshot before the change.
        SetAlias command = new SetAlias(alias, getAlias(), getPushToken());
        applyCommandToPersistedState(command);
    }

    public void setPushToken(String deviceToken) {
        // Keeps the stored push flag and defaults to false when no snapshot exists.
        boolean pushEnabled = false;
        if (persistedState != null) {
            Device device = persistedState.getSnapshot();
            if (device != null && device.pushEnabled) {
                pushEnabled = true;
            }
        }

        if (deviceToken == null)
            deviceToken = "";
        applyCommandToBothStates(new PushOptInOut(pushEnabled, deviceToken));
    }
}
