/*
 * Table from Status ordinal to a case number: SUCCESS maps to 1, ERROR to 2, and any other status
 * stays 0.
 */
package authorization.pager;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {
   public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

   static {
      int[] ordinals = new int[Status.values().length];
      try {
         ordinals[Status.SUCCESS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[Status.ERROR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$eu$garlatra$customer$domain$models$Status = ordinals;
   }
}
