package app.hilt.fragments;

import app.util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseActivityFragment;
import holders.ComponentHolder;
import managers.ComponentContextWrapper;
import managers.ComponentManager;
import validation.Checks;

/**
 * Fragment base that builds its component lazily and wraps its context once.
 */
public abstract class HiltBaseFragment extends BaseActivityFragment implements ComponentHolder {

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public ComponentContextWrapper componentContext;
    public boolean componentContextReady;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless the wrapper was marked ready. Otherwise it always
        // returns the wrapper, not the raw context.
        if (super.getContext() == null && !componentContextReady) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public final void ensureComponentContext() {
        // Built only once. Later attaches reuse the first wrapper, which is why the activity check
        // below exists.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            componentContextReady = com.bumptech.glide.c.n(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Guards the component lookup so it runs once, although both onAttach overloads reach this
        // code.
        if (!injected) {
            injected = true;
            ImageClickListener injector = (ImageClickListener) component();
            // Fails fast if this base is attached to an unexpected fragment type.
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = componentContext;
        // A second attach to a different activity fails, since the kept wrapper still points at
        // the first one.
        Checks.require(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ImageClickListener injector = (ImageClickListener) component();
            // Fails fast if this base is attached to an unexpected fragment type.
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the component-aware context through a cloned inflater.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory instead of replacing it.
        return ViewUtils.createBindings(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object component() {
        // Double-checked locking. The volatile field makes the manager built under the lock
        // visible to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.component();
    }
}
