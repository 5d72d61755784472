/*
 * Fragment base that supplies a Hilt component. It wraps the fragment's context in a
 * ComponentContextWrapper and creates its ComponentManager lazily with double-checked locking.
 * getContext returns the wrapper, and onGetLayoutInflater clones the inflater into a wrapper so
 * inflated views see the component context. Both onAttach overloads set up the context before
 * injecting, and the injected flag makes injection happen only once. The Activity overload also
 * insists that a repeated attach uses the same activity.
 */
package orders;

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

public abstract class HiltBaseFragment extends BaseActivityFragment implements GeneratedComponentManager<Object> {
   public ComponentContextWrapper componentContext;
   /**
    * volatile is needed for the double-checked locking, so another thread never sees a partly
    * constructed manager.
    */
   public volatile ComponentManager componentManager;
   public final Object componentLock;
   /**
    * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled. When it is true,
    * getContext keeps returning the wrapper even after the base context is gone.
    */
   public boolean hasComponentContext;
   public boolean injected;

   public HiltBaseFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void initContext() {
      // The wrapper is built only once, so later attaches keep the first context;
      // onAttach(Activity) checks that this still matches.
      if (this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = new ComponentContextWrapper(context, this);
         this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating a manager.
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // When the base context is null (the fragment is detached) this returns null unless the flag
      // is set. Otherwise it returns the single wrapper.
      if (super.getContext() == null && !this.hasComponentContext) {
         return null;
      } else {
         this.initContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The base's factory is the app's view-model factory, which wraps the default one.
      return super.getDefaultViewModelProviderFactory();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning into a wrapper bound to this fragment gives inflated views the component-aware
      // context instead of the plain one.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      // The flag is set before the component is fetched, so injection runs once even when both
      // onAttach overloads fire.
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         // The cast checks that this is the concrete orders fragment.
         MyOrdersFragment fragment = (MyOrdersFragment)this;
         component.getClass();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper wrapper = this.componentContext;
      boolean sameContext;
      // A null wrapper means this is the first attach, which counts as the same context. Only an
      // existing wrapper whose activity differs fails.
      if (wrapper != null && ComponentManager.findActivity(wrapper) != activity) {
         sameContext = false;
      } else {
         sameContext = true;
      }

      // When the activity has changed, checkState fails with this message rather than re-injecting
      // into a retained fragment.
      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         // The cast checks that this is the concrete orders fragment.
         MyOrdersFragment fragment = (MyOrdersFragment)this;
         component.getClass();
      }
   }
}
