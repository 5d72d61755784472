/*
 * A lifecycle listener whose behaviour is picked by kind, with target cast to a different type in
 * each case. For kind 0, onForeground treats target as an IterableApiCore and does its work once
 * per core, guarded by foregroundHandled, including building a JSON attribute object. For any
 * other kind, onCleared clears the delegate of a TaskWrapper target. Each callback does nothing
 * for the kind it does not handle.
 */
package app.misc;

import app.address.TaggedDelegate;
import app.address.TaggedHolder;
import logging.LogHelper;
import wrappers.TaskWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForegroundAction implements LifecycleListener {
   public final int kind;
   public final Object target;

   public ForegroundAction(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private final void emptyHook() {
   }

   private final void emptyCallback() {
   }

   @Override
   public final void onCleared() {
      switch (this.kind) {
         case 0:
            break;
         default:
            ((TaskWrapper)this.target).delegate.clear();
      }
   }

   @Override
   public final void onForeground() {
      switch (this.kind) {
         case 0:
            IterableApiCore core = (IterableApiCore)this.target;
            // If the core was already handled, a later call only logs a warning and returns.
            if (core.foregroundHandled) {
               LogHelper.warn("IterableApi", "onForeground: _applicationContext is null");
               return;
            }

            // The flag is set before the JSON step, so a JSONException still leaves the core
            // marked as handled.
            core.foregroundHandled = true;
            IterableApiCore.sharedInstance.config.getClass();
            IterableApiCore.sharedInstance.getClass();
            TaggedDelegate delegate = core.delegate;

            try {
               JSONObject attributes = new JSONObject();
               attributes.putOpt("platform", "Android");
               ((IterableApiCore)((TaggedHolder)delegate.target).target).getClass();
            } catch (JSONException e) {
               e.printStackTrace();
               LogHelper.warn("IterableApi", "onForeground: _applicationContext is null");
               return;
            }

            break;
         default:
      }
   }
}
