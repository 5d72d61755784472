/*
 * Stores one captcha response and one error, and dispatchResult hands each to every registered
 * listener of its kind.
 */
package captcha2;

import android.os.Handler;
import android.os.Looper;

import com.stripe.hcaptcha.HCaptchaException;

import com.stripe.hcaptcha.HCaptchaTokenResponse;

import java.util.ArrayList;

/** Dispatches Captcha Results */
public abstract class CaptchaResultDispatcher {

  public final Handler mainHandler;
  public final ArrayList<SuccessCallback> successCallbacks;
  public final ArrayList<FailureCallback> failureCallbacks;
  public final ArrayList<Runnable> pendingCallbacks;
  public HCaptchaTokenResponse response;
  public HCaptchaException error;

  public CaptchaResultDispatcher() {
    // Bound to the main looper, so anything posted to it runs on the UI thread.
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.successCallbacks = new ArrayList<>();
    this.failureCallbacks = new ArrayList<>();
    this.pendingCallbacks = new ArrayList<>();
    this.response = null;
    this.error = null;
  }

  public final void dispatchResult() {

    boolean success = false;
    boolean failed = false;

    // A response and an error can both be stored and delivered in the same call; the success
    // listeners run first.
    if (response != null) {
      for (SuccessCallback rc : successCallbacks) {
        rc.onSuccess(response);
        success = true;
      }
    }

    if (error != null) {
      for (FailureCallback fc : failureCallbacks) {
        fc.onFailure(error);
        failed = true;
      }
    }

    // Each delivered kind is cleared; an undelivered kind stays stored for a later call.
    if (success) {
      response = null;
    }
    if (failed) {
      error = null;
    }
  }
}
