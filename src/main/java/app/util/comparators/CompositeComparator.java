/*
 * A Comparator whose behaviour is fixed by a mode number and an untyped source object, which each
 * mode casts to the type it expects. Mode 0 chains selector functions, 1 and 5 delegate to a
 * CompareFunction, 2 ranks entries by container class, 3 and 4 pass a GiftCardDeleteCallback to
 * helper methods, and any other mode orders by score, highest first. A source of the wrong type
 * for its mode fails with ClassCastException only when compare runs.
 */
package app.util.comparators;

import app.handler.MainTab;

import callbacks.GiftCardDeleteCallback;

import android.media.MediaCodec;

import com.stripe.android.core.model.CountryUtils;
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt;
import com.stripe.android.paymentsheet.forms.PlaceholderHelper;

import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import media.HighPriorityContainer;

import ranking.Scorer;

import sorting.CompareFunction;

import surfaces.SortableEntry;

public final class CompositeComparator implements Comparator {
   /**
    * Fixed at construction; it must match the type of source, as the switch in compare shows.
    */
   public final int mode;
   public final Object source;

   public CompositeComparator(Object source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   // The mode picks the comparison strategy; source holds the data that strategy needs.
   public final int compare(Object first, Object second) {
      int result = 0;
      Object source = this.source;
      switch(this.mode) {
         case 0:
            // The first selector giving a non-zero result decides the order.
            Function1[] selectors = (Function1[])source;
            // An empty selector array leaves result at 0, so every pair compares equal.
            int count = selectors.length;
            int index = 0;

            while(true) {
               if (index >= count) {
                  break;
               }

               Function1 selector = selectors[index];
               // Each selector is applied to both elements, and the results are compared with
               // nulls first. With selectors [a, b], b is consulted only when a gives equal
               // values.
               int comparison = ComparableUtils.compareNullable((Comparable)selector.invoke(first), (Comparable)selector.invoke(second));
               if (comparison != 0) {
                  result = comparison;
                  break;
               }

               ++index;
            }

            return result;
         case 1:
            int marker = TelmeNiaHistoryActivity.MARKER;
            // The function's result is read as a Number and truncated to int.
            return ((Number)((CompareFunction)source).invoke(first, second)).intValue();
         case 2:
            // MediaCodec containers sort last, HighPriorityContainer first, everything else in between.
            SortableEntry firstEntry = (SortableEntry)first;
            SortableEntry secondEntry = (SortableEntry)second;
            ((MainTab)source).getClass();
            Class firstContainer = firstEntry.target.containerClass;
            int firstPriority;
            if (firstContainer == MediaCodec.class) {
               firstPriority = 2;
            } else if (firstContainer == HighPriorityContainer.class) {
               firstPriority = 0;
            } else {
               firstPriority = 1;
            }

            // result is still 0 here, so a HighPriorityContainer second entry keeps priority 0
            // without an assignment.
            Class secondContainer = secondEntry.target.containerClass;
            if (secondContainer == MediaCodec.class) {
               result = 2;
            } else if (secondContainer != HighPriorityContainer.class) {
               result = 1;
            }

            // For example, a first entry in MediaCodec (2) against a second in
            // HighPriorityContainer (0) gives 2 - 0 = 2, so the first sorts after the second.
            result = firstPriority - result;
            break;
         case 3:
            result = CountryUtils.a((GiftCardDeleteCallback)source, first, second);
            break;
         case 4:
            result = CustomerSheetUtilsKt.b((GiftCardDeleteCallback)source, first, second);
            break;
         case 5:
            result = PlaceholderHelper.a((CompareFunction)source, first, second);
            break;
         default:
            Scorer scorer = (Scorer)source;
            // Subtracting the first score from the second puts higher scores first. With a first
            // score of 5 and a second of 3, 3 - 5 = -2, so the first element sorts earlier.
            int secondScore = scorer.score(second);
            int firstScore = scorer.score(first);
            result = secondScore - firstScore;
      }

      return result;
   }
}
