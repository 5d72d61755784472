/*
 * Null-aware comparison of two Comparable values, for sorting by fields that may be null.
 */
package app.util.comparators;

public class ComparableUtils {
   public ComparableUtils() {
   }

   // Nulls sort before non-null values.
   public static int compareNullable(Comparable first, Comparable second) {
      int result;
      // Identity is checked first, so two nulls or the same instance return 0 without calling
      // compareTo.
      if (first == second) {
         result = 0;
      } else if (first == null) {
         result = -1;
      } else if (second == null) {
         result = 1;
      } else {
         result = first.compareTo(second);
      }

      return result;
   }

   /**
    * The int argument is ignored.
    */
   public ComparableUtils(int variant) {
   }
}
