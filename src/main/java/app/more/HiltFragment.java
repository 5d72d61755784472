/*
 * Fragment base that wires dependency injection through a component manager and wraps the
 * fragment's Context in a ComponentContextWrapper. Either onAttach overload creates the wrapper if
 * needed and runs the injection step once, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so callers and inflated views see the
 * component-aware context.
 */
package app.more;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers.ViewUtils;

import components.ComponentContextWrapper;
import components.ComponentManager;

import fragments.BaseActivityFragment;

import generated.GeneratedComponentManager;

import mapping.MapperUtils;

public abstract class HiltFragment extends BaseActivityFragment implements GeneratedComponentManager {
    public boolean isContextValid;
    public ComponentContextWrapper componentManager;
    public volatile ComponentManager generatedComponentManager;

    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            // The casts require the concrete fragment to be a GuestOrderSummaryFragment whose
            // component is its generated injector; any other subclass fails here with a
            // ClassCastException.
            GuestOrderSummaryFragment_GeneratedInjector injector = (GuestOrderSummaryFragment_GeneratedInjector) generatedComponent();
            GuestOrderSummaryFragment fragment = (GuestOrderSummaryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = componentManager;
        // If a wrapper already exists, the activity it wraps must be the one now attaching;
        // attaching to a different activity fails this check.
        MapperUtils.checkState(contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            GuestOrderSummaryFragment_GeneratedInjector injector = (GuestOrderSummaryFragment_GeneratedInjector) generatedComponent();
            GuestOrderSummaryFragment fragment = (GuestOrderSummaryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (generatedComponentManager == null) {
            Object lock;
            synchronized (lock = this.lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and isContextValid is false; otherwise
        // it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !isContextValid) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewUtils.createBindings(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = new ComponentContextWrapper(context, this);
            // isContextValid is computed once, at the same time as the wrapper, and getContext
            // checks it when the base context is null.
            isContextValid = com.bumptech.glide.c.n(super.getContext());
        }
    }
}
