// Stands in for the push SDK's com.melrerel.push.NotificationMode (not served): when the SDK shows
// a notification.
package com.melrerel.push;

public enum NotificationMode { BACKGROUND_ONLY, BACKGROUND_AND_FOREGROUND, SILENT_ONLY }
