/*
 * Routes a click on the sign-in screen to one action on QuanomexSignInActivity, chosen by the
 * actionId fixed at construction. Ids 0 and 1 both run handlePrimaryClick, 2 runs
 * handleSecondaryClick, 3 closes the activity, and 4 sends two analytics events. Any other id runs
 * handleOtherClick.
 */
package app.result;

import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;

import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SignInClickListener implements View.OnClickListener {
   /**
    * Chooses the switch branch in onClick; it is final, so one listener always performs the same
    * action.
    */
   public final int actionId;
   public final QuanomexSignInActivity activity;

   public SignInClickListener(QuanomexSignInActivity quanomexSignInActivity, int actionId) {
      this.actionId = actionId;
      this.activity = quanomexSignInActivity;
   }

   public final void onClick(View view) {
      QuanomexSignInActivity signInActivity = this.activity;
      switch(this.actionId) {
         case 0: {
            int marker = QuanomexSignInActivity.MARKER;
            signInActivity.handlePrimaryClick();
            break;
         }
         case 1: {
            int marker = QuanomexSignInActivity.MARKER;
            signInActivity.handlePrimaryClick();
            break;
         }
         case 2: {
            int marker = QuanomexSignInActivity.MARKER;
            signInActivity.handleSecondaryClick();
            break;
         }
         case 3: {
            int marker = QuanomexSignInActivity.MARKER;
            signInActivity.finish();
            break;
         }
         case 4: {
            int marker = QuanomexSignInActivity.MARKER;
            // Sends the logout tracking event first, then a separate "AB Testing" event through
            // AnalyticsManager.
            signInActivity.trackEvent("Northwind Login", "Northwind Logged Out", true);
            AnalyticsManager manager = AnalyticsManager.INSTANCE;
            Pair[] pairs = new Pair[2];
            Pair testNamePair = new Pair("TestName", "Help button visibility");
            pairs[0] = testNamePair;
            Pair variantPair = new Pair("Variant", true);
            pairs[1] = variantPair;
            // hashMapOf turns the two pairs into a HashMap with the keys "TestName" and "Variant",
            // the second holding Boolean true.
            HashMap properties = MapsKt.hashMapOf(pairs);
            AnalyticsManager.dispatchEvent(new LogEvent("AB Testing", properties));
            break;
         }
         default: {
            int marker = QuanomexSignInActivity.MARKER;
            signInActivity.handleOtherClick();
         }
      }

   }
}
