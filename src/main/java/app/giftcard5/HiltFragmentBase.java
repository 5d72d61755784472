/*
 * Base for a fragment that plugs into a generated dependency-injection component: it builds a
 * component holder lazily, wraps the fragment's context, and injects the concrete
 * CardNumberFragment on first attach. Both onAttach overloads share the injected flag, so
 * injection happens once per instance. getContext and the layout inflater hand out wrapped
 * contexts tied to this fragment.
 */
package app.giftcard5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseActivityFragment;

import uc.h_2;
import uc.k_2;

public abstract class HiltFragmentBase extends BaseActivityFragment implements wc.b_2 {
    public k_2 contextWrapper;
    public volatile h_2 componentHolder;
    public boolean injected = false;
    public final Object lock = new Object();
    public boolean retainedFlag;

    @Override
    public final Object c() {
        // Double-checked locking: the unlocked test skips the lock once the holder exists, the
        // second test inside the lock keeps two threads from each building one, and volatile makes
        // the finished holder visible to other threads.
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new h_2(this);
                }
            }
        }
        return this.componentHolder.c();
    }

    public final void initContext() {
        // The wrapper is built once, and retainedFlag is computed from the same base context at
        // that moment.
        if (this.contextWrapper == null) {
            this.contextWrapper = new k_2(super.getContext(), this);
            this.retainedFlag = com.bumptech.glide.c.n(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            // Set before injecting; the other onAttach overload can run during the same attach and
            // must see the flag so it does not inject a second time.
            this.injected = true;
            // Injects this fragment's members through the generated component
            CardNumberFragmentInjector injector = (CardNumberFragmentInjector) c();
            CardNumberFragment fragment = (CardNumberFragment) this;
            injector.injectCardNumberFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return C4.i_2.k(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k_2 componentContextWrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or when the context that h_2.b reads from
        // the wrapper is this same activity.
        c7.f_2.g(componentContextWrapper == null || h_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            // Injects this fragment's members through the generated component
            CardNumberFragmentInjector injector = (CardNumberFragmentInjector) c();
            CardNumberFragment fragment = (CardNumberFragment) this;
            injector.injectCardNumberFragment(fragment);
        }
    }

    @Override
    public final Context getContext() {
        // Gives null only when there is no base context and retainedFlag is false; otherwise it
        // returns the wrapper, even with a null base context.
        if (super.getContext() == null && !this.retainedFlag) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps a new k_2 around the cloned inflater rather than reusing contextWrapper.
        return onGetLayoutInflater.cloneInContext(new k_2(onGetLayoutInflater, this));
    }
}
