/*
 * Subclass of ComparableUtils whose constructors both call super(0), ignoring their own argument.
 */
package app.util.comparators;

public class ComparableUtilsExt extends ComparableUtils {
   public ComparableUtilsExt() {
      super(0);
   }

   public ComparableUtilsExt(int variant) {
      super(0);
   }
}
