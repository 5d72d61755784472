/*
 * Fragment base that gives its subclass a Hilt component and a context wrapped around that
 * component. Both onAttach overloads create the wrapped context, and only the first attach fetches
 * the component. The component manager is built lazily with double-checked locking on
 * componentLock. getContext and onGetLayoutInflater hand out wrapped contexts, and the view model
 * factory is routed through AppViewModelFactory.
 */
package app.giftcard2;

import app.di2.AppViewModelFactory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import managers.ComponentContextWrapper;
import managers.ComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import fragments.BaseActivityFragment;

public abstract class InjectableFragment extends BaseActivityFragment implements GeneratedComponentManager {
    /**
     * Built once from the fragment's base context and kept after that. The Activity overload of
     * onAttach checks a later attach against it.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Set from the Hilt flag. When true, getContext returns the wrapper even while the base
     * context is null.
     */
    public boolean contextFromSuper;
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully constructed
     * manager.
     */
    public volatile ComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Injection happens only once, on the first attach
        if (!injected) {
            injected = true;
            Object injector = generatedComponent();
            GiftCardPurchaseSuccessFragment fragment = (GiftCardPurchaseSuccessFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach is allowed only to the activity that the existing wrapper resolves to;
        // otherwise checkState throws.
        boolean shouldBeSame = componentContext == null ||
                ComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(shouldBeSame,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            Object injector = generatedComponent();
            GiftCardPurchaseSuccessFragment fragment = (GiftCardPurchaseSuccessFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, with the flag off, this returns null instead of building a wrapper around
        // a null context.
        if (super.getContext() == null && !contextFromSuper) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppViewModelFactory.factory(requireContext(), super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned so that views inflated by this fragment get the component-aware
        // context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            contextFromSuper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
