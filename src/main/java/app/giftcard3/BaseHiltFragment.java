/*
 * Provides a fragment base that wraps its Context in a ComponentContextWrapper and injects itself
 * once, on whichever onAttach overload runs first. A single ComponentManager, created lazily in
 * c(), supplies the generated component. getContext and the layout inflater both hand out wrapped
 * contexts. Both onAttach paths share the injected flag and the componentContext field, so later
 * attach calls reuse the first wrapper and skip injection.
 */
package app.giftcard3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import managers.ComponentContextWrapper;
import managers.ComponentManager;

import fragments.BaseActivityFragment;

import app.di2.AppViewModelFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends BaseActivityFragment implements wc.b_2 {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so that the unlocked null check in c() sees a manager that another thread has fully
     * published.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextIsRtl;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Only the first attach injects. The cast below throws ClassCastException unless the
        // concrete fragment is a GiftCardFragment.
        if (!this.injected) {
            this.injected = true;
            // The casts check the injector and fragment types
            Object injector = c();
            GiftCardFragment fragment = (GiftCardFragment) this;
        }
    }

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attachment the superclass context is null. In that case null is returned, unless
        // an earlier initComponentContext set contextIsRtl to true.
        if (super.getContext() == null && !this.contextIsRtl) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppViewModelFactory.factory(requireContext(), super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Fails when a wrapper already exists and its activity differs from the one now attaching.
        // This stops a fragment from keeping a wrapper tied to an old activity.
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The casts check the injector and fragment types
            Object injector = c();
            GiftCardFragment fragment = (GiftCardFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextIsRtl = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
