// Stands in for the push SDK's services module (not served): the context and the shared event bus.
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;

public class ServicesModule {
    private final Context context;

    public ServicesModule(Context context) {
        this.context = context;
    }

    public Context providesContext() {
        return context;
    }

    public EventBus providesEventBus() {
        return DefaultEventBus.getInstance();
    }
}
