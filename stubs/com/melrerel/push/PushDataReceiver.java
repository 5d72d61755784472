// Stands in for the push SDK's receiver base com.melrerel.push.PushDataReceiver (not served): the
// app's subclass is named with Melrerel.setReceiver; the stand-in delivers nothing to it.
package com.melrerel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
