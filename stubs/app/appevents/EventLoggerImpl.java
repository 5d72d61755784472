// Stand-in for the Facebook SDK's AppEventsLoggerImpl statics: the anonymous app-device GUID and the
// lock that guards it.
package app.appevents;

public final class EventLoggerImpl {
    private static final Object staticLock = new Object();
    public static String anonymousAppDeviceGuid;

    private EventLoggerImpl() {
    }

    public static String getAnonymousAppDeviceGuid() {
        return anonymousAppDeviceGuid;
    }

    public static Object getStaticLock() {
        return staticLock;
    }
}
