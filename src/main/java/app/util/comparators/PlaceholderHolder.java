/*
 * Empty class; both constructors do nothing, and the int argument is ignored.
 */
package app.util.comparators;

public class PlaceholderHolder {
   public PlaceholderHolder() {
   }

   public PlaceholderHolder(int variant) {
   }
}
