/*
 * Keeps one shared tracker holding a main-looper Handler, a startedCount that starts at zero, an
 * inForeground flag that starts false, a weak activity reference and a listener list. The
 * constructor also binds a DeferredCheck and a DeferredCallback to this tracker.
 */
package app.misc;

import deferred.DeferredCheck;
import app.tasks.DeferredCallback;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ForegroundTracker {
   public static final ForegroundTracker instance = new ForegroundTracker();
   public WeakReference currentActivity;
   public final DeferredCheck deferredCheck;
   public boolean inForeground;
   /**
    * Copy-on-write lets the listener list be iterated while listeners are added or removed.
    */
   public final CopyOnWriteArrayList listeners;
   public final Handler mainHandler;
   public int startedCount;

   public ForegroundTracker() {
      Handler handler = new Handler(Looper.getMainLooper());
      this.mainHandler = handler;
      this.startedCount = 0;
      this.inForeground = false;
      this.listeners = new CopyOnWriteArrayList();
      this.deferredCheck = new DeferredCheck(this, 27);
      new DeferredCallback(this, 2);
   }
}
