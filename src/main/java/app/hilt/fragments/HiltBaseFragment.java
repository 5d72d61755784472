/*
 * Base fragment that hands out a component-aware context and builds its ComponentManager lazily.
 * getContext and both onAttach overloads go through ensureComponentContext, which wraps the
 * fragment's context only once. The layout inflater is cloned with a fresh wrapper, so inflated
 * views see the same component. On the first attach, component() is called once, guarded by the
 * injected flag.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import fragments.BaseActivityFragment;
import holders.ComponentHolder;
import managers.ComponentContextWrapper;
import managers.ComponentManager;

public abstract class HiltBaseFragment extends BaseActivityFragment implements ComponentHolder {

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public ComponentContextWrapper componentContext;
    public boolean componentContextReady;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only before attach and before any wrapper exists; once
        // componentContextReady is set, the wrapper is returned even if the underlying context is
        // gone.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        // The wrapper is created only once and later calls keep the first one, so a fragment
        // attached again to another activity would still hold the old context; the Activity
        // overload of onAttach checks for that.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            // Hilt's flag: with no @DisableFragmentGetContextFix binding (the app binds none) the fix
            // reads as disabled, so the wrapper is handed out even before attach.
            componentContextReady = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            Object injector = component();
            // Fails fast if this base is attached to an unexpected fragment type.
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = componentContext;
        // A wrapper from an earlier attach must belong to this same activity; a different activity
        // fails the precondition with the given message.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            Object injector = component();
            // Fails fast if this base is attached to an unexpected fragment type.
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base's factory is the app's view-model factory, which wraps the default one.
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final Object component() {
        // Double-checked locking: the volatile field lets readers skip the lock once the manager
        // is set, and the second check under componentLock stops two threads from each creating a
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
