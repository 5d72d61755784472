// Stands in for the push SDK's context module (not served): the context and the shared event bus.
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.eventbus.DefaultEventBus;
import com.melrerel.internal.eventbus.EventBus;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    public EventBus providesEventBus() {
        return DefaultEventBus.getInstance();
    }
}
