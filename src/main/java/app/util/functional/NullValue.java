/*
 * Marker object whose string form is the fixed text NULL_VALUE.
 */
package app.util.functional;

public final class NullValue {
   public String toString() {
      return "NULL_VALUE";
   }
}
