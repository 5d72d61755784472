/*
 * Base fragment that ties Hilt dependency injection to the fragment lifecycle. On attach it wraps
 * the host context in a ComponentContextWrapper and marks the fragment injected, so later attaches
 * skip that step; c() builds the component manager lazily and only once. getContext, the layout
 * inflater and the default ViewModel factory all use that wrapped context.
 */
package order.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseActivityFragment;

import app.di2.AppViewModelFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import managers.ComponentContextWrapper;
import managers.ComponentManager;

import wc.b_2;

public abstract class BaseInjectedFragment extends BaseActivityFragment implements b_2 {
    public ComponentContextWrapper componentContext;
    /**
     * Result of the Hilt get-context check taken in ensureContext; when true, getContext returns
     * the wrapper even if the fragment's own context is null.
     */
    public boolean contextReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Injection runs at most once per instance, and the flag is set before the component is
        // fetched.
        if (this.injected) {
            return;
        }
        this.injected = true;
        Object injector = c();
        // The cast requires the concrete fragment to be a RateOrderFragment.
        RateOrderFragment fragment = (RateOrderFragment) this;
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.componentContext;
        // A repeat attach must use the same activity that was wrapped, or this check throws.
        Preconditions.checkState(contextWrapper == null || ComponentManager.unwrap(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        Object injector = c();
        RateOrderFragment fragment = (RateOrderFragment) this;
        injector.getClass();
    }

    @Override
    public final Object c() {
        // Double-checked locking on the volatile field means concurrent callers create only one
        // ComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, with the check flag still false, this returns null rather than wrapping a
        // null context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppViewModelFactory.factory(requireContext(), super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone makes inflated views receive the wrapped context instead of the plain one.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
