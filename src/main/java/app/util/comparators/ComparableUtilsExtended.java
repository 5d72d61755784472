/*
 * Subclass of ComparableUtilsExt whose constructors both call super(0) and ignore their argument.
 */
package app.util.comparators;

public class ComparableUtilsExtended extends ComparableUtilsExt {
   public ComparableUtilsExtended() {
      super(0);
   }

   public ComparableUtilsExtended(int variant) {
      super(0);
   }
}
