/*
 * Forwards a click to the delivery sheet's handleActionClick. Both switch branches make the same
 * call, so every actionId gives the same result.
 */
package app.ui.delivery;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   public final int actionId;
   public final WhereWeDeliverSheet sheet;

   public ActionClickListener(WhereWeDeliverSheet whereWeDeliverSheet, int actionId) {
      this.actionId = actionId;
      this.sheet = whereWeDeliverSheet;
   }

   public final void onClick(View view) {
      switch(this.actionId) {
         case 0:
            this.sheet.handleActionClick();
            break;
         default:
            this.sheet.handleActionClick();
      }

   }
}
