/*
 * Lets a fragment build its dependency-injection component on first use and hand out its host
 * context wrapped so that context carries the component. generatedComponent() creates the
 * ComponentManager once under componentLock and then passes every call on to it. getContext(),
 * both onAttach overloads and the view-model factory all go through inject(), which sets up the
 * wrapper and the contextAvailable flag the first time it runs. The injected flag makes the
 * one-time injection step in onAttach run just once, even when both overloads are called.
 */
package app.base2;

import app.di2.AppViewModelFactory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import fragments.BaseActivityFragment;

import managers.ComponentContextWrapper;
import managers.ComponentManager;

public abstract class HiltFragmentBase extends BaseActivityFragment implements GeneratedComponentManager<Object> {
    public boolean contextAvailable;
    public ComponentContextWrapper contextWrapper;
    /**
     * Volatile so that a thread taking the unlocked fast path in generatedComponent() sees a fully
     * constructed manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops two threads that both saw null from each building their own manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while the fragment has no host context and inject() has not set
        // contextAvailable; after that it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        inject();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // requireContext() goes through the overridden getContext(), so this throws if called
        // before attach, when getContext() still returns null.
        return AppViewModelFactory.factory(requireContext(), super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by the cloned inflater see a ComponentContextWrapper tied to this
        // fragment rather than the plain host context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    public final void inject() {
        // The wrapper is built once; later calls do nothing, so it keeps wrapping the first
        // context it saw.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        // Guards the injection step so that a second onAttach, through either overload, skips it.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Members injection through the generated component
        Object injector = generatedComponent();
        RecommendationFragment fragment = (RecommendationFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.contextWrapper;
        // A repeat attach is allowed only when the wrapper's unwrapped context is this same
        // activity; a different activity fails the state check with the given message.
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Members injection through the generated component
        Object injector = generatedComponent();
        RecommendationFragment fragment = (RecommendationFragment) this;
        injector.getClass();
    }
}
