/*
 * Holds a Throwable and uses its toString as its own; a null throwable makes toString throw
 * NullPointerException.
 */
package app.util.functional;

public final class ThrowableWrapper {
   public final Throwable throwable;

   public ThrowableWrapper(Throwable throwable) {
      this.throwable = throwable;
   }

   public String toString() {
      return this.throwable.toString();
   }
}
